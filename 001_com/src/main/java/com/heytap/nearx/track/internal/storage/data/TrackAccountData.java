/*
 * Exposes getters only, so outside the storage layer a period is read, not changed. Lists of
 * periods come back from takeoutAccountToUpload, and single ones go in through
 * insertOrUpdateAccount.
 */
package com.heytap.nearx.track.internal.storage.data;

import com.heytap.baselib.database.annotation.DbEntity;
import com.heytap.baselib.database.annotation.DbFiled;

/** Request counts of one period (start_time to end_time) and failure reason, stored until uploaded. */
@DbEntity(tableName = "track_account_data")
public class TrackAccountData {
    private long _id;
    @DbFiled(dbColumnName = "start_time")
    private long startTime;
    @DbFiled(dbColumnName = "end_time")
    private long endTime;
    /**
     * May be null. It is a String with no default, unlike the long counts, which start at 0.
     */
    @DbFiled(dbColumnName = "fail_request_reason")
    private String failRequestReason;
    /**
     * The post count is kept as its own column beside the success and failure counts below.
     */
    @DbFiled(dbColumnName = "post_count")
    private long postCount;
    @DbFiled(dbColumnName = "success_request_count")
    private long successRequestCount;
    @DbFiled(dbColumnName = "fail_request_count")
    private long failRequestCount;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFailRequestReason() {
        return failRequestReason;
    }

    public long getPostCount() {
        return postCount;
    }

    public long getSuccessRequestCount() {
        return successRequestCount;
    }

    public long getFailRequestCount() {
        return failRequestCount;
    }
}
