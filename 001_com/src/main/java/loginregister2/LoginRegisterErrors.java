/*
 * Holds the fixed error descriptors returned by the login/register chain. Each one pairs a
 * business outcome code from LoginRegisterBizError (SUCCESS, FAIL or CANCEL) with a negative
 * detail code and a log message. Callers read the public constants statically and tell failures
 * apart by the detail code. No two public fields share a detail code. Messages with %s or %d
 * placeholders expect arguments in the order the placeholders appear.
 */
package loginregister2;

import com.platform.account.sign.common.constant.LoginRegisterBizError;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.guidance.data.AcGuidanceBizError;

/**
 * Only static members, so entries are read as LoginRegisterErrors.userCancel and the like; adding
 * a case means adding a field with an unused detail code.
 */
public class LoginRegisterErrors {


    /**
     * The only entry built with the five-argument constructor; its detail code is 0 and both
     * strings are empty, unlike every failure entry, which has a negative code and a message.
     */
    public static final LoginRegisterChainError success = new LoginRegisterChainError(LoginRegisterBizError.SUCCESS.getCode(),
            0, "", 0, "");
    /**
     * Config-loading stage; the %s slot takes the reason text, so a formatted message reads like
     * "login register config load rsp fail timeout".
     */
    public static final LoginRegisterChainError configLoadFail = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318062, "login register config load rsp fail %s");
    public static final LoginRegisterChainError configDataNull = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318063, "login register config rsp data null");
    /**
     * Both agreement-dialog outcomes are filed as CANCEL, not FAIL, so a user who declines is not
     * counted as an error.
     */
    public static final LoginRegisterChainError agreementDialogCancel = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318068, "login agreement dialog cancel");
    public static final LoginRegisterChainError agreementDialogDisagree = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318069, "login agreement dialog disagree");
    /**
     * Local account input checks, run before any request is sent: an empty input gives -318070, a
     * malformed one -318071.
     */
    public static final LoginRegisterChainError accountEmpty = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318070, "login account empty");
    public static final LoginRegisterChainError accountFormatError = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318071, "login account format error");

    /**
     * Entries for the account-check request start here, using the -318001 to -318008 range plus
     * -318034 for the device-token step.
     */
    public static final LoginRegisterChainError checkAccountIdEmpty = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318001, "login check account id empty");
    public static final LoginRegisterChainError deviceTokenFail = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318034, "login check get deviceToken fail, errormsg:%s");
    /**
     * Placeholders go integer first, then text: formatting with 500 and "timeout" gives "login
     * check http fail, code:500 errormsg:timeout". The other http-fail entries below use the same
     * pattern.
     */
    public static final LoginRegisterChainError checkHttpFail = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318003, "login check http fail, code:%d errormsg:%s");
    public static final LoginRegisterChainError checkHttpDataNull = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318004, "login check http data is null");
    /**
     * Redirecting to a web page counts as CANCEL, because the flow leaves the chain rather than
     * failing.
     */
    public static final LoginRegisterChainError onePlusUpdateJumpH5 = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318002, "login check one plus update jump h5 url");
    public static final LoginRegisterChainError checkProcessTokenEmpty = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318008, "login check processToken empty");

    static {
        new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318009, "login valid all process result empty");
        new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318013, "agreement activity finish");
    }

    public static final LoginRegisterChainError checkValidContentEmpty = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318010, "login check valid content empty");


    /**
     * Validation-request stage. Its code:%d errormsg:%s message takes the same argument order as
     * the check stage.
     */
    public static final LoginRegisterChainError validHttpFail = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318005, "login valid http fail, code:%d errormsg:%s");
    /**
     * The message text matches checkHttpDataNull, so only the detail code (-318006 against
     * -318004) tells the validation stage from the check stage.
     */
    public static final LoginRegisterChainError validHttpDataNull = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318006, "login check http data is null");
    public static final LoginRegisterChainError validTicketEmpty = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318007, "login valid http rsp ticket is empty");
    public static final LoginRegisterChainError validResultNull = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318025, "login valid result null");
    /**
     * The account was found unregistered and the user chose not to register, so this is a CANCEL.
     */
    public static final LoginRegisterChainError validNotRegisterCancel = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318024, "login valid not register but cancel");

    static {
        new LoginRegisterChainError(AcGuidanceBizError.FAIL.getCode(), AcGuidanceBizError.FAIL.getCode(), "boot param is null");
    }

    /**
     * Local biometric failure; the %s slot carries the underlying reason.
     */
    public static final LoginRegisterChainError localBiometricValidFail = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318011, "login local biometric valid fail %s");

    static {
        new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318012, "agreement not agree");
    }

    /**
     * Filed as CANCEL even though the message says fail, so a captcha failure does not count in
     * FAIL statistics.
     */
    public static final LoginRegisterChainError checkCaptchaFail = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318014, "login check captcha fail %s");
    /**
     * Traffic-login steps; the messages have no placeholders, so any detail has to be logged
     * separately.
     */
    public static final LoginRegisterChainError trafficFetchPhoneFail = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318036, "traffic login fetch phone fail");
    public static final LoginRegisterChainError trafficPreTokenFail = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318037, "traffic login get preToken fail");
    /**
     * SMS fetch failure is filed as CANCEL, and %s takes the message text.
     */
    public static final LoginRegisterChainError smsDownGetSmsFail = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318048, "sms down get sms fail, msg:%s");


    /**
     * Account-status outcomes during login (-318050 to -318052) and registration (-318053 to
     * -318056, -318061); all are CANCEL because the user either backs out or is sent to an
     * unfreeze page.
     */
    public static final LoginRegisterChainError validFreezeCancel = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318050, "login valid freeze but cancel");
    public static final LoginRegisterChainError validFreezeJumpUnfreeze = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318051, "login valid freeze jump to unfreeze");
    public static final LoginRegisterChainError validAudingCancel = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318052, "login valid auding but cancel");
    public static final LoginRegisterChainError registerFreezeCancel = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318053, "register valid freeze but cancel");
    public static final LoginRegisterChainError registerFreezeJumpUnfreeze = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318054, "register valid freeze jump to unfreeze");
    public static final LoginRegisterChainError registerAudingCancel = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318055, "register valid auding but cancel");
    public static final LoginRegisterChainError registerSecondaryAllocationCancel = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318056, "register valid secondary allocation but cancel");
    public static final LoginRegisterChainError registerExistAccountCancel = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318061, "register exist account but cancel");

    /**
     * Uses the -324xxx range instead of -318xxx, so code-range checks that expect -318 prefixes
     * will not match it.
     */
    public static final LoginRegisterChainError h5TicketNull = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -324001, "h5 result ticket is null");


    /**
     * Completion-request stage, with the same placeholder order as the other http-fail entries.
     */
    public static final LoginRegisterChainError completeHttpFail = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318015, "login complete http fail, code:%d errormsg:%s");
    public static final LoginRegisterChainError completeHttpDataNull = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318016, "login complete http data is null");

    /**
     * %s carries a description of the view model that failed the ISendValidCodeVM type check.
     */
    public static final LoginRegisterChainError sendValidCodeVmMismatch = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318026, "send validcode viewmodel not instanceof ISendValidCodeVM msg:%s");
    public static final LoginRegisterChainError sendValidCodeTypeNull = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318027, "send validcode validType is null");
    public static final LoginRegisterChainError sendValidCodeHttpFail = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318019, "send validcode http fail, code:%d errormsg:%s");
    /**
     * Raised locally before any request when codes are requested again too soon; the message
     * states a 60-second window.
     */
    public static final LoginRegisterChainError sendValidCodeTooFast = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318049, "send validcode local too fast, inner 60s");

    static {
        new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318020, "send validcode http data is null");
    }

    /**
     * Ticket-to-token exchange, the step that follows a successful validation ticket.
     */
    public static final LoginRegisterChainError ticketToTokenHttpFail = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318017, "login ticket 2 token http fail, code:%d errormsg:%s");
    public static final LoginRegisterChainError ticketToTokenDataNull = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318018, "login ticket 2 token http data is null");

    /**
     * Filed as CANCEL because the flow resets when its fragment is destroyed, not because of an
     * error.
     */
    public static final LoginRegisterChainError registerFragmentDestroyCancel = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318064, "login register fragment destroy reset start to cancel");

    /**
     * Generic stop reasons; every one except authFail is CANCEL, so only authFail is reported as a
     * failure.
     */
    public static final LoginRegisterChainError skipToOtherActivity = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318028, "skip to other activity");
    public static final LoginRegisterChainError userCancel = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318029, "user cancel");
    public static final LoginRegisterChainError ctaNotPass = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318031, "cta not pass");
    public static final LoginRegisterChainError unknownReason = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318030, "unknown reason");
    public static final LoginRegisterChainError loginDisableArea = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318032, "login in disable area");
    public static final LoginRegisterChainError authFail = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318035, "Auth fail");


    /**
     * Third-party login: a missing API is FAIL, while a cancelled authorisation and an account
     * with no linked id are CANCEL.
     */
    public static final LoginRegisterChainError thirdIdNoApi = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318065, "third id has no api");
    public static final LoginRegisterChainError mivaRiaCancel = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318066, "third auth cancel");

    static {
        new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318067, "third auth resume");
    }

    public static final LoginRegisterChainError thirdIdNoAccount = new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318038, "third id has no account");

    /**
     * Biometric-login errors, all filed as FAIL.
     */
    public static final LoginRegisterChainError biometricChanged = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318039, "biometric changed");
    public static final LoginRegisterChainError biometricCipherError = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318040, "biometric cipher error");
    /**
     * The only failure entry with an empty message, so logs for it show nothing but the code.
     */
    public static final LoginRegisterChainError biometricEmptyError = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318041, "");
    public static final LoginRegisterChainError biometricUnsupportedVersion = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318042, "android version is not support biometric login");

    static {
        new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318043, "user biometric validate fail");
    }

    /**
     * The cipher is null at validation time, which is separate from biometricCipherError
     * (-318040).
     */
    public static final LoginRegisterChainError biometricCipherNull = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318044, "biometric validate error: cipher is null");

    static {
        new LoginRegisterChainError(LoginRegisterBizError.CANCEL.getCode(), -318045, "biometric authentication cancel");
    }

    /**
     * Decryption and validate-key encryption failures share the FAIL outcome but use separate
     * detail codes.
     */
    public static final LoginRegisterChainError decryptFail = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318046, "decrypt fail");
    public static final LoginRegisterChainError encryptValidateKeyFail = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318047, "encrypt validate key fail");


    /**
     * Passkey path: a missing provider (-318074) is kept apart from a failed authentication
     * (-318075).
     */
    public static final LoginRegisterChainError passkeyProviderNull = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318074, "IPasskeyProvider is null");
    public static final LoginRegisterChainError passkeyAuthFail = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318075, "passkey auth fail");

    /**
     * Token-invalid reasons (-318057 to -318060, then -318073); each account state has its own
     * code so the caller can pick the matching follow-up.
     */
    public static final LoginRegisterChainError requestUserTokenInvalid = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318057, "request user token invalid reason error");
    public static final LoginRegisterChainError accountFrozen = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318058, "account is freeze");
    public static final LoginRegisterChainError accountCleared = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318059, "account is cleared");
    public static final LoginRegisterChainError accountTicked = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318060, "account is ticked");
    public static final LoginRegisterChainError accountLogout = new LoginRegisterChainError(LoginRegisterBizError.FAIL.getCode(), -318073, "logout account");

}
