/* Stand-in for the gamepad service (a device; no pad is attached here), written from GamepadBridge's calls only. */
package com.obvotor.pad;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class PadServiceBinder {
    private static PadServiceBinder instance;
    private ControllerListener listener;
    private Handler handler;

    public static synchronized PadServiceBinder getInstance(Context context) {
        if (instance == null) {
            instance = new PadServiceBinder();
        }
        return instance;
    }

    public void setListener(ControllerListener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    public void removeListener() {
        listener = null;
        handler = null;
    }

    /** The listener and handler that pad events are delivered to, null when none is set. */
    public ControllerListener getListener() {
        return listener;
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean isKeysDown(int controllerId, int[] keys) {
        return false;
    }

    public void setVibrate(int controllerId, float left, float right) {
        Log.i("PadService", "vibrate " + controllerId + " " + left + " " + right);
    }

    public PadInfo[] getPadList() {
        return new PadInfo[0];
    }
}
