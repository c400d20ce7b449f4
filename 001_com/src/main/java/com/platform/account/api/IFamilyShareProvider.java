/*
 * ARouter provider marker that adds no methods to IProvider.
 */
package com.platform.account.api;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IFamilyShareProvider extends IProvider {
}
