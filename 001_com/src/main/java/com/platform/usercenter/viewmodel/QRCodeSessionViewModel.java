/*
 * Holds shared state for a QR-code session: three observable channels for tab changes and QR-code
 * requests, plus plain string fields for the current type, URL and id.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.uws.util.SingleLiveData;
import com.platform.usercenter.bus.SingleLiveEvent;

public class QRCodeSessionViewModel extends ViewModel {

    public MutableLiveData<String> changeTab = new MutableLiveData<>();
    public SingleLiveEvent<Boolean> getQrcodeUrl = new SingleLiveEvent<>();
    public SingleLiveData<Boolean> getQrcodeStatus = new SingleLiveData<>();

    public String mCurrentType;
    public String mQRCodeUrl;
    public String mQid;

    QRCodeSessionViewModel() {}
}
