/*
 * Routes each static account query to one shared agent: whatever register last stored or, if
 * nothing was stored before the first query, a lazily built AccountAgentWrapper. Every call reads
 * the current agent afresh, so a later register takes effect for the queries that follow it.
 */
package com.heytap.usercenter.accountsdk;

import android.content.Context;

import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.SignInAccount;

/**
 * The entry of the account SDK: answers from the agent the host registered, else from the default
 * in-process agent.
 */
public final class AccountAgent {
    /**
     * Volatile so that the double-checked read in agent() sees a fully built agent written by
     * another thread.
     */
    private static volatile AccountAgentInterface sAgent;

    private AccountAgent() {
    }

    public static void register(Context context, AccountAgentInterface agent) {
        // Replaces any agent, including a default already built; passing null makes the next query
        // build a new default.
        sAgent = agent;
    }

    private static AccountAgentInterface agent() {
        if (sAgent == null) {
            synchronized (AccountAgent.class) {
                if (sAgent == null) {
                    sAgent = new AccountAgentWrapper();
                }
            }
        }
        return sAgent;
    }

    public static AccountEntity getAccountEntity(Context context, String pkgName) {
        return agent().getAccountEntity(context, pkgName);
    }

    public static String getToken(Context context, String pkgName) {
        return agent().getToken(context, pkgName);
    }

    public static boolean isLogin(Context context, String pkgName) {
        return agent().isLogin(context, pkgName);
    }

    public static void getSignInAccount(Context context, String pkgName, AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        agent().getSignInAccount(context, pkgName, callback);
    }

    public static void reqSignInAccount(Context context, String pkgName, AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        agent().reqSignInAccount(context, pkgName, callback);
    }
}
