/* Stand-in for the gamepad service (a device; no pad is attached here), written from GamepadBridge's calls only. */
package com.obvotor.pad;

public class PadKeyEvent extends PadEvent {
    public PadKeyEvent(int controllerId) {
        super(controllerId);
    }
}
