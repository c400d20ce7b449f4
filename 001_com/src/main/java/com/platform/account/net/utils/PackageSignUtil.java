package com.platform.account.net.utils;

/** The network library's package signature state; BaseRequest reads initState so that the class is loaded first. */
public class PackageSignUtil {
    public static int initState;
}
