/*
 * Holds one public SingleLiveEvent of ProgressBean through which progress updates can be posted
 * and observed.
 */
package com.platform.usercenter.family.viewmodel;

import androidx.lifecycle.ViewModel;

import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.data.ProgressBean;

/**
 * @Description 账号会话viewModel
 */
public class FamilyShareSessionViewModel extends ViewModel {

    public SingleLiveEvent<ProgressBean> mProgressLiveData = new SingleLiveEvent<>();

}
