/*
 * Holds one row per accountName, with REPLACE on conflict: the account's ids, bound contacts,
 * tokens and their expiry time, profile names and avatar. EntityManager writes the int and long
 * fields as integers, keBi (a float) as a real value and the strings as text.
 */
package com.platform.usercenter.support.db.model;

import com.platform.usercenter.support.dbwrapper.annotation.ConflictClause;
import com.platform.usercenter.support.dbwrapper.annotation.uniqueConstraints;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;

/**
 * The signed-in account (the newer table beside DBAccountEntity: it also keeps the tokens).
 */
@uniqueConstraints(clause = ConflictClause.REPLACE, columnNames = {"accountName"})
public class NewDBAccountEntity extends NearmeEntity {
    public String accountName;
    public String ssoid;
    public String boundMobile;
    public String boundEmail;
    public String authToken;
    public String primaryToken;
    public String refreshTicket;
    public String secondaryToken;
    public long autoTokenExpirationTime;
    public float keBi;
    // isDefault, isNameModified and isNeed2Bind are ints, not booleans, so toEntities reads them
    // back with getInt and any stored value returns unchanged.
    public int isDefault;
    public String showUserName;
    public int isNameModified;
    public int isNeed2Bind;
    public String avatar;
    public String country;
    public String firstName;
    public String lastName;
    public String nearmeName;
}
