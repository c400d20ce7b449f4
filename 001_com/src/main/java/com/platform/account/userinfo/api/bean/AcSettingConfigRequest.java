/*
 * An empty request body with no fields, so it serialises to an empty object.
 */
package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcSettingConfigRequest {
}
