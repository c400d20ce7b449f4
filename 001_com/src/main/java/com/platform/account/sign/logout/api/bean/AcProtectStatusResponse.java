/*
 * Two public flags, freeze and inApplyQuitGuardianProcess, both false until assigned.
 */
package com.platform.account.sign.logout.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcProtectStatusResponse {

    public boolean freeze;
    public boolean inApplyQuitGuardianProcess;
}
