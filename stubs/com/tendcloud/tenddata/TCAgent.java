/* Stand-in for the TalkingData analytics SDK (no registry serves it): each call PlatformUtils makes is logged with its values. */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {
    public static void onPageStart(Context context, String pageName) {
        Log.i("TalkingData", "onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.i("TalkingData", "onPageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> values) {
        Log.i("TalkingData", "onEvent " + eventId + " " + label + " " + values);
    }
}
