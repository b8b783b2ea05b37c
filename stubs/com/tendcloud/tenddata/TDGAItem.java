/* Stand-in for the TalkingData analytics SDK (no registry serves it): each call PlatformUtils makes is logged with its values. */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {
    public static void onPurchase(String item, int count, double price) {
        Log.i("TalkingData", "item onPurchase " + item + " " + count + " " + price);
    }

    public static void onUse(String item, int count) {
        Log.i("TalkingData", "item onUse " + item + " " + count);
    }
}
