// Stand-in for the vendor log SDK's trace task record (library not served): the task's settings as plain fields.
package com.heytap.log.dto;

public class TraceConfigDto {
    private String business;
    private long traceId;
    private String imei;
    private String openId;
    private long beginTime;
    private long endTime;
    private int force;
    private String tracePkg;
    private int level;
    private int console;
    private int maxLogSize;
    private int timesPerDay;
    private int queueSize;
    private int sample;
    private String keyWords;
    private int isUploaded;
    private int src;
    private int exactMatchTracePkg;
    private String commons;

    public String getBusiness() { return business; }
    public void setBusiness(String business) { this.business = business; }
    public long getTraceId() { return traceId; }
    public void setTraceId(long traceId) { this.traceId = traceId; }
    public String getImei() { return imei; }
    public void setImei(String imei) { this.imei = imei; }
    public String getOpenid() { return openId; }
    public void setEncryClientId(String openId) { this.openId = openId; }
    public long getBeginTime() { return beginTime; }
    public void setBeginTime(long beginTime) { this.beginTime = beginTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public int getForce() { return force; }
    public void setForce(int force) { this.force = force; }
    public String getTracePkg() { return tracePkg; }
    public void setTracePkg(String tracePkg) { this.tracePkg = tracePkg; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getConsole() { return console; }
    public void setConsole(int console) { this.console = console; }
    public int getMaxLogSize() { return maxLogSize; }
    public void setMaxLogSize(int maxLogSize) { this.maxLogSize = maxLogSize; }
    public int getTimesPerDay() { return timesPerDay; }
    public void setTimesPerDay(int timesPerDay) { this.timesPerDay = timesPerDay; }
    public int getQueueSize() { return queueSize; }
    public void setQueueSize(int queueSize) { this.queueSize = queueSize; }
    public int getSample() { return sample; }
    public void setSample(int sample) { this.sample = sample; }
    public String getKeyWords() { return keyWords; }
    public void setKeyWords(String keyWords) { this.keyWords = keyWords; }
    public int getIsUploaded() { return isUploaded; }
    public void setIsUploaded(int isUploaded) { this.isUploaded = isUploaded; }
    public int getSrc() { return src; }
    public void setSrc(int src) { this.src = src; }

    public void setExactMatchTracePkg(int exactMatchTracePkg) { this.exactMatchTracePkg = exactMatchTracePkg; }

    public void setCommons(String commons) { this.commons = commons; }

    /** True while the current time lies within the task's time span. */
    public boolean isEffort() {
        long now = System.currentTimeMillis();
        return now >= beginTime && now <= endTime;
    }

    @Override
    public String toString() {
        return "TraceConfigDto{business=" + business + ", traceId=" + traceId + ", beginTime=" + beginTime
                + ", endTime=" + endTime + ", force=" + force + ", level=" + level + ", isUploaded=" + isUploaded + ", src=" + src + "}";
    }
}
