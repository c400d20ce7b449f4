// Stand-in for the LINE sign-in SDK's request parameters (SDK not served).
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.List;

/**
 * Holds only the scopes, unlike the LINE SDK's params, which also take a nonce.
 */
public class LineAuthenticationParams {
    public final List<Scope> scopes;

    LineAuthenticationParams(Builder builder) {
        this.scopes = builder.scopes;
    }

    public static class Builder {
        List<Scope> scopes;

        public Builder scopes(List<Scope> scopes) {
            this.scopes = scopes;
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams(this);
        }
    }
}
