/*
 * Base type for each channel integration. It holds session, account and role fields, declares
 * ensureInit, accountLogin, pay and userCenter for subclasses, and gives empty or fixed defaults
 * for the other hooks. Login, logout and account-switch results are deferred until the activity is
 * in the foreground. setCurStatus records the pending action, and resumeAction runs it only while
 * isRunCurActivity is true, through PlatformUtils native calls or Utils.restartPackage. Create,
 * resume and restart set that flag and flush any pending action, while pause, stop and destroy
 * clear it.
 */
package com.td;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.td.utils.APNUtil;

public abstract class PlatformBase {
    public String session;
    public String account;
    public String password;
    public String roleId;
    public String server;
    public String serverId;
    public String lv;
    public long roleCreateTime;


    /**
     * These are non-final statics compared with ==, so reassigning one changes how resumeAction
     * reads curDoStatus.
     */
    public static int   STATUS_NONE = 0;
    public  static int STATUS_LOGIN = 1;
    public  static int STATUS_LOGOUT = 2;
    public  static int STATUS_SWITCH = 3;
    public int curDoStatus = STATUS_NONE;
    public String statusAccount = "";
    public String statusPassword = "";
    public String statusToken = "";
    /**
     * The role name goes into the account field, replacing the login account. The ints become
     * text, so servId 12 is stored as "12".
     */
    public void setRoleInfo(String roleid, String roleName,String servName, int servId,int roleLv){
        roleId = roleid;
        account = roleName;
        lv = String.valueOf(roleLv);
        serverId = String.valueOf(servId);
        server = servName;

    }

    public void setRoleInfoExt(long roleCreateTime){
        this.roleCreateTime = roleCreateTime;
    }

    public abstract void ensureInit(String extParam1,
                                    String extParam2, String extParam3);

    public void enterGame(){

    }

    public void startPageUI(String pageName) {

    }

    public void endPageUI(String pageName){

    }

    public void statGameUserInfo(String roleName, String serviceId, int roleLv){

    }

    public abstract boolean accountLogin(String account, String password, String token);

    public void accountMgr() {
    }

    public abstract  void pay(int chargeNum, String orderId, String description, int chargeId);

    public abstract void userCenter();

    public boolean isRunCurActivity = false;

    /**
     * Clears curDoStatus after any attempt while in the foreground, so each pending action runs at
     * most once. Example: a STATUS_LOGIN recorded while paused is sent through nativeLogin when
     * activityResume runs.
     */
    public void resumeAction(){
        if(true == isRunCurActivity) {
            if (curDoStatus == PlatformBase.STATUS_LOGIN) {
                PlatformUtils.nativeLogin(statusAccount, statusPassword, statusToken);
            } else if (curDoStatus == PlatformBase.STATUS_LOGOUT){
                PlatformUtils.nativeLoginout();
            } else if (curDoStatus == PlatformBase.STATUS_SWITCH) {
                Utils.restartPackage();
            }
            curDoStatus = STATUS_NONE;
        }
    }

    /**
     * Replaces any earlier pending action and credentials, so only the latest is kept. The action
     * runs at once if the activity is already in the foreground.
     */
    public void setCurStatus(int curStatus,  String account, String password, String token){
        curDoStatus = curStatus;

        statusAccount = account;
        statusPassword = password;
        statusToken = token;

        resumeAction();
    }

    public boolean IsExistLogout() {
        return true;
    }

    public void activityCreate(Activity act) {
        isRunCurActivity = true;
        System.out.println("activityCreate!!!!!!!!!!");
        resumeAction();
    }

    public void activityStart(Activity act) {
    }

    public void activityPause(Activity act) {
        isRunCurActivity = false;
        System.out.println("activityPause!!!!!!!!!!");
    }

    public void activityStop(Activity act) {
        isRunCurActivity = false;
        System.out.println("activityStop!!!!!!!!!!");
    }

    public void activityResume(Activity act) {
        isRunCurActivity = true;
        System.out.println("activityResume!!!!!!!!!!");
        resumeAction();
    }

    public void activityRestart(Activity act) {
        isRunCurActivity = true;
        System.out.println("activityRestart!!!!!!!!!!");
        resumeAction();
    }

    public void activityDestory(Activity act) {
        isRunCurActivity = false;
        System.out.println("activityDestory!!!!!!!!!!");
    }

    public void activityResult(int request, int result, Intent intent) {

    }

    public	void activityOnNewIntent(Intent intent){

    }

    public void platformExit() {
    }

    public void setAccount(String account) {
        System.out.println("-------PlatformBase::setAccount account0="+this.account+"account1="+account);
        this.account = account;
    }
    public void setPassword(String password) {
        this.password = password;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public boolean activityExist(){ return false; }


    public boolean accountLogout(){
        return false;
    }

    public String  getUid(){
        return "";
    }

    /**
     * Must run on a thread with a Looper, normally the UI thread, because it builds a dialog. It
     * returns false at once while the dialog is still showing.
     */
    public boolean checkNetwork() {
        if (!APNUtil.isNetworkAvailable(Utils.getActivity())) {
            AlertDialog.Builder ab = new AlertDialog.Builder(Utils.getActivity());
            ab.setMessage("网络未连接,请设置网络");
            ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Request code 0 comes back through the activity's result callback, which
                    // activityResult may receive.
                    Intent intent = new Intent("android.settings.SETTINGS");
                    Utils.getActivity().startActivityForResult(intent, 0);
                }
            });
            ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Ends the whole process immediately, without going through the lifecycle
                    // hooks above.
                    System.exit(0);
                }
            });
            ab.show();
            return false;
        }
        return true;
    }
}
