/*
 * Static bridge between the Cocos2d-x Lua layer and Android. Lua-callable methods hand login,
 * payment and role data to the shared PlatformAndroid instance, report analytics through the
 * TalkingData SDK classes, and read device, network and package details from the Activity returned
 * by Utils.getActivity(). Results go back the other way: Runnables queued on the
 * Cocos2dxGLSurfaceView call named Lua global functions with a JSON string on the GL thread. Most
 * analytics methods return early when getPlatform() reports "zhinei". Shared static state is the
 * analytics account, the last logged-in user id, and an encrypted charge file under the ROM root
 * that holds pending orders as a JSON map keyed by order id.
 */
package com.td;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.td.utils.CustomAes;
import com.td.utils.FileUtils;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAAccount.AccountType;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import td.json.JsonMap;
import td.json.JsonUtils;

public class PlatformUtils {

	/**
	 * Analytics account created by gameStatisticsRegister or gameStatisticsLogin and reused by
	 * gameStatisticsUpdateLv. It is null until one of those two has run, so a level update must
	 * come after them.
	 */
	protected static TDGAAccount tdgaaccount;
	/**
	 * SharedPreferences file and keys where getDeviceUUID caches the generated id together with an
	 * MD5 token that proves the cached id was written by this code.
	 */
	protected static final String PREFS_FILE = "device_id.xml";
	protected static final String PREFS_DEVICE_ID = "device_id";
	protected static final String PREFS_TOKEN = "device_token";
	/**
	 * Set by gameStatisticsLogin and passed to the pay attribution call in gameStatisticsCharge. A
	 * charge reported before any login therefore carries an empty user id.
	 */
	protected static String userId = "";
	public static String platformUserId ="";
	/**
	 * Key bytes given to CustomAes by both getChargeString and setChargeString. Both must use the
	 * same key, or orders written earlier can no longer be decrypted.
	 */
	private static String aesKey = "AES_KEY_16_BYTES";

	/**
	 * Stores the value that getPlatformUserId later returns. Nothing else in this class reads
	 * platformUserId.
	 */
	public static void serPlatformUserId(String value) {
		System.out.println("serPlatformUserId = " + value);
		platformUserId = value;
	}
	
	public static String getPlatformUserId() {
		System.out.println("getPlatformUserId = !!!!!!!!!!!!!!!!!!!!!");
		return platformUserId;
	}
	
    // 发送事件
    public static void sendEvent(String str) {
    	// All three phase methods send the single event id "EventStatus" with one entry. Its key
    	// names the phase (sendEvent, startEvent or endEvent), so on the analytics side only that
    	// key tells them apart.
    	System.out.println("sendEvent " + str);
    	if("zhinei".equals(PlatformUtils.getPlatform())) {
    		return;
    	}
        HashMap<String, String> value = new HashMap<String, String>();
        value.put("sendEvent", str);
        TalkingDataGA.onEvent("EventStatus", value);
    }

    public static void startEvent(String str) {
    	if("zhinei".equals(PlatformUtils.getPlatform())) {
    		return;
    	}
        HashMap<String, String> value = new HashMap<String, String>();
        value.put("startEvent", str);
        TalkingDataGA.onEvent("EventStatus", value);
    }

    public static void endEvent(String str) {
    	if("zhinei".equals(PlatformUtils.getPlatform())) {
    		return;
    	}
        HashMap<String, String> value = new HashMap<String, String>();
        value.put("endEvent", str);
        TalkingDataGA.onEvent("EventStatus", value);
    }

    /**
     * types is a flat "#"-separated key/value list: "a#1#b#2" gives {a=1, b=2}. A trailing key
     * with no value is dropped, so "a#1#b" gives {a=1}. A repeated key keeps its last value.
     * Unlike most methods here, there is no "zhinei" check.
     */
    public static void sendComplexEvent(String code, String types) {
        if (types == null) {
            return;
        }
        // String.split drops trailing empty strings, so "a#" yields one token and the method
        // returns without sending anything.
        String strArr[] = types.split("#");
        if (strArr == null || strArr.length < 2) {
            return;
        }

        HashMap<String, String> value = new HashMap<String, String>();
        // The bound i <= length - 2 stops at the last complete pair. For 5 tokens i takes 0 and 2,
        // and token 4 is ignored.
        for (int i = 0; i <= strArr.length - 2; i += 2) {
            value.put(strArr[i], strArr[i + 1]);
        }
        TalkingDataGA.onEvent(code, value);
    }

    public static void setPlatform(String platform) {
        System.out.println("setPlatform " + platform);
        PlatformAndroid.setPlatform(platform);
    }

    //native
    public static native void nativeSetPlatform(String platform);
    /**
     * Implemented in native code; there is no Java body.
     */
    public static native void nativeSaveScreen(String name);

    /**
     * Returns false whatever ensureInit does. The log line prints all three init arguments in
     * clear text.
     */
    public static boolean init(String developerId, String appCode, String appKey) {
        System.out.println("init id =  " + developerId + " key =" + appCode  + "  extra = " + appKey);
        PlatformAndroid.sharePlatform().ensureInit(developerId,appCode,appKey);
        return false;
    }

    public static boolean platformInit() {
        System.out.println("platform init id =  ");
        // Runs the same initialisation as init, but with all three identifiers empty.
        PlatformAndroid.sharePlatform().ensureInit("","","");
	return false;
    }
    public static boolean login(String account, String password, String session) {
        System.out.println("login  name = " + account  + "  password = ***" + " session = ***");
        // Only the log line masks the password and session; the real values go to accountLogin
        // unchanged.
        PlatformAndroid.sharePlatform().accountLogin(account,password,session);
        return false;
    }

    //开始游戏，传递玩家数据
    public static void setRoleInfo(String roleUid, String roleName, String roleServer, int roleServerId, int roleLv) {
        System.out.println("setRoleInfo " + roleUid + " " + roleName  + " " + roleLv + " " + roleServerId + " " + roleServer);
        PlatformAndroid.sharePlatform().setRoleInfo(roleUid, roleName, roleServer, roleServerId, roleLv);
    }

	public static boolean IsExistLogout(){
		return PlatformAndroid.sharePlatform().IsExistLogout();
	}

    /**
     * event_param must be a JSON object with a numeric "roleCreate". Malformed JSON or a missing
     * key throws JSONException, which is printed, and nothing is forwarded.
     */
    public static  void setRoleInfoExt(String event_param){
    	if("zhinei".equals(PlatformUtils.getPlatform())) {
    		return ;
    	}
		try {
			JSONObject jsonObj = new JSONObject(event_param);
			long createTime = jsonObj.getLong("roleCreate");
			System.out.println("yjw setRoleInfoExt createTime= " + String.valueOf(createTime));
			PlatformAndroid.sharePlatform().setRoleInfoExt(createTime);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
    }

    /**
     * Returns true as soon as the request is handed to PlatformAndroid.pay. The return value says
     * nothing about the payment's outcome.
     */
    public static boolean pay(int price, String name, String extInfo, int nId) {
        //价格 计费点描述 计费点代号
        System.out.println("pay " + price + " Id " + nId);
        PlatformAndroid.sharePlatform().pay(price,name,extInfo,nId);
        return true;
    }

    //设置登录账号
    public static void setAccount(String account) {
        System.out.println("account " + account);
        PlatformAndroid.sharePlatform().setAccount(account);
    }

    //设置密码
    public static void setPassword(String password) {
        System.out.println("password ***");
        PlatformAndroid.sharePlatform().setPassword(password);
    }

    //设置session
    public static void setSession(String session) {
        System.out.println("session ***");
        PlatformAndroid.sharePlatform().setSession(session);
    }

    //进入平台中心
    public static void userCenter() {
        PlatformAndroid.sharePlatform().userCenter();
    }

    //进入等待状态
    public static void enterGame() {
        PlatformAndroid.sharePlatform().enterGame();
    }

    //进入账号管理界面
    public static void accountMgr() {
        // Opens the same screen as userCenter(); there is no separate account-management call.
        PlatformAndroid.sharePlatform().userCenter();
    }

    //手机的设备型号
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    //Android 的版本号
    public static String getDeviceOsVersion() {
        return Build.VERSION.RELEASE;
    }

    ////获取网络状态
    // 1 wifi
    // 2 mobile
    // -1 none
    public static int getNetStatus() {
        // Queries Wi-Fi and mobile networks by type rather than asking for the active network.
        ConnectivityManager connectivityManager = (ConnectivityManager) Utils.getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Wi-Fi is checked first, so when both networks are connected the result is 1.
        if (activeInfo != null && activeInfo.getState() == State.CONNECTED) {
            return 1;
        } else if (mobInfo != null && mobInfo.getState() == State.CONNECTED) {
            return 2;
        } else {
            return -1;
        }
    }

    //获取手机App版本信息
    public static int getVersionCode() {
        // Stays 0 if the package lookup fails. Any other exception is swallowed silently, and 0 is
        // returned then as well.
        int versionCode = 0;
        try {
            PackageInfo pi = Utils.getActivity().getPackageManager().getPackageInfo(Utils.getActivity().getPackageName(), 0);
            versionCode = pi.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

        return versionCode;
    }

    public static String getNetCarrier() {

        return "";
    }

    public static String getDeviceInfo() {
        TelephonyManager tm = (TelephonyManager)Utils.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String str = "";
        // Builds an unencoded query-style string such as
        // "devices=<id>&sdk=<n>&model=<m>&release=<r>". A null device id appears literally as
        // "null".
        str += "devices=" + tm.getDeviceId();
        str += "&sdk=" + Build.VERSION.SDK;
        str += "&model=" + Build.MODEL;
        str += "&release=" + Build.VERSION.RELEASE;

        return str;
    }

    public static boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) Utils.getActivity().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = Utils.getActivity().getApplicationContext().getPackageName();

        List<RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // A null process list is treated as "not in foreground".
        if (appProcesses == null)
            return false;

        // The app counts as foreground only if a process named exactly like the package has
        // IMPORTANCE_FOREGROUND. Other processes of the app, with different names, are not
        // considered.
        for (RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends each byte's signed decimal value with no separator. For example {1, -2} gives "1-2",
     * so different arrays can produce the same string.
     */
    private static String getString(byte[] b){
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < b.length; i ++){
            sb.append(b[i]);
        }
        return sb.toString();

    }

    //转换字节数组为16进制字串
    public static String convertToHexString(byte[] bs){
        StringBuffer strBuffer = new StringBuffer();
        for (int j = 0; j < bs.length; j++) {
            strBuffer.append(String.format("%02X",bs[j]));
        }
        return strBuffer.toString();
    }

    /**
     * Returns the 32-character uppercase hex MD5 of val, or null if the runtime has no MD5
     * provider.
     */
    public static String getMD5(byte[] val){
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        md5.update(val);
        byte[] bs = md5.digest();

        return convertToHexString(bs);
    }

    public static String getMD5(String val){
        // getBytes() uses the platform default charset, so the hash of non-ASCII text depends on
        // that charset.
        return getMD5(val.getBytes());
    }

    //获取device消息 请求服务器时需要使用到
    public static String getDeviceUUID(){
        String deviceId = null;
        String md5Str = "_td_game";
        Activity activity = Utils.getActivity();
        SharedPreferences prefs = null;
        int isInnerDevelop = 0;
        synchronized (PlatformUtils.class) {
            if (isInnerDevelop == 0) {
            	if (PlatformUtils.getPlatform().equals("mi")) {
					deviceId = PlatformAndroid.sharePlatform().getUid();
					System.out.println("\u5c0f\u7c73 platformMI getDeviceUUID = " +  deviceId);
				} else {
					prefs = activity.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
					String id = prefs.getString(PREFS_DEVICE_ID, null);
					String token = prefs.getString(PREFS_TOKEN, null);
					// The cached id is accepted only if the token equals MD5(id + "_td_game"). A
					// missing or altered token or id forces the id to be regenerated.
					if (id != null && token != null
							&& token.equals(getMD5("" + id + md5Str))) {
						deviceId = id;
					} else {
						final TelephonyManager tm = (TelephonyManager) activity
							.getSystemService(Context.TELEPHONY_SERVICE);

						deviceId = tm.getDeviceId();
						WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
						WifiInfo info = wifi.getConnectionInfo();
						String wlan = null;
						if (info != null)
							wlan = info.getMacAddress();
						// 为空时强行唤醒wifi重新获取
						if ((wlan == null || wlan.isEmpty()) && !wifi.isWifiEnabled()) {
							wifi.setWifiEnabled(true);
							int count = 0;
							while (count < 50 && wifi.isWifiEnabled() == false) {
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
								count++;
							}
							info = wifi.getConnectionInfo();
							if (info != null)
								wlan = info.getMacAddress();
							wifi.setWifiEnabled(false);
						}
						// A null MAC or device id becomes the literal "null". For example, MAC
						// "aa:bb" and device id "123" give "aa:bb-123".
						deviceId = "" + wlan + "-" + deviceId;

						int length = deviceId.length();
						// The limit applies before the platform suffix is added, so a stored id
						// can exceed 64 characters by the length of that suffix.
						if (length > 64) {
							deviceId = deviceId.substring(0, 64);
						}
						// Uses the raw current platform, not getPlatform(), so a "yijie" build
						// always appends "yijie" rather than the resolved channel.
						deviceId = "" + deviceId + PlatformAndroid.getCurrentPlatform();
						SharedPreferences.Editor editor = prefs.edit();
						// Each put is committed on its own; both writes go through the same
						// editor. The token is computed from the final id, suffix included, which
						// is the same string the check above hashes.
						editor.putString(PREFS_DEVICE_ID, deviceId).commit();
						editor.putString(PREFS_TOKEN, getMD5("" + deviceId + md5Str)).commit();
					}
				}
            }
            return deviceId;
        }
    }

    //在默认的浏览器中打开一个页面
    public static void openUrl(final String url) {
        Utils.getActivity().runOnUiThread(new Runnable(){
            public void run() {
                PackageManager pm = Utils.getActivity().getPackageManager();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("http://"));
                List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
                boolean canWebBrowser = false;
                if (null == resolveInfos){
                    canWebBrowser = false;
                } else {
                    canWebBrowser = (resolveInfos.size() > 0);
                }
                if (canWebBrowser) {
                    Uri uri = Uri.parse(url);
                    // The real URL is opened with a plain VIEW intent, without the browsable
                    // category used in the probe above.
                    Intent it = new Intent( Intent.ACTION_VIEW, uri);
                    Utils.getActivity().startActivity(it);
                }
            }
        });
	}

    /**
     * 复制到剪贴板
     * @param content string to copy
     * **/
    public static void copyGameStr(final String content){
        // content must be non-null, because trim() is called on the UI thread. Surrounding
        // whitespace is removed before copying.
        Utils.getActivity().runOnUiThread(new Runnable(){
            public void run() {
                ClipboardManager clipboard = (ClipboardManager)Utils.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);  // 获取系统剪贴板
                clipboard.setText(content.trim()); // 把文本复制到剪贴板
            }
        });
    }

    /**
     * Intentionally empty hook.
     */
    public static void loginOutInOpenGL() {
    }

    /**
     * 新手引导统计
     * @param mapId  例如: “MapID": “主城初始位置
     * @param rstStatusCode LevelStart = 0, LevelFinished = 1, LevelFailed = 2
     * "MapID": “主城初始位置", 
     * "rstStatusCode": 0/1/2 
     * @param cause rstStatusCode 不是2 为空， 或者 失败的原因
     */
    public static void gameStatisticsCopyMap(String mapId, int rstStatusCode, String cause){
    	if("zhinei".equals(PlatformUtils.getPlatform())) {
    		return ;
    	}
        System.out.println("yjw gameStatisticsCopyMap sceneId=  " + mapId + "---status=" + String.valueOf(rstStatusCode));
        // Only status codes 0, 1 and 2 are reported; any other value is ignored. cause is used
        // only for code 2.
        if (rstStatusCode == 0) {
            TDGAMission.onBegin(mapId);
        }
        else if (rstStatusCode == 1) {
            TDGAMission.onCompleted(mapId);
        }
        else if (rstStatusCode == 2) {
            TDGAMission.onFailed(mapId, cause);
        }
    }


    /**
     * 基础模块事件统计
     * @param EVENT_ID
     * @param event_param
     */
	@SuppressWarnings("unchecked")
	public static void customEvent(String EVENT_ID, String event_param){
        // This log line runs before the "zhinei" check, so it is printed even when nothing is
        // sent.
        System.out.println("yjw customEvent1 EVENT_ID= " + EVENT_ID + "----map=" + event_param);

		if("zhinei".equals(PlatformUtils.getPlatform())) {
    		return ;
    	}

        try {
            ArrayList<Map<?, ?>> rstList = new ArrayList<Map<?, ?>>();
            // The helper fills rstList from the parsed object, and the first map it adds becomes
            // the event's parameters. Only JSONException is caught.
            Utils.JsonObject2HashMap(new JSONObject(event_param), rstList);

            Map<String, Object> map = (Map<String, Object>) rstList.get(0);
            System.out.println("yjw customEvent EVENT_ID= " + EVENT_ID + "----map=" + map.toString());
            TalkingDataGA.onEvent(EVENT_ID, map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

	/**
	 * 游戏内道具购买
	 * @param itemId   例如: 钻石
	 * @param count    例如: 1
	 * @param price    例如: 10
	 */
    // 游戏内道具购买
	public static void gameStatisticsPurchase(String itemId, int count, int price){
		if("zhinei".equals(PlatformUtils.getPlatform())) {
    		return ;
    	}
		// A price of 0 is reported as using count items; any other price is reported as a purchase
		// of count items at that price.
		if (price == 0) {
            TDGAItem.onUse(itemId, count);
        }
        else{
			TDGAItem.onPurchase(itemId, count, price);
        }
    }

	/**
     * 道具获取数量
     * @param count  例如: 10
     * @param reason  例如: 系统赠送   每日领取   儿童节活动
     */
    // 道具获取
    public static void gameStatisticsReward(int count, String reason){
    	if("zhinei".equals(PlatformUtils.getPlatform())) {
    		return ;
    	}
    	TDGAVirtualCurrency.onReward(count, reason);
    }

    
    /**
     * 游戏内购买
     * @param orderId code
     * @param item alias
     * @param amount amount
     * @param channel payment channel
     * @param gameMoney game money
     * @param payStatus 0: request, 1: success
     */
    public static void gameStatisticsCharge(String orderId, String item, float amount, String channel, int gameMoney, int payStatus) {
    	if("zhinei".equals(PlatformUtils.getPlatform())) {
    		return ;
    	}

        // Status 0 reports a charge request in CNY with virtual currency amount*10 (6.0 gives 60).
        // Status 1 reports success by order id and sends a pay event with the amount truncated to
        // int (6.9 gives 6) and the userId from the last login. Other statuses are ignored.
        if (payStatus == 0) {
            TDGAVirtualCurrency.onChargeRequest(orderId,item,amount,"CNY",amount*10, channel);
        }else if (payStatus == 1) {
            TDGAVirtualCurrency.onChargeSuccess(orderId);
            TalkingDataAppCpa.onPay(userId, orderId, (int)amount, "CNY");
        }
    }

    /**
     * 创建新人
     * @param ID  例如: “userid0001”
     * @param userName  例如: “佐伊”
     */
    // 注册账号
    public static void gameStatisticsRegister(String ID, String userName){
    	if("zhinei".equals(PlatformUtils.getPlatform())) {
    		return ;
    	}
        System.out.println("yjw gameStatisticsRegister userName=  " + userName + "---ID=" + ID);
        // Replaces the shared account and marks it REGISTERED. Unlike login, this does not update
        // userId, so later charges still use the previous login's id.
        tdgaaccount = TDGAAccount.setAccount(ID);
        tdgaaccount.setAccountType(AccountType.REGISTERED);

        TalkingDataAppCpa.onRegister(ID);
    }

    /**
    * 账号登陆
    * @param ID  例如: “userid0001”
    * @param userName  例如: “佐伊”
    * @param serverName  例如: “托斯”
    * @param lv  例如: “20”
    */
    // 登陆账号
   public static void gameStatisticsLogin(String ID, String userName, String serverName, int lv) {
	   if("zhinei".equals(PlatformUtils.getPlatform())) {
   		return ;
   		}
       System.out.println("yjw gameStatisticsLogin serverName=  " + serverName + "---ID=" + ID + "---userName=" + userName + "---lv=" + String.valueOf(lv));
       // Recorded for gameStatisticsCharge's pay attribution.
       userId = ID;
       tdgaaccount = TDGAAccount.setAccount(ID);
       // The account is marked ANONYMOUS here even when gameStatisticsRegister earlier marked the
       // same id REGISTERED.
       tdgaaccount.setAccountType(AccountType.ANONYMOUS);
       tdgaaccount.setAccountName(userName);
       tdgaaccount.setGameServer(serverName);
       tdgaaccount.setLevel(lv);

       TalkingDataAppCpa.onLogin(ID);
       
       // Only the "yybao" and "yyb" platforms also send the user's name, server and level to
       // PlatformAndroid.
       if(PlatformUtils.getPlatform().equals("yybao") || PlatformUtils.getPlatform().equals("yyb")){
    	   System.out.println("yybao page login user set");
	       PlatformAndroid.sharePlatform().statGameUserInfo(userName, serverName, lv);
       }
   }

   // 更新等级
   public static void gameStatisticsUpdateLv(int lv){
	   if("zhinei".equals(PlatformUtils.getPlatform())) {
   		return ;
   		}
       System.out.println("yjw gameStatisticsUpdateLv lv=  " + String.valueOf(lv));
       // tdgaaccount must already be set by gameStatisticsRegister or gameStatisticsLogin;
       // otherwise this line throws NullPointerException. The level is also forwarded to
       // PlatformAndroid as a string.
       tdgaaccount.setLevel(lv);
       PlatformAndroid.sharePlatform().setLv(String.valueOf(lv));
   }

   /**
   * 设置记录页面
   * @param status  0:进入、1 退出
   * @param  pageName 例如； “登陆页”
   */
   public static void appStatisticsUIName(int status, String pageName){
	   if("zhinei".equals(PlatformUtils.getPlatform())) {
   		return ;
   		}
       // 0 starts and 1 ends page tracking; other values are ignored. Each start should be paired
       // with an end that uses the same pageName. The "yybao" and "yyb" platforms mirror both
       // calls to PlatformAndroid.
       if(status == 0)
       {
           TCAgent.onPageStart(Utils.getActivity(), pageName);
           if(PlatformUtils.getPlatform().equals("yybao") || PlatformUtils.getPlatform().equals("yyb")){
        	   System.out.println("yybao page start pageName=" + pageName);
        	   PlatformAndroid.sharePlatform().startPageUI(pageName);
           }
       }
       else if(status == 1)
       {
           TCAgent.onPageEnd(Utils.getActivity(), pageName);
           if(PlatformUtils.getPlatform().equals("yybao") || PlatformUtils.getPlatform().equals("yyb")){
        	   System.out.println("yybao page end pageName=" + pageName);
        	   PlatformAndroid.sharePlatform().endPageUI(pageName);
           }
       }
   }

    /**
     * 玩家游戏内行为
     * @param code  例如: "step1"： map.put("event_select": 1,  "event_level":2)
     * @param EVENT_LABEL  map.put("event_select": 1,  "event_level":2)
     * @param eventParams
     */
    public static void appStatisticsEvent(String code, String EVENT_LABEL, HashMap<String, Object> eventParams){
    	if("zhinei".equals(PlatformUtils.getPlatform())) {
    		return;
    	}
        TCAgent.onEvent(Utils.getActivity(), code, EVENT_LABEL, eventParams);
    }


    public static void adTrackingEvent(int type)
    {
    	if("zhinei".equals(PlatformUtils.getPlatform())) {
    		return ;
    	}
    
        // Types 1 to 10 map directly to onCustEvent1 to onCustEvent10; any other value sends
        // nothing.
        switch (type) {
            case 1:
                TalkingDataAppCpa.onCustEvent1();
                break;
            case 2:
                TalkingDataAppCpa.onCustEvent2();
                break;
            case 3:
                TalkingDataAppCpa.onCustEvent3();
                break;
            case 4:
                TalkingDataAppCpa.onCustEvent4();
                break;
            case 5:
                TalkingDataAppCpa.onCustEvent5();
                break;
            case 6:
                TalkingDataAppCpa.onCustEvent6();
                break;
            case 7:
                TalkingDataAppCpa.onCustEvent7();
                break;
            case 8:
                TalkingDataAppCpa.onCustEvent8();
                break;
            case 9:
                TalkingDataAppCpa.onCustEvent9();
                break;
            case 10:
                TalkingDataAppCpa.onCustEvent10();
                break;
            default:
                break;
        }
    }

    // java 自动回调lua函数
    public static void loginInOpenGl(final String accountName,final String password, final String sessionId){
        // If there is no GL view, nothing happens. Otherwise nativeLogin runs on the GL thread and
        // queues its own Runnable there, so the Lua callback runs one event later still.
        Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
        if(view != null){
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    nativeLogin(accountName,password,sessionId);
                }
            });
        }
    }

    /**
     * Intentionally empty; the status argument is ignored.
     */
    public static void nativeShowCharge(String currentLoginStatus) {
    }

    public static String getRomRoot()
    {
        return FileUtils.getRomRoot();
    }

    //获取当前渠道
    public static String getPlatform() {
        // "yijie" is replaced by the channel from manifest meta-data; every other platform name is
        // returned unchanged. Every "zhinei" gate calls this, so on "yijie" builds each analytics
        // call re-reads the package meta-data.
        String platform  =  PlatformAndroid.getCurrentPlatform();
        if(platform.equals("yijie")) {
            platform = getRealChannel();
            System.out.println("platform: yijie:" + platform);
        }
        return  platform;
    }

    //获取真实渠道
    public static String getRealChannel() {
        // Stays "yijie" if the package lookup fails. If the TD_CHANNEL_ID entry is missing,
        // String.valueOf turns the null into the string "null".
        String channel = "yijie";
        ApplicationInfo appInfo = null;
        try {
            appInfo = Utils.getActivity().getPackageManager().getApplicationInfo(Utils.getActivity().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(" yijie activity.getPackageManager() error ..");
            e.printStackTrace();
        }

        if (appInfo != null) {
                channel = String.valueOf(appInfo.metaData.get("TD_CHANNEL_ID"));
        }
        System.out.println("platform: yijie: getRealChannel=" + channel);
        return  channel;
    }

    //退出游戏 不弹出确认框
    public static void exitGameApplication() {
         Utils.exitApplication();
    }

    //退出游戏并提示用户
    public static void exitGameByReason(final int errorCode, final String reason) {
        // The dialog is built on the UI thread. Error code 1 shows a fixed built-in message; any
        // other code shows the given reason.
        Utils.getActivity().runOnUiThread(new Runnable(){
            public void run() {
                AlertDialog exitDialog = new AlertDialog.Builder(Utils.getActivity()).create();// 创建对话框
                exitDialog.setTitle("\u8b66\u544a\u63d0\u793a");
                if (errorCode == 1) {
                    exitDialog.setMessage("\u6ca1\u6709\u88ab\u4fee\u6539\u7684\u6e38\u620f\uff0c\u624d\u662f\u771f\u7684\u6e38\u620f");
                } else {
                    exitDialog.setMessage(reason);
                }
                // Both the button and cancelling (for example with the back key) call
                // Utils.restartPackage, so every way of dismissing the dialog ends the same way.
                exitDialog.setButton("\u786e\u5b9a", new DialogInterface.OnClickListener() { // 设置“确定”按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.restartPackage();
                    }
                });
                exitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        Utils.restartPackage();
                    }
                });
                exitDialog.show();
            }
        });
    }

    /**
     * 通知lua层充值失败
     * @return 0
     */
    public static int notifyChargeFailed(String msg, float chargeNum, String chargeId) {
        // The JSON is built on the caller's thread before queuing, so the Lua function
        // "charge_notify_failed" receives the values as they were at call time. If there is no GL
        // view the notification is dropped, and 0 is returned either way.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("failedMsg", msg);
        map.put("chargeNum", chargeNum);
        map.put("chargeId", chargeId);
        final JSONObject jObject = new JSONObject(map);

        Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
        if(view != null){
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("charge_notify_failed",jObject.toString());
                }
            });
        }
        return 0;
    }

    /**
     * 通知lua层充值结果
     * @return 0
     */
    public static int notifyChargeResult(String orderId, float chargeNum, String goods, String payChannel) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orderId", orderId);
        map.put("chargeNum", chargeNum);
        // The goods argument is sent under the key "chargeId", matching the key name used by
        // notifyChargeFailed.
        map.put("chargeId", goods);
        map.put("payChannel", payChannel);
        final JSONObject jObject = new JSONObject(map);

        Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
        if(view != null){
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("charge_notify_by_pay",jObject.toString());
                }
            });
        }
        return 0;
    }

    public static String getPackageName() {
        // Returns "" if the package lookup fails.
        String pkgName = "";
        try {
            PackageInfo packInfo = Utils.getActivity().getPackageManager().getPackageInfo(Utils.getActivity().getPackageName(), 0);
            pkgName = packInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pkgName;
    }

    // 获取apk的签名
    public static String getSingInfo() {
        try {
            // Hashes only the first signing certificate, returning the same uppercase hex MD5 as
            // getMD5. Any exception, such as an empty signature array, is printed and produces "".
            PackageInfo packageInfo = Utils.getActivity().getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            Signature sign = signs[0];
            return getMD5(sign.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Parses the bytes as an X.509 certificate and prints its fields. The signature and encoded
     * bytes are printed as if they were UTF-8 text. Always returns "", whether or not parsing
     * succeeds.
     */
    public static String parseSignature(byte[] signature) {
        try {
            CertificateFactory certFactory = CertificateFactory
                    .getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(signature));
            String pubKey = cert.getPublicKey().toString();
            String signNumber = cert.getSerialNumber().toString();
            System.out.println("md5:"
                    + new String(cert.getSignature(), "UTF-8"));
            System.out.println("md5:"
                    + new String(cert.getEncoded(), "UTF-8"));
            System.out.println("signName:" + cert.getSigAlgName());
            System.out.println("pubKey:" + pubKey);
            System.out.println("signNumber:" + signNumber);
            System.out.println("subjectDN:" + cert.getSubjectDN().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    //##################################################################################################### 充值相关

    /**
     * 获取读写文件路径
     * @return
     */
    public static String getChargeFile(){
        // The charge file sits directly under the ROM root; setChargeString overwrites it each
        // time it writes.
        return getRomRoot() + "/charge.txt";
    }

    /**
     * 获取 解密的内容
     * @return
     */

    public static String getChargeString(){
        CustomAes aes = new CustomAes(aesKey.getBytes());
        // When the file's bytes come back null, the method returns "" without decrypting.
        byte[] content = FileUtils.getBytes(new File(getChargeFile()));
        if(content != null) {
            // The whole file is decrypted at once, so its length must suit CustomAes as written by
            // setChargeString.
            byte[] input = aes.InvCipher(content, content.length);
            // 解密结果以第一个0字节结尾
            int end = input.length;
            // If no zero byte is found, end stays at the full length. For example, decrypted bytes
            // 7B 7D 00 00 give end 2 and the string "{}".
            for (int i = 0; i < input.length; i++) {
                if(input[i] == 0) {
                    end = i;
                    break;
                }
            }
            String ori = new String(input, 0, end);
            System.out.println("\u89e3\u5bc6\u540e:" + ori);

            return ori;
        }
        return "";
    }

    public static void setChargeString(String content){
        // Null is stored as an empty string, so getChargeString later returns "".
        if(content == null)
            content = "";

        System.out.println("\u52a0\u5bc6\u524d:" + content);

        CustomAes aes = new CustomAes(aesKey.getBytes());
        // Both this method and getChargeString use the default charset, so text survives the round
        // trip only while that charset stays the same.
        byte[] output = aes.Cipher(content.getBytes(), content.getBytes().length);
        try {
            // FileOutputStream truncates, so the encrypted content replaces the whole file. Write
            // errors are printed and the method returns normally.
            DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(getChargeFile())));
            out.write(output);
            out.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 插入新数据
     * @param orderId 订单号
     * @param chargeNum 充值金额
     * @param goods  充值金额 充了多少个钻石
     * @param payChannel 渠道信息
     * @return
     */
    public static boolean insertNewOrder(String orderId, float chargeNum, String goods, String payChannel) {
        //--------
        String charge = getChargeString();
        Object parsed = JsonUtils.parse(charge);

        JsonMap map;
        // An empty file, unparsable text or JSON that is not an object starts a fresh map, and
        // whatever was stored before is discarded on the next write.
        if(parsed == null || !(parsed instanceof JsonMap))
            map = new JsonMap();
        else
            map = (JsonMap) parsed;

        JsonMap object = new JsonMap();
        object.setValue("orderId",orderId);
        object.setValue("chargeNum",chargeNum);
        object.setValue("goods",goods);
        object.setValue("payChannel",payChannel);

        // Orders are keyed by orderId, so inserting the same id again replaces the earlier entry
        // rather than adding a second one.
        map.setValue(orderId,object);

        String result = JsonUtils.generateString(map);

        setChargeString(result);
        //--------

        return true;
    }

    /**
     * 通知lua层有新的充值
     * @return 0
     */
    public static int notifyNewChargeIncoming() {
        // Sends an empty JSON object "{}" to the Lua function "notify_newcharge_incoming"; the
        // call itself is the signal.
        Map<String, Object> map = new HashMap<String, Object>();

        final JSONObject jObject = new JSONObject(map);

        Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
        if(view != null){
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("notify_newcharge_incoming",jObject.toString());
                }
            });
        }
        return 0;
    }

    //##################################################################################################################

    public static int nativeLogin(String userName,String rid,String session){
        // Returns 0 at once; the Lua function "platform_login_result" receives {uid, rid, session}
        // later on the GL thread, or never if there is no GL view.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid",userName);
        map.put("rid",rid);
        map.put("session",session);
        final JSONObject jObject = new JSONObject(map);

        Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
        if(view != null){
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    System.out.println("nativeLogin");
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("platform_login_result",jObject.toString());
                }
            });
        }

        return 0;
    }

    public static void nativeLoginout(){
    	
        // The Lua function "platform_logout" receives an empty JSON object.
        Map<String, Object> map = new HashMap<String, Object>();
        final JSONObject jObject = new JSONObject(map);

        Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
        if(view != null){
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    System.out.println("nativeLoginout");
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("platform_logout",jObject.toString());
                }
            });
        }
    }

    public static int nativeSwitchAccount(String userName,String rid,String session) {
        // Uses the same payload shape as nativeLogin but calls "platform_switch_account" instead,
        // so Lua can tell a switch from a fresh login.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid",userName);
        map.put("rid",rid);
        map.put("session",session);
        final JSONObject jObject = new JSONObject(map);

        Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
        if (view != null) {
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    System.out.println("nativeSwitchAccount");
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("platform_switch_account", jObject.toString());
                }
            });
        }

       return 0;
    }

    /**
     * lua 动态切换游戏多点触摸与非多点触摸功能
     * @param bool true : 多点触摸;  false:非多点触摸
     */
    public static void setMultiTouch(boolean bool) {
        System.out.println("change_multi_touch = " + bool);
        // Does nothing when no GL view exists yet.
        Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
        if (view != null) {
            view.setMulitTouch(bool);
        }
    }
}
