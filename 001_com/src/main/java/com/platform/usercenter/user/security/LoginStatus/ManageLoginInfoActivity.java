/*
 * Shows the signed-in account's login history and opens a detail screen for a tapped record.
 * onCreate finds the views, sets up the app bar and then calls initData, which reads the intent
 * extras, wires the list and starts loadLoginInfo. loadLoginInfo sends the stored secondary token
 * to the server, then fills the adapter, shows an empty tip, sends the user to sign in again, or
 * shows an error view that retries when clicked. A tapped record opens LoginInfoDetailActivity for
 * a result, and a RESULT_OK return clears the need-to-set-password flag that later detail launches
 * forward.
 */
package com.platform.usercenter.user.security.LoginStatus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.core.view.ViewCompat;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearListView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.UserCenterApplication;
import com.platform.usercenter.account.R;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.support.ErrorToastUtil;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.user.security.parser.GetLoginInfoProtocol;
import com.platform.usercenter.utils.NetErrorUtil;

/**
 * 历史登录记录Activity
 */
public class ManageLoginInfoActivity extends BaseCommonActivity {

    /**
     * Extra keys: loginInfoEntityKey carries the selected record to the detail screen, and the
     * other two are read from the launching intent in initData.
     */
    public static String loginInfoEntityKey = "intent_extra_login_info_entity";
    public static String latestLoginRecordStampKey = "extra_key_latest_login_record_stamp";
    public static String isShowRedDotKey = "extra_key_is_show_red_dot";

    private NearListView recordListView;
    private NetStatusErrorView errorLoadingView;

    private LoginRecordAdapter recordAdapter;

    /**
     * Read from EXTRA_IS_NEED_SET_PSW, forwarded to every detail screen, and set to false once a
     * detail screen returns RESULT_OK.
     */
    private boolean needSetPsw;
    /**
     * Copied onto every login-info request; after the first successful load, isShowRedDot is
     * cleared and the stamp is reloaded from preferences, so retries send the updated pair.
     */
    private boolean isShowRedDot;
    private long latestLoginRecordStamp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manage_login_info_layout);

        // Must run before setupAppBar, which uses recordListView for nested scrolling, padding and
        // blur.
        findViews();

        setupAppBar();

        // Runs after setupAppBar because it sets the title on the mToolbar assigned there.
        initData();
    }

    private void setupAppBar() {
        mToolbar = (NearToolbar) findViewById(R.id.tb);
        mColorAppBarLayout = (NearAppBarLayout) findViewById(R.id.abl);
        setSupportActionBar(mToolbar);
        mToolbar.setBottomDividerBackground(Color.parseColor("#00000000"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.hideDivider();
        ViewCompat.setNestedScrollingEnabled(recordListView, true);

        // Posted so it runs after layout, when the app bar has a measured height; the list's top
        // padding equals that height, and clipToPadding false lets rows scroll into the padded
        // area.
        mColorAppBarLayout.post(new Runnable() {
            @Override
            public void run() {
                int measuredHeight = mColorAppBarLayout.getMeasuredHeight();
                recordListView.setPadding(0, measuredHeight, 0, 0);
                recordListView.setClipToPadding(false);
            }
        });
        ViewGroup.LayoutParams layoutParams = mColorAppBarLayout.getLayoutParams();
        mColorAppBarLayout.setPadding(mColorAppBarLayout.getPaddingLeft(), mColorAppBarLayout.getPaddingTop(),
                mColorAppBarLayout.getPaddingRight(), mColorAppBarLayout.getPaddingBottom());
        mColorAppBarLayout.setLayoutParams(layoutParams);
        mColorAppBarLayout.setBlurView(recordListView);
    }

    @Override
    protected String currentPageId() {
        return StatHelper.PAGE_ID_MANAGE_LOGIN_INFO;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9001 is the request code openLoginRecordDetail uses, so only a RESULT_OK from the detail
        // screen clears needSetPsw.
        if (requestCode == 9001 && resultCode == RESULT_OK) {
            needSetPsw = false;
        }
    }

    private void findViews() {
        recordListView = (NearListView) Views.findViewById(this, R.id.list);
        errorLoadingView = (NetStatusErrorView) Views.findViewById(this, R.id.error_loading_view);
    }

    private void initData() {
        mToolbar.setTitle(getString(R.string.user_login_status_manager_label));

        Intent intent = getIntent();
        needSetPsw = intent.getBooleanExtra("EXTRA_IS_NEED_SET_PSW", false);
        latestLoginRecordStamp = intent.getLongExtra(latestLoginRecordStampKey, 0);
        isShowRedDot = intent.getBooleanExtra(isShowRedDotKey, false);


        errorLoadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLoginInfo();
            }
        });
        // The header takes list position 0, which is why the click handler subtracts one before
        // asking the adapter for an item.
        View headerView = getLayoutInflater().inflate(R.layout.activity_login_info_records_header_layout, null);
        headerView.setVisibility(View.INVISIBLE);
        recordListView.addHeaderView(headerView);
        recordAdapter = new LoginRecordAdapter(getSelfContext());
        recordListView.setAdapter(recordAdapter);
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StatHelper.trackEvent("60003");
                // Positions count the header, so a tap on position 1 reads adapter item 0.
                ClientLoginRecordEntity item = (ClientLoginRecordEntity) recordAdapter.getItem(position - 1);
                LoginRecordEntity loginRecordEntity = item == null ? null : item.loginRecordEntity;
                if (loginRecordEntity != null) {
                    openLoginRecordDetail(loginRecordEntity);
                }
            }
        });
        loadLoginInfo();
    }

    private void openLoginRecordDetail(LoginRecordEntity loginRecordEntity) {
        Intent intent = new Intent();
        intent.setClass(ManageLoginInfoActivity.this, LoginInfoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(loginInfoEntityKey, loginRecordEntity);
        bundle.putBoolean("EXTRA_IS_NEED_SET_PSW", this.needSetPsw);
        intent.putExtras(bundle);
        startActivityForResult(intent, 9001);
    }

    private void loadLoginInfo() {
        // Without a stored secondary token, the method returns before showing loading, so neither
        // the list nor the error view changes.
        final DBSecondaryTokenEntity secondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(this);
        if (secondaryTokenEntity == null || TextUtils.isEmpty(secondaryTokenEntity.secondaryToken)) {
            return;
        }
        showLoadingState();
        GetLoginInfoProtocol.GetLoginInfoParam param = new GetLoginInfoProtocol.GetLoginInfoParam(secondaryTokenEntity.secondaryToken);
        final String accountName = secondaryTokenEntity.accountName;
        GetLoginInfoProtocol loginInfoProtocol = new GetLoginInfoProtocol();
        loginInfoProtocol.latestLoginRecordStamp = latestLoginRecordStamp;
        loginInfoProtocol.isShowRedDot = isShowRedDot;
        loginInfoProtocol.sendRequestByJson(hashCode(), param, new NetworkCallback<CommonResponse<GetLoginInfoProtocol.ClientLoginInfoResult>>() {
            @Override
            public void onSuccess(CommonResponse<GetLoginInfoProtocol.ClientLoginInfoResult> response) {
                if (response != null) {
                    GetLoginInfoProtocol.ClientLoginInfoResult resultData = response.data;

                    if (response.isSuccess()) {
                        if (resultData != null && resultData.loginRecords != null) {
                            // An empty list shows only the empty tip; updateLoadingState is not
                            // called, so the list stays hidden.
                            if (resultData.loginRecords.size() == 0) {
                                errorLoadingView.showEmptyTip(R.string.user_login_status_manager_empty_list_tip);
                            } else {
                                recordAdapter.setData(resultData.loginRecords);
                                updateLoadingState(true, -1);
                            }
                            // The red-dot state is consumed once; later loads send false and the
                            // stamp saved for this account.
                            if (isShowRedDot) {
                                isShowRedDot = false;
                                latestLoginRecordStamp = SharedPrefsHelper.getLatestLoginRecordStamp(UserCenterApplication.mContext, accountName);
                            }
                            // Returning here skips the generic error state at the end of
                            // onSuccess.
                            return;
                        }
                    } else if (response.error != null) {
                        // An invalid token sends the user to sign in again and shows no error
                        // view.
                        if (NetErrorUtil.isTokenInvalidate(response.error.code)) {
                            jumpToReSignin(accountName);
                            return;
                        } else {
                            ErrorToastUtil.showErrorToast(getSelfContext(), response.getCode() + "", response.getMessage());
                        }
                    }
                }
                // Reached on a null response, a successful response without records, or a failed
                // one whose error is null or is not a token error (that case shows a toast first);
                // the error view gets code 3.
                updateLoadingState(false, 3);
            }

            @Override
            public void onFail(int code) {
                // A network failure passes its own code to the error view.
                updateLoadingState(false, code);
            }

        });
    }

    private void showLoadingState() {
        recordListView.setVisibility(View.GONE);
        errorLoadingView.showLoading();
    }

    /**
     * Success ends loading and shows the list; failure shows the error view, whose click listener
     * calls loadLoginInfo again, and hides the list.
     */
    private void updateLoadingState(boolean success, int code) {
        hideLoadingDialog();
        if (success) {
            errorLoadingView.endLoading();
            recordListView.setVisibility(View.VISIBLE);
        } else {
            errorLoadingView.showError(false, code);
            recordListView.setVisibility(View.GONE);
        }
    }

    /**
     * Server messages are ignored on this screen.
     */
    @Override
    protected void handlerServerMessage(Message msg) {

    }
}
