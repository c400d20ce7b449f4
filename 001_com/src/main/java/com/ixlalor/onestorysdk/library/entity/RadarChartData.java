/*
 * Mutable holder for the five values of the radar-chart query: call log time, game usage time and
 * music playing time (both longs), photo count and step count.
 */
package com.ixlalor.onestorysdk.library.entity;

public class RadarChartData {

    private int callLogTime;
    private long gameUsageTime;
    private long musicPlayingTime;
    private int photoTimes;
    private int stepCount;

    /**
     * Leaves all fields at zero; OneStory.getRadarChartData returns such an instance for an
     * invalid range.
     */
    public RadarChartData() {
    }

    public int getCallLogTime() {
        return callLogTime;
    }

    public long getGameUsageTime() {
        return gameUsageTime;
    }

    public long getMusicPlayingTime() {
        return musicPlayingTime;
    }

    public int getPhotoTimes() {
        return photoTimes;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setCallLogTime(int callLogTime) {
        this.callLogTime = callLogTime;
    }

    public void setGameUsageTime(long gameUsageTime) {
        this.gameUsageTime = gameUsageTime;
    }

    public void setMusicPlayingTime(long musicPlayingTime) {
        this.musicPlayingTime = musicPlayingTime;
    }

    public void setPhotoTimes(int photoTimes) {
        this.photoTimes = photoTimes;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    /**
     * Fields print in an order different from their declaration, starting with stepCount; a fresh
     * instance prints as RadarChartData{stepCount=0, gameUsageTime=0, musicPlayingTime=0,
     * callLogTime=0, photoTimes=0}.
     */
    @Override
    public String toString() {
        return "RadarChartData{" +
                "stepCount=" + stepCount +
                ", gameUsageTime=" + gameUsageTime +
                ", musicPlayingTime=" + musicPlayingTime +
                ", callLogTime=" + callLogTime +
                ", photoTimes=" + photoTimes +
                '}';
    }
}
