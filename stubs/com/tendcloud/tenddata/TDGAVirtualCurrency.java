/* Stand-in for the TalkingData analytics SDK (no registry serves it): each call PlatformUtils makes is logged with its values. */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {
    public static void onChargeRequest(String orderId, String item, double amount, String currency,
            double virtualAmount, String channel) {
        Log.i("TalkingData", "onChargeRequest " + orderId + " " + item + " " + amount + " " + currency + " "
                + virtualAmount + " " + channel);
    }

    public static void onChargeSuccess(String orderId) {
        Log.i("TalkingData", "onChargeSuccess " + orderId);
    }

    public static void onReward(double amount, String reason) {
        Log.i("TalkingData", "onReward " + amount + " " + reason);
    }
}
