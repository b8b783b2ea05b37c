/* Stand-in for the TalkingData analytics SDK (no registry serves it): each call PlatformUtils makes is logged with its values. */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAMission {
    public static void onBegin(String mission) {
        Log.i("TalkingData", "mission onBegin " + mission);
    }

    public static void onCompleted(String mission) {
        Log.i("TalkingData", "mission onCompleted " + mission);
    }

    public static void onFailed(String mission, String cause) {
        Log.i("TalkingData", "mission onFailed " + mission + " " + cause);
    }
}
