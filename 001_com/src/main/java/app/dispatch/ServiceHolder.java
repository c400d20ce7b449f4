/*
 * Holds one service object, chosen by an int type or passed in directly, and composes calls with
 * it. getInstance lazily builds one shared holder with double-checked locking on the class and a
 * volatile field.
 */
package app.dispatch;

import av.ServiceProxy;
import av.ProxyCall;

import account.net.RetrofitCallHelper;

import com.platform.account.sign.net.LoginRegisterNetService;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ServiceHolder {

    public static ServiceHolder fallbackInstance;
    public static volatile ServiceHolder instance;
    public Object service;

    public ServiceHolder(Object service) {
        this.service = service;
    }

    public static ServiceHolder getInstance() {
        if (instance == null) {
            synchronized (ServiceHolder.class) {
                if (instance == null) {
                    // The literal 0 picks the int constructor over the Object one, so this
                    // holder's service stays null.
                    instance = new ServiceHolder(0);
                }
            }
        }
        return instance;
    }

    public ProxyCall callWith(ProxyCall call) {
        return call.compose((ServiceProxy) service);
    }

    // Type 2 holds a cached thread pool, type 3 the login/register network service; any other type holds nothing.
    public ServiceHolder(int type) {
        if (type != 2) {
            if (type != 3) {
                return;
            }
            service = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(LoginRegisterNetService.class);
            return;
        }
        // No core threads and a SynchronousQueue: each task goes straight to an idle thread or to
        // a new one, and idle threads exit after 10 seconds.
        service = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 10L, TimeUnit.SECONDS, new SynchronousQueue());
    }
}
