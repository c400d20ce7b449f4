package com.platform.usercenter.tech_support.visit.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A visit session: the process's session id, when it started, and the chains recorded in it (all
 * of them, or only the one of an activity).
 */
public class UcVisitSession {

    public String visitSessionId = "";

    public long startTime;

    public final List<UcVisitChain> chains = new ArrayList<>();
}
