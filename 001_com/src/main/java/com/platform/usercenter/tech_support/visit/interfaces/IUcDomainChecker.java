package com.platform.usercenter.tech_support.visit.interfaces;

/**
 * Tells whether a web page's address belongs to the app's own domains; only such pages are
 * recorded in the visit chains when they finish loading.
 */
public interface IUcDomainChecker {

    boolean isUcDomain(String url);
}
