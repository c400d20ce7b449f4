/*
 * Supplies BaseReportingInterceptor with source info parsed from each request and a fixed SDK
 * library name and version, alongside the given ErrorReporter.
 */
package app.net.interceptor;

import com.platform.account.base.data.AcSourceInfo;

import okhttp3.Request;

import account.base.log.ErrorReporter;

public class SourceInfoRequestInterceptor extends BaseReportingInterceptor {

    public SourceInfoRequestInterceptor(ErrorReporter reporter) {
        super(reporter);
    }

    @Override
    public AcSourceInfo getSourceInfo(Request originRequest) {
        return parseSourceInfo(originRequest);
    }

    @Override
    public String getSdkLib() {
        return "com.example.account.netrequest";
    }

    @Override
    public String getSdkVersion() {
        return "1.0.7";
    }
}
