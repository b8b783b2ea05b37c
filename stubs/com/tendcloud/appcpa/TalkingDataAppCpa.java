/* Stand-in for the TalkingData analytics SDK (no registry serves it): each call PlatformUtils makes is logged with its values. */
package com.tendcloud.appcpa;

import android.util.Log;

/**
 * These calls only reach the Android log; the real TalkingData SDK records each event and reports
 * it to its service.
 */
public class TalkingDataAppCpa {
    public static void onRegister(String accountId) {
        Log.i("TalkingData", "cpa onRegister " + accountId);
    }

    public static void onLogin(String accountId) {
        Log.i("TalkingData", "cpa onLogin " + accountId);
    }

    public static void onPay(String accountId, String orderId, int amount, String currency) {
        Log.i("TalkingData", "cpa onPay " + accountId + " " + orderId + " " + amount + " " + currency);
    }

    private static void custEvent(int n) {
        Log.i("TalkingData", "cpa onCustEvent" + n);
    }

    public static void onCustEvent1() {
        custEvent(1);
    }

    public static void onCustEvent2() {
        custEvent(2);
    }

    public static void onCustEvent3() {
        custEvent(3);
    }

    public static void onCustEvent4() {
        custEvent(4);
    }

    public static void onCustEvent5() {
        custEvent(5);
    }

    public static void onCustEvent6() {
        custEvent(6);
    }

    public static void onCustEvent7() {
        custEvent(7);
    }

    public static void onCustEvent8() {
        custEvent(8);
    }

    public static void onCustEvent9() {
        custEvent(9);
    }

    public static void onCustEvent10() {
        custEvent(10);
    }
}
