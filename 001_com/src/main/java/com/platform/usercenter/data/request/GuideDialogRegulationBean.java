/*
 * Plain holder for guide-dialog settings, with getters and setters and no logic. It holds a
 * number, a comparison flag, a country, times, days and a list of priority strings.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class GuideDialogRegulationBean {

    private int userHNumber;
    private boolean lessThan;
    private String country;
    private int times;
    private int days;
    /**
     * The accessors are named PriorityList, but the field is priority, so anything that maps
     * fields by name sees priority.
     */
    private List<String> priority;

    public int getUserHNumber() {
        return userHNumber;
    }

    public void setUserHNumber(int userHNumber) {
        this.userHNumber = userHNumber;
    }

    public boolean isLessThan() {
        return lessThan;
    }

    public void setLessThan(boolean lessThan) {
        this.lessThan = lessThan;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public List<String> getPriorityList(){
        return priority;
    }

    public void setPriorityList(List<String> priorityList){
        this.priority = priorityList;
    }
}
