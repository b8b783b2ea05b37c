/*
 * Chooses, creates and caches the single channel-specific PlatformBase the app uses. The channel
 * name comes from currPlatform when setPlatform gave one of at least two characters; otherwise it
 * is read from the TD_CHANNEL meta-data of the app's manifest. sharePlatform matches that name
 * case-insensitively against the constants and builds the mapped class through reflection with its
 * public no-argument constructor. It then reports the name to native code through
 * PlatformUtils.nativeSetPlatform. A name with no branch gets an anonymous do-nothing
 * implementation whose accountLogin returns false. Utils.getActivity must return a live activity
 * before any manifest meta-data is read.
 */
package com.td;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Constructor;

public class PlatformAndroid {

    /**
     * Public and mutable. sharePlatform overwrites it with the resolved name, and calling
     * setPlatform after an instance is cached does not change which instance sharePlatform
     * returns.
     */
    public static String currPlatform = "";
    /**
     * Cached instance, assigned only inside the synchronized sharePlatform. If reflection returned
     * null it stays null, so the next call resolves the channel again.
     */
    private static PlatformBase platform = null;

    public static void setPlatform(String Platform) {
        currPlatform = Platform;
    }

    /**
     * Values are compared with equalsIgnoreCase. Constants that no sharePlatform branch tests,
     * such as gfan, zhinei, 91wan and 915, lead to the fallback instance. PlatformHW has the same
     * value as PlatformHuawei, so it lands on the Huawei branch.
     */
    public static final String PlatformOPPO = "oppo";
    public static final String PlatformNd = "91";
    public static final String PlatformKG = "kugou";
    public static final String PlatformUC = "uc";
    public static final String PlatformBR = "br";
    public static final String PlatformDK = "dk";
    public static final String Platform360 = "360";
    public static final String Platform4399 = "4399";
    public static final String PlatformYijie = "yijie";
    public static final String PlatformGFAN = "gfan";
    public static final String PlatformMumayi = "mumayi";
    public static final String PlatformMI = "mi";
    public static final String PlatformYYBAO = "yybao";
    public static final String PlatformYYB = "yyb";
    public static final String PlatformYYJIA = "yyjia";
    public static final String PlatformBaidu = "baidu";
    public static final String PlatformWDJ = "wdj";
    public static final String PlatformMZ = "mz";
    public static final String PlatformFL = "fl";
    public static final String PlatformMigu = "migu";
    public static final String PlatformAZ = "anzhi";
    public static final String PlatformDL = "dl_a";
    public static final String PlatformHuawei = "huawei";
    public static final String PlatformHW="huawei";
    public static final String PlatformEgame = "egame";
    public static final String PlatformLiangtong = "liantong";
    public static final String PlatformITool = "itools_a";
    public static final String PlatformVivo = "vivo";
    public static final String PlatformChongChong = "chongchong";
    public static final String PlatformLenovo = "lenovo";
    public static final String PlatformYYH = "yyh";
    public static final String PlatformMZW = "mzw";
    public static final String PlatformCoolpad = "coolpad";
    public static final String PlatformGP = "guopan";
    public static final String PlatformYeShen = "yeshen";
    public static final String PlatformLK = "lk";
    public static final String PlatformLeshi="leshi";
    public static final String PlatformQM="qm";
    public static final String Platform91wan="91wan";
    public static final String Platform915="915";
    public static final String PlatformZhinei="zhinei";

    public static String getCurrentPlatform() {
        String plat = currPlatform;
        // A preset name of two or more characters is returned as is. For example, "uc" skips the
        // manifest lookup entirely.
        if (plat == null || plat.length() <= 1) {
            try {
                ApplicationInfo appInfo = Utils
                        .getActivity()
                        .getPackageManager()
                        .getApplicationInfo(
                                Utils.getActivity().getPackageName(),
                                PackageManager.GET_META_DATA);
                // String.valueOf yields "null" when the key is absent. It also turns a non-string
                // value, such as an integer stored for a numeric channel like 360, into its text.
                String msg = String.valueOf(appInfo.metaData.get("TD_CHANNEL"));
                // Worked cases: preset "" with TD_CHANNEL "uc" gives "uc". Preset "" with no key
                // gives "zhinei". A one-character preset gives "zhinei" whatever the manifest
                // holds. A null preset takes the manifest text, even "null".
                if (plat != null && (plat.length() != 0 || msg == null || "null".equals(msg))) {
                    plat = "zhinei";
                }else{
                    plat = msg;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // On this exception the preset value is returned unchanged. An absent meta-data
                // bundle is not caught here and throws NullPointerException at the get call.
                e.printStackTrace();
            }
        }
        return plat;
    }

    public static boolean isNeedDownload() {
        try {
            ApplicationInfo appInfo = Utils
                    .getActivity()
                    .getPackageManager()
                    .getApplicationInfo(Utils.getActivity().getPackageName(),
                            PackageManager.GET_META_DATA);
            // Boolean.parseBoolean is true only for "true" in any letter case. A missing key gives
            // "null" and therefore false, while a boolean true in the manifest prints as "true".
            String msg = String.valueOf(appInfo.metaData.get("NEED_DOWNLOAD"));
            return Boolean.parseBoolean(msg);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup throws, so a failed lookup counts as needing the
        // download.
        return true;
    }


    /**
     * Returns true for every channel. The branch in it has no effect.
     */
    public static boolean isNeedShowBg() {
        if (PlatformAndroid.PlatformNd.equals(getCurrentPlatform())) {
        }
        return true;
    }

    /**
     * Any exception, including class not found, no public no-argument constructor, a constructor
     * that throws, or a class that is not a PlatformBase, is printed and gives null.
     */
    public static PlatformBase getPlatformByName(String name) {
        PlatformBase base = null;
        try {
            Class<?> handlerClass = Class.forName(name);
            Constructor<?> constructor = handlerClass.getConstructor();
            base = (PlatformBase) constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }

    /**
     * Synchronized, so concurrent first calls create only one instance. Example: TD_CHANNEL "YYB"
     * resolves to "YYB", matches PlatformYYB ignoring case, and loads com.td.PlatformYYBAO.
     */
    public synchronized static PlatformBase sharePlatform() {
        if (platform == null) {

            // Stores the resolved name so that later reads of currPlatform and the native side see
            // the same channel.
            currPlatform = getCurrentPlatform();
            System.out.println("currPlatform is "+currPlatform);
            if (PlatformAndroid.PlatformNd.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.Platform91");
            } else if (PlatformAndroid.PlatformKG
                    .equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformKG");
            } else if (PlatformAndroid.PlatformUC
                    .equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformUC");
            } else if (PlatformAndroid.PlatformBR
                    .equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformBR");
            } else if (PlatformAndroid.PlatformDK
                    .equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformDK");
            } else if (PlatformAndroid.Platform360
                    .equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.Platform360");
            } else if (PlatformAndroid.Platform4399
                    .equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.Platform4399");
            } else  if (PlatformAndroid.PlatformMI.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformMI");
            } else  if (PlatformAndroid.PlatformBaidu.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformBaidu");
            } else if (PlatformAndroid.PlatformAZ.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformAnZhi");
            } else if (PlatformAndroid.PlatformWDJ.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformWdj");
            } else if (PlatformAndroid.PlatformFL.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformFL");
            } else if (PlatformAndroid.PlatformYYJIA.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformYYJIA");
            }  else if (PlatformAndroid.PlatformOPPO.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformOppo");
            } else if (PlatformAndroid.PlatformYYBAO.equalsIgnoreCase(currPlatform)) {
                // "yybao" and "yyb" both map to the same implementation class.
                platform = getPlatformByName("com.td.PlatformYYBAO");
            } else if (PlatformAndroid.PlatformYYB.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformYYBAO");
            } else if (PlatformAndroid.PlatformHuawei.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformHuawei");
            } else if (PlatformAndroid.PlatformDL.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformDL");
            } else if (PlatformAndroid.PlatformYijie.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformYijie");
            }else if (PlatformAndroid.PlatformMigu.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformMigu");
            } else if (PlatformAndroid.PlatformLiangtong.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformLiangtong");
            }else if (PlatformAndroid.PlatformEgame.equalsIgnoreCase(currPlatform)) {
                System.out.println("getPlatformByName 01");
                platform = getPlatformByName("com.td.PlatformEgame");
            }else if (PlatformAndroid.PlatformITool.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformITools");
            } else if(PlatformAndroid.PlatformVivo.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformVivo");
            } else if(PlatformAndroid.PlatformMZ.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformMZ");
            }else if(PlatformAndroid.PlatformChongChong.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformChongChong");
            }else if(PlatformAndroid.PlatformLenovo.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformLenovo");
            }else if(PlatformAndroid.PlatformYYH.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformYYH");
            }else if(PlatformAndroid.PlatformMZW.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformMZW");
            }else if(PlatformAndroid.PlatformCoolpad.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformCoolpad");
            }else if (PlatformAndroid.PlatformGP.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformGP");
            }else if (PlatformAndroid.PlatformMumayi.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformMumayi");
            }else if (PlatformAndroid.PlatformYeShen.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformYeShen");
            }else if (PlatformAndroid.PlatformLK.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformLK");
            }else if (PlatformAndroid.PlatformLeshi.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformLeshi");
            }else if (PlatformAndroid.PlatformQM.equalsIgnoreCase(currPlatform)) {
                platform = getPlatformByName("com.td.PlatformQM");
            }else {
                System.out.println(
                        "error=====PlatformBase::sharePlatform()==========> error Platform is "
                                + currPlatform);

                // Fallback for unmatched names such as the default "zhinei". pay, userCenter and
                // ensureInit do nothing, and every other hook keeps the PlatformBase default.
                platform = new PlatformBase() {
                    @Override
                    public void pay(int chargeNum, String orderId, String description, int chargeId) {
                    }

                    @Override
                    public void userCenter() {
                    }

                    @Override
                    public void ensureInit(String extParam1, String extParam2, String extParam3) {
                    }

                    @Override
                    public boolean accountLogin(String account, String password, String token) {
                        System.err.println("use base accountLogin is must be error , currPlatform is " + PlatformAndroid.currPlatform);
                        return false;
                    }
                };
            }
            // Runs every time resolution happens, including for the fallback. If reflection gave
            // null, it runs again on the next call.
            PlatformUtils.nativeSetPlatform(currPlatform);
        }
        return platform;
    }

}
