// Stand-in for the vendor log SDK's (HLog, not served) upload-task record, read from the push and check JSON.
package com.usertrace.cdo.usertrace.domain.dto;

public class UserTraceConfigDto {

    private long traceId;
    private String startTime;
    private String endTime;
    private int force;

    public long getTraceId() {
        return traceId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getForce() {
        return force;
    }
}
