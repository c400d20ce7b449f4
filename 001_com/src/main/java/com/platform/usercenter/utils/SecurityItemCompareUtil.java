/*
 * Decides whether an old and a new header, body or foot of a scan result show the same content.
 * Text fields are compared with TextUtils.equals and flags with ==, and a body is equal only if
 * its switch lists are also equal element by element, in order.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;

import com.platform.usercenter.data.ScanDetailsResult;

import java.util.List;

/**
 * Content comparison of the security-scan items, so a list refresh redraws only the items whose
 * shown texts, icon or states changed. Two nulls are equal; a null and a value are not.
 */
public final class SecurityItemCompareUtil {

    private SecurityItemCompareUtil() {
    }

    public static boolean compareHeader(ScanDetailsResult.SecurityScanHeader oldHeader,
                                        ScanDetailsResult.SecurityScanHeader newHeader) {
        // Handles nulls before any field is read: (null, null) gives true and (null, header) gives
        // false.
        if (oldHeader == null || newHeader == null) {
            return oldHeader == newHeader;
        }
        // Only title, subTitle and icon decide header equality.
        return TextUtils.equals(oldHeader.title, newHeader.title)
                && TextUtils.equals(oldHeader.subTitle, newHeader.subTitle)
                && TextUtils.equals(oldHeader.icon, newHeader.icon);
    }

    public static boolean compareBody(ScanDetailsResult.SecurityScanBody oldBody,
                                      ScanDetailsResult.SecurityScanBody newBody) {
        if (oldBody == null || newBody == null) {
            return oldBody == newBody;
        }
        return TextUtils.equals(oldBody.type, newBody.type)
                && TextUtils.equals(oldBody.title, newBody.title)
                && TextUtils.equals(oldBody.subTitle, newBody.subTitle)
                && TextUtils.equals(oldBody.icon, newBody.icon)
                && TextUtils.equals(oldBody.buttonText, newBody.buttonText)
                && TextUtils.equals(oldBody.displayDate, newBody.displayDate)
                && oldBody.currentDevice == newBody.currentDevice
                && oldBody.shouldSetPass == newBody.shouldSetPass
                && compareSwitches(oldBody.switches, newBody.switches);
    }

    public static boolean compareFoot(ScanDetailsResult.SecurityScanFoot oldFoot,
                                      ScanDetailsResult.SecurityScanFoot newFoot) {
        if (oldFoot == null || newFoot == null) {
            return oldFoot == newFoot;
        }
        return TextUtils.equals(oldFoot.linkText, newFoot.linkText);
    }

    private static boolean compareSwitches(List<ScanDetailsResult.SecurityScanSwitch> oldList,
                                           List<ScanDetailsResult.SecurityScanSwitch> newList) {
        if (oldList == null || newList == null) {
            return oldList == newList;
        }
        // A different size means a switch was added or removed, so the lists differ without
        // checking any element.
        if (oldList.size() != newList.size()) {
            return false;
        }
        // Elements are paired by index, so the same switches in a new order count as a change.
        for (int i = 0; i < oldList.size(); i++) {
            ScanDetailsResult.SecurityScanSwitch a = oldList.get(i);
            ScanDetailsResult.SecurityScanSwitch b = newList.get(i);
            // A null slot matches only another null slot at the same index.
            if (a == null || b == null) {
                if (a != b) {
                    return false;
                }
                continue;
            }
            // Only these five strings of a switch are compared; a change in any other switch field
            // is not seen as a change.
            if (!TextUtils.equals(a.type, b.type) || !TextUtils.equals(a.title, b.title)
                    || !TextUtils.equals(a.subTitle, b.subTitle) || !TextUtils.equals(a.buttonText, b.buttonText)
                    || !TextUtils.equals(a.switchText, b.switchText)) {
                return false;
            }
        }
        return true;
    }
}
