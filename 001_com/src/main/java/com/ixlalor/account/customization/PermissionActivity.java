/*
 * Runs a two-step consent screen whose mode comes from the key_type_permission extra: the radar
 * chart step, which is the default when the extra is missing or empty, and the one story step.
 * Agreeing in the radar chart step records that grant and opens a new instance in one story mode.
 * Agreeing there records the second grant, returns to AccountVIPActivity with CLEAR_TOP and
 * finishes. The member navigation value is passed on in every intent and decides where back
 * navigation leads.
 */
package com.ixlalor.account.customization;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.Appbar;
import com.ixlalor.account.R;
import com.ixlalor.account.ui.BaseActivity;
import com.ixlalor.account.util.AccountPermissions;
import com.ixlalor.account.util.DialogUtils;
import com.ixlalor.account.vip.AccountVIPActivity;

public class PermissionActivity extends BaseActivity implements View.OnClickListener {

    private String permissionType;
    /**
     * Read from account_member_navigation with 0 as the default; the value 2 gets its own back
     * handling.
     */
    private int memberNavigation;
    private TextView titleView, summaryView;
    private ImageView imageView;
    private Button disagreeButton, agreeButton;

    @Override
    public void readIntentExtras() {
        memberNavigation = getIntent().getIntExtra("account_member_navigation", 0);
        permissionType = getIntent().getStringExtra("key_type_permission");
        // Both a missing and an empty extra fall back to radar chart mode.
        if (TextUtils.isEmpty(permissionType)) {
            permissionType = "key_radar_chart_permission";
        }
    }

    @Override
    public void initView() {
        DialogUtils.initToolbarWithTitle(this, "");

        Appbar appbar = findViewById(R.id.toolbar);
        appbar.removeDivider();

        titleView = findViewById(R.id.account_title);
        summaryView = findViewById(R.id.account_summary);
        imageView = findViewById(R.id.account_image);
        disagreeButton = findViewById(R.id.account_disagree);
        agreeButton = findViewById(R.id.account_agree);

        disagreeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        // One story mode swaps the close icon, title, summary, image and agree text, and hides the
        // disagree button, so agreeing is the only choice offered there. Radar chart mode keeps
        // the layout's own texts and only sets the image.
        if ("key_one_story_permission".equals(permissionType)) {
            appbar.setNavigationIcon(R.drawable.ic_close);
            titleView.setText(R.string.account_one_story);
            summaryView.setText(R.string.account_customization_one_story_summary);
            imageView.setImageResource(R.drawable.ic_customization_permission_one_story);
            agreeButton.setText(R.string.account_customization_agree_and_continue);
            disagreeButton.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(R.drawable.ic_customization_permission_radar_chart);
        }
        appbar.setNavigationOnClickListener(new NavigationClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // With value 2, back always returns to AccountVIPActivity. When customization is enabled
        // the 2 is passed along; otherwise 1 is sent and the closing animation is applied.
        if (memberNavigation == 2) {
            Intent intent = new Intent(this, AccountVIPActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (AccountPermissions.isCustomizationEnabled()) {
                intent.putExtra("account_member_navigation", memberNavigation);
                startActivity(intent);
            } else {
                intent.putExtra("account_member_navigation", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
            }
        } else {
            // For other values, back from one story mode still goes to AccountVIPActivity, adding
            // request_type only when customization is enabled, while radar chart mode falls back
            // to the normal back behaviour.
            if ("key_one_story_permission".equals(permissionType)) {
                Intent intent = new Intent(this, AccountVIPActivity.class);
                intent.putExtra("account_member_navigation", memberNavigation);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (AccountPermissions.isCustomizationEnabled()) {
                    intent.putExtra("request_type", "request_from_customization");
                }
                startActivity(intent);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_agree:
                // This instance is not finished here, so it stays in the back stack under the one
                // story screen it starts.
                if ("key_radar_chart_permission".equals(permissionType)) {
                    AccountPermissions.setRadarChartPermissionGranted(true);
                    startActivity(new Intent(this, PermissionActivity.class)
                            .putExtra("account_member_navigation", memberNavigation)
                            .putExtra("key_type_permission", "key_one_story_permission")
                    );
                } else {
                    AccountPermissions.setOneStoryPermissionGranted(true);
                    startActivity(new Intent(this, AccountVIPActivity.class)
                            .putExtra("account_member_navigation", memberNavigation)
                            .putExtra("request_type", "request_from_customization")
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    );
                    // Finishing after the one story grant removes this screen even when CLEAR_TOP
                    // has nothing above AccountVIPActivity to clear.
                    finish();
                }
                break;
            case R.id.account_disagree:
                // Declining can only happen in radar chart mode, because the button is hidden in
                // one story mode. It moves on to the one story step without recording any radar
                // chart grant.
                startActivity(new Intent(this, PermissionActivity.class)
                        .putExtra("key_radar_chart_permission", false)
                        .putExtra("account_member_navigation", memberNavigation)
                        .putExtra("key_type_permission", "key_one_story_permission")
                );
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
