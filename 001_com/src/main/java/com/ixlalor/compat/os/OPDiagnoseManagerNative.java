/*
 * Sends diagnostic reports to a diagnose manager: issue counts, log saves and data writes. The
 * constructor chooses once between an OPDiagnoseManagerWrapper and the "opdiagnose" system
 * service, paired with the android.os.OPDiagnoseManager class found by name. Each method repeats
 * the same API-level and a_2.a() test, so it uses whichever fields that constructor branch set.
 * Outside API 26, 28 and 29+, both the constructor and the methods throw OPRuntimeException.
 */
package com.ixlalor.compat.os;

import android.content.Context;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.os.OPDiagnoseManagerWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Method;

public class OPDiagnoseManagerNative {
    /**
     * Taken from the wrapper when a_2.a() is true and otherwise set to 7; unlike the constructor,
     * this choice ignores the API level.
     */
    public static int ISSUE_OTA_FAIL;

    /**
     * The system service object, used as the receiver on the reflective path; it stays null on the
     * wrapper path.
     */
    private Object mDiagnoseManager;
    /**
     * Set only on the wrapper path; the reflective path leaves it null.
     */
    private OPDiagnoseManagerWrapper mOPDiagnoseManagerWrapper;
    /**
     * The class on which each reflective call looks up its method again; no Method objects are
     * kept.
     */
    private Class diagnoseManager;

    static {
        if (a_2.a()) {
            ISSUE_OTA_FAIL = OPDiagnoseManagerWrapper.ISSUE_OTA_FAIL;
        } else {
            ISSUE_OTA_FAIL = 7;
        }
    }

    public OPDiagnoseManagerNative(Context context) {
        if ((Build.VERSION.SDK_INT >= 29) && a_2.a()) {
            mOPDiagnoseManagerWrapper = new OPDiagnoseManagerWrapper(context);
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            // getSystemService returns null when no service is registered under this name, and
            // that null then reaches the later reflective calls as their receiver.
            mDiagnoseManager = context.getSystemService("opdiagnose");
            diagnoseManager = d.c.d.a.a_2.
                    a("android.os.OPDiagnoseManager");
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public boolean addIssueCount(int issueType, int stepType) {
        if ((Build.VERSION.SDK_INT >= 29) && a_2.a()) {
            return mOPDiagnoseManagerWrapper.addIssueCount(issueType, stepType);
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                    Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            Method methodAddIssueCount = c_2.a(diagnoseManager, "addIssueCount",
                    int.class, int.class);
            return (boolean) c_2.a(methodAddIssueCount, mDiagnoseManager,
                    issueType, stepType);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public boolean saveDiagLog(int issueType) {
        if ((Build.VERSION.SDK_INT >= 29) && a_2.a()) {
            return mOPDiagnoseManagerWrapper.saveDiagLog(issueType);
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            Method methodSaveDiagLog = c_2.a(diagnoseManager, "saveDiagLog",
                    int.class);
            return (boolean) c_2.a(methodSaveDiagLog, mDiagnoseManager,
                    issueType);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public boolean writeDiagData(int type, String content) {
        if ((Build.VERSION.SDK_INT >= 29) && a_2.a()) {
            return mOPDiagnoseManagerWrapper.writeDiagData(type, content);
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            Method methodWriteDiagData = c_2.a(diagnoseManager, "writeDiagData",
                    int.class, String.class);
            return (boolean) c_2.a(methodWriteDiagData, mDiagnoseManager,
                    type, content);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

}
