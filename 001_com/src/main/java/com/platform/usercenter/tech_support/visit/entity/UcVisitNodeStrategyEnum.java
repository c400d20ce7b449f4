package com.platform.usercenter.tech_support.visit.entity;

/**
 * How the visit agent records the pages of a chain. EASY records each page visit as one node.
 */
public enum UcVisitNodeStrategyEnum {
    EASY
}
