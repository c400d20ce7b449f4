/*
 * Carries one log-capture configuration: identifiers (traceId, imei, openId, push registration
 * id), a capture window from beginTime to endTime, and logging settings (force, tag, level,
 * console output, file size, cache queue size, trace sample rate, keywords, business). Every field
 * is private, with a matching getter and setter that copy the value in or out unchanged. toString
 * renders all sixteen fields, and @Keep keeps the members from being removed or renamed by the
 * shrinker.
 */
package com.platform.account.base.log;

import androidx.annotation.Keep;

@Keep
public class AccountLogConfigMsg {
    /**
     * Int and long fields start at 0 and String fields at null until their setters run.
     */
    private int traceId;

    private String imei;

    private String openId;

    /**
     * 推送id
     */
    private String registrationId;

    /**
     * 日志抓取开始时间
     */
    private long beginTime;

    /**
     * 日志抓取结束时间
     */
    private long endTime;

    /**
     * 是否强制打开日志
     */
    private int force;

    /**
     * 指定tag
     */
    private String tracePkg;

    /**
     * 指定日志等级
     */
    private int level;

    /**
     * 指定日志是否打印到console
     */
    private int console;

    /**
     * 指定日志写入文件大小
     */
    private int maxLogSize;

    /**
     * Has no description of its own; it is stored as a plain int like the neighbouring settings.
     */
    private int configurationChecks;

    /**
     * 指定缓存队列最多缓存个数
     */
    private int maxLogInCache;

    /**
     * 指定trace采样率
     */
    private int nearxTraceSimpleRate;

    /**
     * 指定日志中关键字
     */
    private String keyWords;

    private String business;

    /**
     * Returned exactly as stored; the class does not compare it with endTime or interpret its
     * unit.
     */
    public long getBeginTime() {
        return beginTime;
    }

    public String getBusiness() {
        return business;
    }

    public int getConfigurationChecks() {
        return configurationChecks;
    }

    public int getConsole() {
        return console;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * force, console and level are ints, so any value, negatives included, passes through
     * unchanged; the class gives no meaning to particular numbers.
     */
    public int getForce() {
        return force;
    }

    public String getImei() {
        return imei;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public int getLevel() {
        return level;
    }

    public int getMaxLogInCache() {
        return maxLogInCache;
    }

    public int getMaxLogSize() {
        return maxLogSize;
    }

    /**
     * The sample rate is kept as a raw int, with no scaling or bounds.
     */
    public int getNearxTraceSimpleRate() {
        return nearxTraceSimpleRate;
    }

    public String getOpenId() {
        return openId;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public int getTraceId() {
        return traceId;
    }

    public String getTracePkg() {
        return tracePkg;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setConfigurationChecks(int configurationChecks) {
        this.configurationChecks = configurationChecks;
    }

    public void setConsole(int console) {
        this.console = console;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Setters overwrite without validation, so after setLevel(-1), getLevel() returns -1.
     */
    public void setForce(int force) {
        this.force = force;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMaxLogInCache(int maxLogInCache) {
        this.maxLogInCache = maxLogInCache;
    }

    public void setMaxLogSize(int maxLogSize) {
        this.maxLogSize = maxLogSize;
    }

    public void setNearxTraceSimpleRate(int nearxTraceSimpleRate) {
        this.nearxTraceSimpleRate = nearxTraceSimpleRate;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setTraceId(int traceId) {
        this.traceId = traceId;
    }

    public void setTracePkg(String tracePkg) {
        this.tracePkg = tracePkg;
    }

    @Override
    public String toString() {
        // Lists fields in declaration order; String values are wrapped in single quotes and
        // numbers are not, and a null String prints as null inside the quotes, e.g. imei='null'.
        return "AccountLogConfigMsg{"
                + "traceId="
                + traceId
                + ", imei='"
                + imei
                + '\''
                + ", openId='"
                + openId
                + '\''
                + ", registrationId='"
                + registrationId
                + '\''
                + ", beginTime="
                + beginTime
                + ", endTime="
                + endTime
                + ", force="
                + force
                + ", tracePkg='"
                + tracePkg
                + '\''
                + ", level="
                + level
                + ", console="
                + console
                + ", maxLogSize="
                + maxLogSize
                + ", configurationChecks="
                + configurationChecks
                + ", maxLogInCache="
                + maxLogInCache
                + ", nearxTraceSimpleRate="
                + nearxTraceSimpleRate
                + ", keyWords='"
                + keyWords
                + '\''
                + ", business='"
                + business
                + '\''
                + '}';
    }
}
