package net.garrobex;

import java.io.IOException;

import net.torranor.AppEnvironment;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Holds the client's place for the environment after the logging interceptor; it sends the request
 * on as it is.
 */
public class EnvironmentInterceptor implements Interceptor {

    public final AppEnvironment environment;

    public EnvironmentInterceptor(AppEnvironment environment) {
        this.environment = environment;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
