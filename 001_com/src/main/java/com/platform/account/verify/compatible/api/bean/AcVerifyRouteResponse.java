/*
 * An empty answer type, so the call's result carries no fields here.
 */
package com.platform.account.verify.compatible.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcVerifyRouteResponse {
}
