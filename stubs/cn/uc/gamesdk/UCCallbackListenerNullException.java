/* Stand-in for the UC game SDK (a sign-in and billing service that no registry serves), written from PlatformUC's calls only. */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
    public UCCallbackListenerNullException() {
        super("listener is null");
    }
}
