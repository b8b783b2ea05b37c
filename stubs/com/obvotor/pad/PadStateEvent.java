/* Stand-in for the gamepad service (a device; no pad is attached here), written from GamepadBridge's calls only. */
package com.obvotor.pad;

public class PadStateEvent extends PadEvent {
    private final int state;

    public PadStateEvent(int state, int controllerId) {
        super(controllerId);
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
