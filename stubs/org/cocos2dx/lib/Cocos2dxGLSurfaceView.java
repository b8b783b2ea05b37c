/* Stand-in for the game engine's Java side (no registry serves it), written from its callers only. */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** The engine's GL view; no renderer is here, so queued events run at once, in order. */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static Cocos2dxGLSurfaceView instance;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        instance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    @Override
    public void queueEvent(Runnable event) {
        event.run();
    }

    public void setMulitTouch(boolean multiTouch) {
        android.util.Log.i("Cocos2dx", "multi touch " + multiTouch);
    }
}
