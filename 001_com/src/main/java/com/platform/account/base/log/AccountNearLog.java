package com.platform.account.base.log;

/**
 * The account log: the ids that it writes with each record.
 */
public class AccountNearLog {

    public interface IOpenId {
        String getDuid();

        String getOuid();
    }
}
