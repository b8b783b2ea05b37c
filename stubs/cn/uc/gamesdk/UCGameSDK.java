/* Stand-in for the UC game SDK (a sign-in and billing service that no registry serves), written from PlatformUC's calls only. */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {
    private static final String TAG = "UCGameSDK";
    private static final UCGameSDK sdk = new UCGameSDK();

    private UCCallbackListener<String> logoutListener;
    private String sid;
    private boolean floatButtonCreated;
    private boolean paysForTest;
    private int orders;

    public static UCGameSDK defaultSDK() {
        return sdk;
    }

    /** No billing service is here: pay answers unpaid unless a test sets this. */
    public void setPaysForTest(boolean pays) {
        paysForTest = pays;
    }

    private static void check(Object listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
    }

    public void setOrientation(UCOrientation orientation) {
        Log.i(TAG, "orientation " + orientation);
    }

    public void setLoginUISwitch(UCLoginFaceType type) {
        Log.i(TAG, "login UI " + type);
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        logoutListener = listener;
    }

    /** The logout listener that the game set, which the SDK's own logout notices go to; null when none is set. */
    public UCCallbackListener<String> getLogoutListener() {
        return logoutListener;
    }

    public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        Log.i(TAG, "initSDK " + info + " debug=" + debug);
        listener.callback(0, "init ok");
    }

    /**
     * Login here opens no sign-in UI: it makes a random session id and reports success at once,
     * unlike the real UC SDK, which shows its account screens first.
     */
    public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        sid = UUID.randomUUID().toString();
        Log.i(TAG, "login sid=" + sid);
        listener.callback(0, "login ok");
    }

    public String getSid() {
        return sid;
    }

    public void logout() throws UCCallbackListenerNullException {
        check(logoutListener);
        Log.i(TAG, "logout sid=" + sid);
        sid = null;
        logoutListener.callback(0, "logout ok");
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        check(listener);
        floatButtonCreated = true;
    }

    public void showFloatButton(Activity activity, double x, double y, boolean visible) throws UCFloatButtonCreateException {
        if (!floatButtonCreated) {
            throw new UCFloatButtonCreateException("float button not created");
        }
        Log.i(TAG, "float button " + (visible ? "shown at " + x + "," + y : "hidden"));
    }

    public void destoryFloatButton(Activity activity) {
        floatButtonCreated = false;
        Log.i(TAG, "float button removed");
    }

    public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.callback(-702, "exit");
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.callback(-703, "continue");
                    }
                })
                .show();
    }

    public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        Log.i(TAG, "pay " + info);
        if (paysForTest) {
            listener.callback(0, new OrderInfo("uc" + (++orders), info.getAmount(), 1, "test"));
        } else {
            listener.callback(-500, null);
        }
    }

    /**
     * This only writes to the Android log; the real SDK sends the role data to UC's service.
     */
    public void submitExtendData(String type, JSONObject data) {
        Log.i(TAG, "submitExtendData " + type + " " + data);
    }

    public void notifyZone(String zone, String roleId, String roleName) {
        Log.i(TAG, "notifyZone " + zone + " " + roleId + " " + roleName);
    }

    /**
     * This only logs and never calls the listener back or opens a screen, while the real SDK opens
     * its user center.
     */
    public void enterUserCenter(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        Log.i(TAG, "enterUserCenter");
    }
}
