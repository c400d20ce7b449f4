/*
 * Builds the full table of local login and register configs, keyed by login type string, covering
 * scan, biometric, phone, traffic, SMS, email, third-party, find-phone, passkey, SSOID, clone and
 * W_AUTH entries. As in BasicLoginConfigs, the static map is filled once by the private
 * constructor when InstanceHolder.instance is first loaded. The PHONE and EMAIL keys map here to
 * config classes that allow a password as well as a code, while the basic table uses other classes
 * for those same keys.
 */
package login.config;

import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.biometric.bean.BiometricLoginLocalConfig;

import account.scan.ScanLoginConfig;
import app.login.config.VerifyCodeOrPasswordConfig;
import app.login.traffic.TrafficLoginConfig;
import account.sign.config.SmsLoginRegisterConfig;
import loginconfig.SmsUpLocalConfig;
import thirdlogin.FacebookLoginConfig;
import thirdlogin.GoogleLoginConfig;
import thirdlogin.LineLoginConfig;
import thirdlogin.QqLoginConfig;
import thirdlogin.WAuthLoginConfig;
import thirdlogin.WechatLoginConfig;
import findphone.FindPhoneLoginLocalConfig;
import account.signin.localconfig.PasskeyLocalConfig;
import ssoid.SsoIdLocalConfig;
import clone.CloneLoginConfig;
import login.config2.PhoneAndPasswordLoginConfig;

import java.util.LinkedHashMap;

public class LoginRegisterLocalConfigs {
    /**
     * Runs only from InstanceHolder, so the puts happen once per process and later type lookups
     * see a complete table.
     */
    private LoginRegisterLocalConfigs(){
        localConfigs.put(LoginRegisterTypeId.SCAN.getType(),new ScanLoginConfig());
        //生物识别
        localConfigs.put(LoginRegisterTypeId.BIOMETRIC.getType(),new BiometricLoginLocalConfig());
        //手机号验证码和密码登陆配置
        localConfigs.put(LoginRegisterTypeId.PHONE.getType(),new PhoneAndPasswordLoginConfig());
        //流量登陆
        localConfigs.put(LoginRegisterTypeId.TRAFFIC.getType(),new TrafficLoginConfig());
        //有界面短信
        localConfigs.put(LoginRegisterTypeId.SMS_DOWN.getType(),new SmsLoginRegisterConfig());
        //无界面短信
        localConfigs.put(LoginRegisterTypeId.SMS_UP.getType(),new SmsUpLocalConfig());
        //验证码和密码登陆合并功能
        localConfigs.put(LoginRegisterTypeId.EMAIL.getType(),new VerifyCodeOrPasswordConfig());
        //微信登陆
        localConfigs.put(LoginRegisterTypeId.WECHAT.getType(),new WechatLoginConfig());
        //qq登陆
        localConfigs.put(LoginRegisterTypeId.KOUKOU.getType(),new QqLoginConfig());
        //Facebook登陆
        localConfigs.put(LoginRegisterTypeId.FACKBOOK.getType(),new FacebookLoginConfig());
        //Google登陆
        localConfigs.put(LoginRegisterTypeId.GOOGLE.getType(),new GoogleLoginConfig());
        //Line登陆
        localConfigs.put(LoginRegisterTypeId.LINE.getType(), new LineLoginConfig());
        //快速查找我的手机 登陆
        localConfigs.put(LoginRegisterTypeId.FIND_PHONE.getType(),new FindPhoneLoginLocalConfig());
        //Passkey登陆
        localConfigs.put(LoginRegisterTypeId.PASSKEY.getType(),new PasskeyLocalConfig());
        // A second put for SCAN replaces the value with a fresh ScanLoginConfig; LinkedHashMap
        // keeps the key in its first slot, so SCAN still iterates first.
        localConfigs.put(LoginRegisterTypeId.SCAN.getType(),new ScanLoginConfig());
        //SSOID
        localConfigs.put(LoginRegisterTypeId.SSOID.getType(),new SsoIdLocalConfig());
        localConfigs.put(LoginRegisterTypeId.TOKEN_CLONE.getType(), new CloneLoginConfig());
        localConfigs.put(LoginRegisterTypeId.W_AUTH.getType(), new WAuthLoginConfig());
    }
    public static class InstanceHolder {
        public final static LoginRegisterLocalConfigs instance=new LoginRegisterLocalConfigs();
    }
    /**
     * Reads return an empty map until InstanceHolder.instance has been initialized, and this class
     * never removes entries.
     */
    public static final LinkedHashMap<String,ILoginRegisterLocalConfig> localConfigs=new LinkedHashMap<>();
}
