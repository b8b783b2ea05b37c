/* Stand-in for the gamepad service (a device; no pad is attached here), written from GamepadBridge's calls only. */
package com.obvotor.pad;

public class PadEvent {
    private final int controllerId;

    public PadEvent(int controllerId) {
        this.controllerId = controllerId;
    }

    public int getControllerId() {
        return controllerId;
    }
}
