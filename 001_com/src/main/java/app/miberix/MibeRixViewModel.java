/*
 * ViewModel that keeps a LiveData slot for a trust-device code bean and a NetState, both surviving
 * configuration changes with the owning screen.
 */
package app.miberix;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;

import app.net.NetState;

public class MibeRixViewModel extends ViewModel {
    public MutableLiveData<TrustDeviceCodeBean> deviceCode = new MutableLiveData<>();
    public NetState deviceRequest = new NetState();
}
