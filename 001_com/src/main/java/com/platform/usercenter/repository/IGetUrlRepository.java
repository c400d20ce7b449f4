/*
 * Looks up a URL result for the given type, answering as LiveData of a Resource.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.GetUrlResultBean;

public interface IGetUrlRepository {
    LiveData<Resource<GetUrlResultBean>> getUrl(String type);
}
