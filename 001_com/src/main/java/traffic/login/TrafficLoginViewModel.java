package traffic.login;

import android.app.Application;

import androidx.lifecycle.c0_2;

import com.platform.account.sign.login.traffic.bean.AcTrafficBean;
import com.platform.account.sign.login.traffic.bean.AcTrafficPreTokenAndFetchResult;

import app.login.state.LoginRegisterViewModel;
import graphics.ShapeDrawer;

public class TrafficLoginViewModel extends LoginRegisterViewModel {
    public c0_2<AcTrafficPreTokenAndFetchResult> phoneResult = new c0_2<>();
    public c0_2<AcTrafficBean> trafficResult = new c0_2<>();
    public ShapeDrawer statsCollector = new ShapeDrawer();

    public TrafficLoginViewModel(Application application) {
        super(application);
    }

    @Override
    public void reset() {
        super.reset();
        this.phoneResult = new c0_2<>();
    }
}
