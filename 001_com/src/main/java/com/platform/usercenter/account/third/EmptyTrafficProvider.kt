/*
 * Implements ITrafficProvider as a no-op: init ignores its context, hasTrafficLogin always reports
 * false, and trafficLogin returns whatever AbsentLiveData builds from Empty.emptyData().
 */
package com.platform.usercenter.account.third

import android.content.Context
import androidx.lifecycle.LiveData
import com.platform.usercenter.account.third.api.ITrafficProvider
import com.platform.usercenter.basic.utils.AbsentLiveData
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.provider.Empty

class EmptyTrafficProvider : ITrafficProvider {

    override fun init(context: Context?) {
    }

    override fun trafficLogin(): LiveData<Resource<String>> {
        return AbsentLiveData.create(Empty.emptyData())
    }

    override fun hasTrafficLogin(): Boolean {
        return false
    }
}
