/*
 * Mutable holder for the five values of the OneStory query: charge time as a long, photo city
 * count, slide distance as a double, step count and unlock count.
 */
package com.ixlalor.onestorysdk.library.entity;

public class OneStoryData {

    private long chargeTime;
    private int photoCityNumber;
    private double slideDistance;
    private int stepCount;
    private int unlockTimes;

    /**
     * A new instance has every field at zero, which is what OneStory.getOneStoryData returns when
     * it rejects a time range.
     */
    public OneStoryData() {
    }

    public long getChargeTime() {
        return chargeTime;
    }

    public int getPhotoCityNumber() {
        return photoCityNumber;
    }

    public double getSlideDistance() {
        return slideDistance;
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getUnlockTimes() {
        return unlockTimes;
    }

    public void setChargeTime(long chargeTime) {
        this.chargeTime = chargeTime;
    }

    public void setPhotoCityNumber(int photoCityNumber) {
        this.photoCityNumber = photoCityNumber;
    }

    public void setSlideDistance(double slideDistance) {
        this.slideDistance = slideDistance;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setUnlockTimes(int unlockTimes) {
        this.unlockTimes = unlockTimes;
    }
}
