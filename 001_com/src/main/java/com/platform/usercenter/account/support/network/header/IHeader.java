/*
 * Contract for the instant version and push registration id header values.
 */
package com.platform.usercenter.account.support.network.header;

import android.content.Context;

public interface IHeader {

     String getInstantVersion(Context context);

     String getRegisterID();
}
