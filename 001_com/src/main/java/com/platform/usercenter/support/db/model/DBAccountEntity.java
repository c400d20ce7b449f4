/*
 * Row model for the account table, with a unique constraint on accountName that uses an IGNORE
 * conflict clause. encode() replaces ssoid, authToken, boundMobile, boundEmail and country with
 * their Base64 forms and sets keBi to CONSTANT_DB_ENCODE. decode() reverses this and sets keBi
 * back to CONSTANT_DB_NO_ENCODE, so keBi records which form those fields are in. Each call returns
 * at once when the entity is already in the form it would produce. Both methods are synchronized
 * on the instance, so an encode and a decode cannot interleave on the same object.
 */
package com.platform.usercenter.support.db.model;

import com.heytap.usercenter.accountsdk.helper.Base64Helper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.support.dbwrapper.annotation.ConflictClause;
import com.platform.usercenter.support.dbwrapper.annotation.uniqueConstraints;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;

import java.util.ArrayList;
import java.util.List;

@uniqueConstraints(clause = ConflictClause.IGNORE, columnNames = {"accountName"})
public class DBAccountEntity extends NearmeEntity {
    /**
     * String类型,帐号账号,比如手机号,邮箱
     **/
    public String accountName;
    /**
     * String类型,帐号唯一标识
     **/
    public String ssoid;
    /**
     * String类型,用户手机
     **/
    public String boundMobile;
    /***
     * String类型,邮箱
     */
    public String boundEmail;
    /**
     * String类型,保存自动登录的token令牌
     **/
    public String authToken;
    /**
     * long类型,Token刷新过期时间
     **/
    public long autoTokenExpirationTime;
    /**
     * 加密标记,取值为CONSTANT_DB_ENCODE或CONSTANT_DB_NO_ENCODE
     **/
    public float keBi;
    /**
     * 是否标记当前帐号为当前帐号
     **/
    public int isDefault;
    /**
     * 显示的用户名
     */
    public String showUserName;
    /**
     * 名字是否修改，配合 showUserName使用
     **/
    public int isNameModified;
    /**
     * 此账号是否还需要绑定手机
     **/
    public int isNeed2Bind;
    /**
     * 账号头像
     */
    public String avatar;
    /**
     * 国家
     **/
    public String country;
    /**
     * 名字
     **/
    public String firstName;
    /**
     * 姓
     **/
    public String lastName;
    /**
     * 注册的参数使用
     **/
    public String nearmeName;
    /**
     * 加密字段
     **/
    public static final String CONSTANT_DB_NAME_ISENCODE = "keBi";
    /**
     * 对keBi的标记字段
     **/
    public static final float CONSTANT_DB_ENCODE = 222f;
    /**
     * 对keBi的标记字段
     **/
    public static final float CONSTANT_DB_NO_ENCODE = 0f;
    /**
     * 需要加密解密的列
     */
    public static final String CONSTANT_DB_NAME_AUTHTOKEN = "authToken";
    // Column name of ssoid; it and the authToken column name are both entries of decodeField
    // below.
    public static final String CONSTANT_DB_NAME_SSOID = "ssoid";
    /**
     * 需要解码的字段
     */
    public static List<String> decodeField = new ArrayList<String>();
    /**
     * 忽略加解密的字段
     */
    public static List<String> ignoreEncode = new ArrayList<String>();
    static {
        // Columns named in ignoreEncode are account name, avatar, the keBi flag itself, display
        // name, the three int flags and the expiry time. None of them is among the five fields
        // encode() converts.
        ignoreEncode.add("accountName");
        ignoreEncode.add("avatar");
        ignoreEncode.add(CONSTANT_DB_NAME_ISENCODE);
        ignoreEncode.add("showUserName");
        ignoreEncode.add("isNameModified");
        ignoreEncode.add("isNeed2Bind");
        ignoreEncode.add("isDefault");
        ignoreEncode.add("autoTokenExpirationTime");

        // decodeField holds three names: authToken, ssoid and country. boundMobile and boundEmail
        // are converted by encode() but are not listed here.
        decodeField.add(CONSTANT_DB_NAME_AUTHTOKEN);
        decodeField.add(CONSTANT_DB_NAME_SSOID);
        decodeField.add("country");
    }
    /**
     * Token默认过期时间
     **/
    public static final long CONSTANT_TOKEN_TIMEOUT = 11111111;
    /**
     * 对数据进行加密
     */
    public synchronized DBAccountEntity encode() {
        // 已经加密不加密第二次
        if (keBi == CONSTANT_DB_ENCODE) return this;
        UCLogUtil.e("XXX XXXXXXXXX encode token = ");
        // Each field is overwritten with its Base64 form, and keBi is set only after all five. The
        // early return above stops a second call from encoding twice, which a single decode()
        // would then undo only once.
        ssoid = encode(ssoid);
        authToken = encode(authToken);
        UCLogUtil.e("XXX XXXXXXXXX encode token = ");
        boundMobile = encode(boundMobile);
        boundEmail = encode(boundEmail);
        country = encode(country);
        keBi = CONSTANT_DB_ENCODE;
        return this;
    }
    /**
     * 对数据进行解密
     */
    public synchronized DBAccountEntity decode() {
        // 未加密不进行解密第二次
        if (keBi != CONSTANT_DB_ENCODE) return this;
        UCLogUtil.e("XXX XXXXXXXXX decode token = ");
        // Decodes the same five fields encode() converted, then resets keBi so that a later
        // encode() runs again rather than returning early.
        ssoid = decode(ssoid);
        authToken = decode(authToken);
        boundMobile = decode(boundMobile);
        boundEmail = decode(boundEmail);
        country = decode(country);
        keBi = CONSTANT_DB_NO_ENCODE;
        return this;
    }
    /**
     * @return 表的加密标记
     */
    public boolean isEncodeDB() {
        // Exact float comparison against 222f; any other value, including the 0f default of a new
        // entity, counts as not encoded.
        return keBi == CONSTANT_DB_ENCODE;
    }
    /**
     * Base64编码
     */
    public static String encode(String original) {
        return Base64Helper.base64Encode(original);
    }
    /**
     * Base64解码
     */
    public static String decode(String original) {
        return Base64Helper.base64Decode(original);
    }
}
