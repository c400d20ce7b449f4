// Stand-in for the vendor cloud-config SDK's task statistics (library not served): records nothing.
package com.heytap.nearx.cloudconfig.stat;

public class TaskStat {
    public void c(int step, Object data) {
    }

    public void b(Throwable error) {
    }
}
