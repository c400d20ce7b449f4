/*
 * Declares an ARouter provider whose only method exposes family-share status as observable
 * LiveData holding an integer Resource.
 */
package com.platform.usercenter.family.api;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;

public interface IFamilyShareProvider extends IProvider {

    LiveData<Resource<Integer>> getFamilyShareStatus();
}
