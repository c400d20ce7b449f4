/*
 * Registers the base login config object for each login type key (phone, email and several
 * third-party sign-ins) in one static, insertion-ordered map. The map is filled only by the
 * private constructor, which runs once when InstanceHolder.instance is first touched, so code that
 * reads basicConfigs before that sees an empty map.
 */
package login.config;

import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import thirdlogin.LineLoginConfig;
import thirdlogin.WAuthLoginConfig;
import thirdlogin.WechatLoginConfig;
import thirdlogin.QqLoginConfig;
import thirdlogin.FacebookLoginConfig;
import thirdlogin.GoogleLoginConfig;

import java.util.LinkedHashMap;

import login.config2.VerificationCodeLoginConfig;
import app.login.config.VerifyCodeOnlyConfig;

public class BasicLoginConfigs {
    private BasicLoginConfigs(){
        basicConfigs.put(LoginRegisterTypeId.PHONE.getType(), new VerificationCodeLoginConfig());
        basicConfigs.put(LoginRegisterTypeId.EMAIL.getType(), new VerifyCodeOnlyConfig());
        //微信登陆
        basicConfigs.put(LoginRegisterTypeId.WECHAT.getType(), new WechatLoginConfig());
        //qq登陆
        basicConfigs.put(LoginRegisterTypeId.KOUKOU.getType(), new QqLoginConfig());
        //Facebook登陆
        basicConfigs.put(LoginRegisterTypeId.FACKBOOK.getType(), new FacebookLoginConfig());
        //Google登陆
        basicConfigs.put(LoginRegisterTypeId.GOOGLE.getType(), new GoogleLoginConfig());
        //Line登陆
        basicConfigs.put(LoginRegisterTypeId.LINE.getType(), new LineLoginConfig());
        basicConfigs.put(LoginRegisterTypeId.W_AUTH.getType(), new WAuthLoginConfig());
    }
    public static class InstanceHolder {
        public final static BasicLoginConfigs instance =new BasicLoginConfigs();
    }
    /**
     * Static and shared by all callers; keys are the type strings from LoginRegisterTypeId, and
     * iteration follows the put order in the constructor.
     */
    public static final LinkedHashMap<String,ILoginRegisterLocalConfig> basicConfigs =new LinkedHashMap<>();
}
