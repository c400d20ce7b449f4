// Stand-in for the vendor's log SDK result callback (library not served): receives one result.
package com.heytap.log.core;

public interface ResultCallback<T> {
    void accept(T result);
}
