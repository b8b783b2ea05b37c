/*
 * Hosts the game. onCreate registers the activity with Utils, puts the engine's GL surface on
 * screen, hooks up the gamepad bridge and then lets the adapter from
 * PlatformAndroid.sharePlatform() set itself up. Each later lifecycle callback, activity result
 * and new intent goes to that same adapter, after the framework's own handling. On teardown, the
 * pad listener is removed and the adapter is told before super.onDestroy.
 */
package com.td;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.obvotor.cocos.GamepadBridge;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The launcher activity: shows the engine's GL view, starts the gamepad bridge and the channel
 * adapter, and hands every lifecycle call to the adapter.
 */
public class AppActivity extends Activity {

    static {
        // The static initializer runs once, when the class is first initialized, so the native
        // library is loaded before any lifecycle method runs.
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This comes first so that anything built below can already reach the activity through
        // Utils.getActivity, which FileUtils.getRomRoot also uses.
        Utils.setActivity(this);
        setContentView(new Cocos2dxGLSurfaceView(this));
        // Init receives the activity before setListener is called; removeListener in onDestroy
        // undoes setListener.
        GamepadBridge.getInstance().Init(this);
        GamepadBridge.getInstance().setListener();
        PlatformAndroid.sharePlatform().activityCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlatformAndroid.sharePlatform().activityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlatformAndroid.sharePlatform().activityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlatformAndroid.sharePlatform().activityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlatformAndroid.sharePlatform().activityStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PlatformAndroid.sharePlatform().activityRestart(this);
    }

    @Override
    protected void onDestroy() {
        GamepadBridge.getInstance().removeListener();
        // The adapter is told while the activity is still alive, before super.onDestroy.
        PlatformAndroid.sharePlatform().activityDestory(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PlatformAndroid.sharePlatform().activityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PlatformAndroid.sharePlatform().activityOnNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press; otherwise the default handling finishes the
        // activity, as ChannelTest checks.
        if (keyCode == KeyEvent.KEYCODE_BACK && PlatformAndroid.sharePlatform().activityExist()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
