/*
 * Holds three XML-resource column indices as static ints that are fixed once at class load.
 */
package com.ixlalor.compat.provider;

import android.os.Build;

import d.c.d.a_2;

public class SearchIndexablesContractNative {

    public static int COLUMN_INDEX_XML_RES_CLASS_NAME;
    public static int COLUMN_INDEX_XML_RES_ICON_RESID;
    public static int COLUMN_INDEX_XML_RES_INTENT_ACTION;

    static {
        // Both branches assign the same values: class name at index 2, icon resource id at 3 and
        // intent action at 4, whatever the SDK level or a_2.a() result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            COLUMN_INDEX_XML_RES_CLASS_NAME     = 2;
            COLUMN_INDEX_XML_RES_ICON_RESID     = 3;
            COLUMN_INDEX_XML_RES_INTENT_ACTION  = 4;
        } else {
            COLUMN_INDEX_XML_RES_CLASS_NAME     = 2;
            COLUMN_INDEX_XML_RES_ICON_RESID     = 3;
            COLUMN_INDEX_XML_RES_INTENT_ACTION  = 4;
        }
    }

}
