/*
 * Plain data holder for user-info guide settings: two string lists of priorities and four integer
 * fields, all public, with no logic.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class UserInfoGuideBean {
    public List<String> priority;
    public int score;
    public int higherScore;
    public int lowerThanScore;
    public int expTimes;
    public List<String> expPriority;
}
