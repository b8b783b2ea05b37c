/* Stand-in for the gamepad service (a device; no pad is attached here), written from GamepadBridge's calls only. */
package com.obvotor.pad;

public class PadMotionEvent extends PadEvent {
    public PadMotionEvent(int controllerId) {
        super(controllerId);
    }
}
