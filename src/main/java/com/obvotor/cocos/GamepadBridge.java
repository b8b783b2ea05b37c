/*
 * Bridges a game-controller service into native game code. A lazily created singleton keeps the
 * Activity passed to Init. Key-state, vibration and pad-list queries, plus listener registration,
 * go to PadServiceBinder, which is built from that activity's application context. Init must run
 * first: until then mContext is null and every service call throws NullPointerException. Once
 * setListener is called, controller callbacks arrive on the main thread. Each one is re-posted
 * with queueEvent to the Cocos GL surface view's thread, where a static native method receives
 * plain values and the controller id.
 */
package com.obvotor.cocos;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obvotor.pad.ControllerListener;
import com.obvotor.pad.PadInfo;
import com.obvotor.pad.PadKeyEvent;
import com.obvotor.pad.PadMotionEvent;
import com.obvotor.pad.PadServiceBinder;
import com.obvotor.pad.PadStateEvent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GamepadBridge implements ControllerListener {
	private Context mContext;
	/**
	 * Created on the first getInstance call, with no locking. Init on this one instance supplies
	 * the context that every service call below depends on.
	 */
	private static GamepadBridge mGamepadBridge = null;

	public void Init(Activity activity) {
		mContext = activity;
	}

	public static GamepadBridge getInstance() {
		if (mGamepadBridge == null) {
			mGamepadBridge = new GamepadBridge();
		}
		return mGamepadBridge;
	}

	/**
	 * Logs the array length at error level before delegating, so a null keyArray throws here. The
	 * result is whatever the binder reports for those keys on that controller.
	 */
	public boolean isKeyDown(int controllerID, int[] keyArray) {
		Log.e("cocos2d", String.valueOf(keyArray.length));
		return PadServiceBinder.getInstance(mContext.getApplicationContext()).isKeysDown(controllerID, keyArray);

	}

	public void setVibrate(int controllerID, float left, float right) {
		PadServiceBinder.getInstance(mContext.getApplicationContext()).setVibrate(controllerID, left, right);
	}

	public PadInfo[] getPadList() {
		return PadServiceBinder.getInstance(mContext.getApplicationContext()).getPadList();
	}

	public void setListener() {
		// The main-looper Handler makes the binder deliver the ControllerListener callbacks on the
		// UI thread. removeListener below detaches them again.
		PadServiceBinder.getInstance(mContext.getApplicationContext()).setListener(this, new Handler(Looper.getMainLooper()));
	}

	public void removeListener() {
		PadServiceBinder.getInstance(mContext.getApplicationContext()).removeListener();
	}

	@Override
	public void onKeyDown(final int KeyCode, final PadKeyEvent padKeyEvent) {
		// Hands the event from the UI thread to the GL thread. The Runnable calls the static
		// native onKeyDown overload and reads the controller id only when it runs. If no surface
		// view exists yet, the event is dropped.
		final Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
		if(view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					onKeyDown(KeyCode, padKeyEvent.getControllerId());
				}
			});
		}
	}


	@Override
	public void onKeyUp(final int KeyCode, final PadKeyEvent padKeyEvent) {
		final Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
		if(view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					onKeyUp(KeyCode, padKeyEvent.getControllerId());
				}
			});
		}
	}

	@Override
	public void onKeyPressure(final int KeyCode, final float Pressure, final PadKeyEvent padKeyEvent) {
		final Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
		if (view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					onKeyPressure(KeyCode, Pressure, padKeyEvent.getControllerId());
				}
			});
		}
	}

	@Override
	public void onLeftStick(final float x, final float y, final PadMotionEvent padMotionEvent) {
		final Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
		if(view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					onLeftStick(x, y, padMotionEvent.getControllerId());
				}
			});
		}
	}

	@Override
	public void onRightStick(final float x, final float y, final PadMotionEvent padMotionEvent) {
		final Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
		if(view != null) {
			view.queueEvent(new Runnable() {
				@Override
				public void run() {
					onRightStick(x, y, padMotionEvent.getControllerId());
				}
			});
		}
	}

	 /**
	  * Uses the same hand-off as the key and stick callbacks, passing the state as an int together
	  * with the controller id.
	  */
	 @Override
	 public void onStateEvent(final PadStateEvent padStateEvent) {
		 final Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
		 if(view != null) {
			 view.queueEvent(new Runnable() {
				 @Override
				 public void run() {
					 onStateEvent(padStateEvent.getState(), padStateEvent.getControllerId());
				 }
			 });
		 }
	 }

	/**
	 * These are implemented in the game's native library, which must be loaded before the first
	 * queued Runnable runs, or the call throws UnsatisfiedLinkError. All of them are invoked on
	 * the GL thread.
	 */
	public static native void onKeyDown(int KeyCode, int controllerId);
	public static native void onKeyPressure(int KeyCode, float Pressure, int controllerId);
	public static native void onKeyUp(int KeyCode, int controllerId);
	public static native void onLeftStick(float x, float y, int controllerId);
	public static native void onRightStick(float x, float y, int controllerId);
	public static native void onStateEvent(int state, int controllerId);
}
