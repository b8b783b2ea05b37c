/* Stand-in for the TalkingData analytics SDK (no registry serves it): each call PlatformUtils makes is logged with its values. */
package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Each setter here only logs, where the real TalkingData SDK records the account's details for its
 * reports.
 */
public class TDGAAccount {
    public enum AccountType {
        ANONYMOUS, REGISTERED
    }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        Log.i("TalkingData", "setAccount " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type) {
        Log.i("TalkingData", "account " + accountId + " type " + type);
    }

    public void setAccountName(String name) {
        Log.i("TalkingData", "account " + accountId + " name " + name);
    }

    public void setGameServer(String server) {
        Log.i("TalkingData", "account " + accountId + " server " + server);
    }

    public void setLevel(int level) {
        Log.i("TalkingData", "account " + accountId + " level " + level);
    }
}
