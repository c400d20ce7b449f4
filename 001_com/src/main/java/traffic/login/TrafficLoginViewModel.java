/*
 * Holds traffic login state: LiveData for the phone-fetch result that FetchPhoneTask posts,
 * LiveData for an AcTrafficBean, and the statsCollector that FetchPhoneTask requires to be
 * non-null.
 */
package traffic.login;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.platform.account.sign.login.traffic.bean.AcTrafficBean;
import com.platform.account.sign.login.traffic.bean.AcTrafficPreTokenAndFetchResult;

import app.login.state.LoginRegisterViewModel;
import drawing.ShapeDrawer;

public class TrafficLoginViewModel extends LoginRegisterViewModel {
    public MutableLiveData<AcTrafficPreTokenAndFetchResult> phoneResult = new MutableLiveData<>();
    public MutableLiveData<AcTrafficBean> trafficResult = new MutableLiveData<>();
    public ShapeDrawer statsCollector = new ShapeDrawer();

    public TrafficLoginViewModel(Application application) {
        super(application);
    }

    @Override
    public void reset() {
        super.reset();
        // A fresh phoneResult means observers attached after reset do not receive the previous
        // fetch's result. Observers still on the old instance stay there, and trafficResult is
        // kept.
        this.phoneResult = new MutableLiveData<>();
    }
}
