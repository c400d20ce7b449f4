/*
 * Marker provider type with no methods beyond those of IProvider.
 */
package com.platform.usercenter.push.api;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPushProvider extends IProvider {

}
