package com.td;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

import td.json.JsonUtils;

/**
 * Holds the running activity for the adapters and PlatformUtils, and restarts or ends the app.
 */
public class Utils {
    private static Activity activity;

    public static void setActivity(Activity act) {
        activity = act;
    }

    public static Activity getActivity() {
        return activity;
    }

    /**
     * Starts the package's launch activity anew and ends this process.
     */
    public static void restartPackage() {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        Process.killProcess(Process.myPid());
    }

    public static void exitApplication() {
        activity.finish();
        Process.killProcess(Process.myPid());
    }

    /**
     * Adds the object, as a map whose nested objects are maps too, to rstList.
     */
    public static void JsonObject2HashMap(JSONObject jsonObject, ArrayList<Map<?, ?>> rstList) {
        rstList.add((Map<?, ?>) JsonUtils.parse(jsonObject.toString()));
    }
}
