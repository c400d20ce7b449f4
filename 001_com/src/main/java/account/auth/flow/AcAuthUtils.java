package account.auth.flow;

import com.platform.account.token.manager.api.bean.AcBizAuthResponse;
import com.platform.usercenter.account.ams.ipc.AuthResponse;

/**
 * Builds the auth answer sent back to the calling app from the server's biz-auth response.
 */
public final class AcAuthUtils {

    private AcAuthUtils() {
    }

    /** The biz token's values with the caller's signature, this device and region; a missing token leaves them empty. */
    public static AuthResponse buildAuthResponse(AcBizAuthResponse response, String signature, String region) {
        AcBizAuthResponse.AcBizToken bizToken = response.getBizToken();
        if (bizToken == null) {
            bizToken = new AcBizAuthResponse.AcBizToken();
        }
        // Concatenation turns the id into a String. A null id becomes the text "null".
        String deviceId = response.getDeviceId() + "";
        AuthResponse authData = new AuthResponse(bizToken.idToken, bizToken.accessToken, bizToken.refreshToken, signature,
                deviceId, region, bizToken.accessTokenExp, bizToken.refreshTokenExp, bizToken.accessTokenRfAdv, bizToken.refreshTokenRfAdv);
        authData.setExtraDataJson(response.getExtraDataJson());
        return authData;
    }
}
