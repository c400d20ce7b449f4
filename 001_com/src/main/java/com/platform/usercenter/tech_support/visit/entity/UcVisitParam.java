package com.platform.usercenter.tech_support.visit.entity;

/**
 * The visit agent's settings: debug mode, how the pages of a chain are recorded and whether the
 * agent logs each page visit.
 */
public class UcVisitParam {

    private boolean mDebug;

    private UcVisitNodeStrategyEnum mStrategyEnum = UcVisitNodeStrategyEnum.EASY;

    private boolean mOpenLogStatus;

    public boolean isDebug() {
        return mDebug;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public UcVisitNodeStrategyEnum getStrategyEnum() {
        return mStrategyEnum;
    }

    public void setStrategyEnum(UcVisitNodeStrategyEnum strategyEnum) {
        mStrategyEnum = strategyEnum;
    }

    public boolean isOpenLogStatus() {
        return mOpenLogStatus;
    }

    public void setOpenLogStatus(boolean openLogStatus) {
        mOpenLogStatus = openLogStatus;
    }
}
