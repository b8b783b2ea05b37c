/*
 * Robolectric tests that drive the game activity through its lifecycle with the UC platform
 * adapter and check the effects through logged lines, dialogs and started intents: launch wiring
 * and the exit prompt on destroy, a login result held while paused, a switch met while stopped, a
 * start without network, and the back-key exit dialog.
 */
package com.td;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import cn.uc.gamesdk.UCGameSDK;

import com.obvotor.cocos.GamepadBridge;
import com.obvotor.pad.PadServiceBinder;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;

public class StartTest extends AppCase {

    @Test
    public void launchSetsTheUcAdapterGoingAndDestroyAsksToExit() {
        assertTrue(PlatformAndroid.sharePlatform() instanceof PlatformUC);
        assertTrue(log("native").contains("nativeSetPlatform uc"));
        // The text matches how GameParamInfo.toString begins after the "initSDK " prefix, so only
        // the two ids are pinned here.
        assertTrue(log("UCGameSDK").contains("initSDK cpId=39366 gameId=724990"));
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // getInstance returns the last constructed engine view, so this proves that view sits
        // first in the content frame.
        assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
        assertSame(GamepadBridge.getInstance(), PadServiceBinder.getInstance(null).getListener());

        controller.pause().stop().destroy();
        // After destroy the shared pad binder must hold no listener, so pad events stop reaching
        // the bridge.
        assertNull(PadServiceBinder.getInstance(null).getListener());
        // This title is the one UCGameSDK.exitSDK gives its dialog.
        assertEquals("退出游戏", shadowOf(dialog()).getTitle());
    }

    @Test
    public void aResultWaitsWhilePausedAndIsDeliveredOnceOnResume() {
        controller.pause();
        PlatformAndroid.sharePlatform().setCurStatus(PlatformBase.STATUS_LOGIN, "u1", "r1", "token1");
        assertEquals("", log("Lua"));
        controller.resume().pause().resume();
        // Comparing the whole log shows the result arrives exactly once; the second resume must
        // not replay it.
        assertEquals("platform_login_result {\"uid\":\"u1\",\"session\":\"token1\",\"rid\":\"r1\"}\n", log("Lua"));
    }

    @Test
    public void aSwitchWhileStoppedRestartsTheAppOnRestart() {
        controller.pause().stop();
        PlatformAndroid.sharePlatform().setCurStatus(PlatformBase.STATUS_SWITCH, "", "", "");
        assertFalse(killed());
        controller.restart();
        assertTrue(killed());
        assertEquals(AppActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void anOfflineStartShowsTheNetworkDialogAndInitsOnDemandLater() {
        ConnectivityManager manager = controller.get().getSystemService(ConnectivityManager.class);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // Network is cut before launch so the launch sees none; the saved info restores it later.
        shadowOf(manager).setActiveNetworkInfo(null);
        launch();
        assertEquals("网络未连接,请设置网络", shadowOf(dialog()).getMessage());
        assertFalse(log("UCGameSDK").contains("initSDK"));
        PlatformUtils.login("", "", "");
        assertEquals("", log("Lua"));
        click("设置");
        assertEquals("android.settings.SETTINGS", started().getAction());

        shadowOf(manager).setActiveNetworkInfo(online);
        PlatformUtils.init("id", "key", "extra");
        PlatformUtils.login("", "", "");
        assertTrue(log("Lua").contains(UCGameSDK.defaultSDK().getSid()));
    }

    @Test
    public void backAsksTheUcExitDialogAndContinueKeepsPlaying() {
        back();
        click("继续游戏");
        assertFalse(controller.get().isFinishing());
        assertFalse(killed());
        assertFalse(log("UCGameSDK").contains("float button removed"));
    }
}
