package network.client;

import java.io.IOException;
import java.util.Objects;

import account.nearlog.LogUtil2;
import app.util4.StringUtils;
import okhttp3.Request;
import okhttp3.d0_2;
import okhttp3.v_2;

public class GrayEnvInterceptor implements v_2 {

    public String grayEnv;

    public GrayEnvInterceptor() {
    }

    @Override
    public d0_2 a(v_2.a_2 chain) throws IOException {
        Request newRequest;
        Request request = ((nt.f_2) chain).f;
        LogUtil2.logWarningTagged("GrayEnvInterceptImpl", "" + this.grayEnv);
        if (StringUtils.isNullOrEmpty(this.grayEnv)) {
            newRequest = request;
        } else {
            Objects.requireNonNull(request);
            Request.a_2 builder = new Request.a_2(request);
            String env = this.grayEnv;
            builder.c.a("X-Env", env);
            newRequest = builder.a();
        }
        return ((nt.f_2) chain).b(newRequest);
    }
}
