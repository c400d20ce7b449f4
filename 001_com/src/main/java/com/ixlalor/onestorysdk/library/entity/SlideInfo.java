package com.ixlalor.onestorysdk.library.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One row of slide_distance: a distance slid on screen and when it was recorded. */
@Entity(tableName = "slide_distance")
public class SlideInfo {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "sliding_distance")
    public double slidingDistance;

    @ColumnInfo(name = "time_stamp")
    public String timeStamp;

    public SlideInfo(double slidingDistance, String timeStamp) {
        this.slidingDistance = slidingDistance;
        this.timeStamp = timeStamp;
    }
}
