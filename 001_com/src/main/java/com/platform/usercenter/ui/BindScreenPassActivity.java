/*
 * The activity runs the lock-screen password check for a business code and returns the resulting
 * pass key and process token to its caller through setResult. onCreate reads the extras, adds a
 * view-less placeholder fragment and starts CheckScreenPassObserver on it. setResultOk then
 * listens on that fragment for two results. "check_result" either stores the pass key and token
 * (code -1010) or ends with a failure. "verification_result" ends with RESULT_OK. Whenever the
 * field bundle is non-null after a setup step, the activity returns RESULT_FIRST_USER with it and
 * finishes.
 */
package com.platform.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.observer.CheckScreenPassObserver;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;

/**
 * 透传锁屏校验的passKey和对应的processToken给调用方
 */
@VisitPage(ignore = true)
@Route(name = "锁屏模块", path = "/account/bind_screen_pass")
@IgnoreTrace
public class BindScreenPassActivity extends BaseAccountActivity {
    public static final String BUSINESS_CODE_ADD_EMERGENCY = "ADD_EMERGENCY";
    public static final String BUSINESS_CODE_DEL_EMERGENCY = "DEL_EMERGENCY";
    public static final String BUSINESS_CODE_REBIND_MOBILE = "REBIND_MOBILE";
    public static final String BUSINESS_CODE_BIND_MOBILE = "BIND_MOBILE";
    public static final String BUSINESS_CODE_RESET_PD = "RESET_PASSWD";
    public static final String BUSINESS_CODE_BIND_SCREEN_PASS = "BIND_SCREEN_PASS";
    public static final String BUSINESS_CODE_BIND_EMAIL = "BIND_EMAIL";
    public static final String BUSINESS_CODE_REBIND_EMAIL = "REBIND_EMAIL";
    public static final String BUSINESS_CODE = "businessCode";
    public static final String BUSINESS_TIPS = "businessTips";
    public static final String PASS_KEY = "PASS_KEY";
    public static final String PROCESS_TOKEN = "PROCESS_TOKEN";
    public static final String TAG = "BindScreenPassActivity";
    /**
     * Holds the pending result intent. During onCreate, a non-null value means setup failed and
     * the activity must end.
     */
    private Intent bundle = null;
    private String mProcessToken;
    private String mPassKey;
    private String mTips;
    private String mBusinessCode;
    private CheckScreenPassObserver mCheckScreenPassObserver;

    /**
     * This builds the launch intent. A null or empty businessCode makes the activity fail at once
     * with code -1.
     */
    public static Intent getIntent(Context context, String businessTips, String businessCode) {
        Intent intent = new Intent(context, BindScreenPassActivity.class);
        intent.putExtra(BUSINESS_TIPS, businessTips);
        intent.putExtra(BUSINESS_CODE, businessCode);
        return intent;
    }

    /**
     * A missing business code produces an error result with code -1 and an empty msg. Missing tips
     * get a default chosen by code, matched case-insensitively. For example, "bind_mobile" picks
     * tips3. An unknown code leaves mTips as it came in.
     */
    private void readIntent() {
        mTips = getIntent().getStringExtra(BUSINESS_TIPS);
        mBusinessCode = getIntent().getStringExtra(BUSINESS_CODE);
        if (TextUtils.isEmpty(mBusinessCode)) {
            bundle = new Intent();
            bundle.putExtra("code", -1);
            bundle.putExtra("msg", "");
            return;
        }

        //如果没有传递提示信息，则根据业务的不同，填写不同的提示信息
        if (TextUtils.isEmpty(mTips)) {
            if (BUSINESS_CODE_ADD_EMERGENCY.equalsIgnoreCase(mBusinessCode) || BUSINESS_CODE_DEL_EMERGENCY.equalsIgnoreCase(mBusinessCode)) {
                mTips = getString(com.platform.usercenter.account.R.string.ac_ui_uc_verify_screen_pass_tips4);

            } else if (BUSINESS_CODE_REBIND_MOBILE.equalsIgnoreCase(mBusinessCode) || BUSINESS_CODE_BIND_MOBILE.equalsIgnoreCase(mBusinessCode)) {
                mTips = getString(com.platform.usercenter.account.R.string.ac_ui_uc_verify_screen_pass_tips3);

            } else if (BUSINESS_CODE_RESET_PD.equalsIgnoreCase(mBusinessCode)) {
                mTips = getString(com.platform.usercenter.account.R.string.ac_ui_uc_verify_screen_pass_tips2);

            } else if (BUSINESS_CODE_BIND_SCREEN_PASS.equalsIgnoreCase(mBusinessCode)) {
                mTips = getString(com.platform.usercenter.account.R.string.ac_ui_uc_verify_screen_pass_tips1);
            } else if (BUSINESS_CODE_REBIND_EMAIL.equalsIgnoreCase(mBusinessCode) || BUSINESS_CODE_BIND_EMAIL.equalsIgnoreCase(mBusinessCode)) {
                mTips = getString(com.platform.usercenter.account.R.string.ac_ui_uc_verify_screen_pass_tips5);
            }
        }

    }

    private void setResultOk(FragmentManager fragmentManager, final Fragment oldFragment) {
        // Both listeners are tied to oldFragment's lifecycle, so they stop receiving results once
        // that fragment is destroyed.
        fragmentManager.setFragmentResultListener("check_result", oldFragment, (s, bundle1) -> {
            int resultCode = bundle1.getInt("code", 0);
            UCLogUtil.i(TAG, "result = " + resultCode + bundle1.getString("msg", ""));
            // Only -1010 counts as a passed check, and it keeps the activity open to wait for
            // "verification_result". Any other code copies all returned extras and ends with
            // RESULT_FIRST_USER.
            if (resultCode == -1010) {
                CheckBindScreenPassBean checkBindScreenPassBean =
                        JsonUtils.stringToClass(bundle1.getString("check_result", ""), CheckBindScreenPassBean.class);
                mPassKey = checkBindScreenPassBean.getPasskey();
                mProcessToken = checkBindScreenPassBean.getProcessToken();

            } else {
                bundle = new Intent();
                bundle.putExtras(bundle1);
                setResult(RESULT_FIRST_USER, bundle);
                finish();
            }
        });

        // The pass key and token stored by the -1010 branch are sent back here. If that branch
        // never ran, these extras are null.
        fragmentManager.setFragmentResultListener("verification_result", oldFragment, (s, bundle1) -> {
            UCLogUtil.i(TAG, "onVerifyResult: " + bundle1.getBoolean("verification_result", false));
            bundle = new Intent();
            //读取result,passkey和processToken一起给返回去
            bundle.putExtra(BindScreenPassActivity.PASS_KEY, mPassKey);
            bundle.putExtra(BindScreenPassActivity.PROCESS_TOKEN, mProcessToken);
            // Added last, so any key in bundle1 with the same name replaces the pass key or token
            // put above.
            bundle.putExtras(bundle1);
            setResult(RESULT_OK, bundle);
            finish();
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The tracker hook runs before super.onCreate, with the raw launch extras.
        ActivityInjector.INSTANCE.injectOnCreate("Account","Login","BindScreenPassActivity",getIntent().getExtras());
        super.onCreate(savedInstanceState);
        //获取业务码和提示信息
        if (getIntent() != null) {
            readIntent();
        } else {
            bundle = new Intent();
            bundle.putExtra("code", -1);
            bundle.putExtra("msg", "");
        }
        // An invalid intent ends the activity before any fragment or check is created.
        if (bundle != null) {
            setResult(RESULT_FIRST_USER, bundle);
            finish();
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment left under TAG, for example after the activity was recreated, is removed so
        // only one placeholder hosts the check.
        Fragment oldFragment = fragmentManager.findFragmentByTag(TAG);
        if (oldFragment != null) {
            UCLogUtil.d(TAG, "remove oldFragment");
            transaction.remove(oldFragment);
        }
        // The empty Fragment has no view. It serves only as the lifecycle owner for the observer
        // and the result listeners. The commit is asynchronous, so it is not attached yet when the
        // observer is built.
        oldFragment = new Fragment();
        transaction.add(oldFragment, TAG).commit();

        mCheckScreenPassObserver = new CheckScreenPassObserver(oldFragment, true);
        //打开检验锁屏密码主流程
        if (!mCheckScreenPassObserver.launch(mTips, mBusinessCode)) {
            bundle = new Intent();
            bundle.putExtra("code", -1);
            bundle.putExtra("msg", "");
        } else {
            setResultOk(fragmentManager, oldFragment);
        }
        // This second check catches a launch failure; the earlier check covered only intent
        // errors.
        if (bundle != null) {
            setResult(RESULT_FIRST_USER, bundle);
            finish();
        }
    }
    /**
     * Each lifecycle override below reports the same module, page and class names to
     * ActivityInjector before calling the superclass.
     */
    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account","Login","BindScreenPassActivity");
    	super.onDestroy();
    }

    @Override
    protected void onPause() {
    	ActivityInjector.INSTANCE.injectOnPause("Account","Login","BindScreenPassActivity");
    	super.onPause();
    }

    @Override
    protected void onResume() {
    	ActivityInjector.INSTANCE.injectOnResume("Account","Login","BindScreenPassActivity");
    	super.onResume();
    }

    @Override
    protected void onStart() {
    	ActivityInjector.INSTANCE.injectOnStart("Account","Login","BindScreenPassActivity");
    	super.onStart();
    }

    @Override
    protected void onStop() {
    	ActivityInjector.INSTANCE.injectOnStop("Account","Login","BindScreenPassActivity");
    	super.onStop();
    }
}
