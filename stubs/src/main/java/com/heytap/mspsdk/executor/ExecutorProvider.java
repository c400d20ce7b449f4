// Stand-in for the vendor service SDK's executor provider (library not served).
package com.heytap.mspsdk.executor;

public interface ExecutorProvider {
}
