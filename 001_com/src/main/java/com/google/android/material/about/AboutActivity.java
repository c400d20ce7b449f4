package com.google.android.material.about;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.PrivacyOnLineActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.R;
import com.google.android.material.appbar.Appbar;
import com.ixlalor.common.OPThemeOverlay;
import com.ixlalor.common.PackageUtils;

import java.util.Calendar;

public class AboutActivity extends AppCompatActivity {
    private static final boolean DEBUG = true;
    private static final String TAG = "AboutActivity";
    private static final String URL_PRIVACY_POLICY = "https://www.vendor.example/global/legal/privacy-policy";
    private TextView mAppName;
    private TextView mAppRightReservedText;
    private TextView mAppVersion;
    private Appbar mAppbar;
    private Button mButton1;
    private Button mButton2;
    private CardView mIconCardView;
    private ImageView mMinAppIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the views inflated from the layout use the overlaid
        // theme.
        OPThemeOverlay.getInstance().applyThemeOverlays(this);
        setContentView(R.layout.about_activity);
        this.mAppbar = (Appbar) findViewById(R.id.action_bar);
        this.mAppbar.setDisplayHomeAsUpEnabled(true);
        this.mAppbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.this.onBackPressed();
            }
        });
        initView();
        loadAppInfo();
        loadRightReserved();
        // The cast requires lottie_panel to be declared as a FrameLayout; any other view type
        // throws ClassCastException.
        setupLottieAnimationIcon((FrameLayout) findViewById(R.id.lottie_panel));
        // setupReleaseNote has an empty body here, so the panel stays as inflated unless a
        // subclass overrides it.
        setupReleaseNote(findViewById(R.id.release_note_panel));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The home item still reaches super, and super's result is returned whether or not back
        // was pressed.
        return super.onOptionsItemSelected(item);
    }

    public void setupReleaseNote(View panel) {
    }

    public void setupLottieAnimationIcon(FrameLayout panel) {
        boolean minAppIcon = enableMinAppIcon();
        // Exactly one of the animation panel and the small icon card is shown.
        panel.setVisibility(minAppIcon ? View.GONE : View.VISIBLE);
        boolean useMinAppIcon = enableMinAppIcon();
        this.mIconCardView.setVisibility(useMinAppIcon ? View.VISIBLE : View.GONE);
        // The rule puts the app name under whichever icon view stays
        // visible.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.mAppName.getLayoutParams();
        if (useMinAppIcon) {
            params.addRule(RelativeLayout.BELOW, R.id.app_icon_card);
        } else {
            params.addRule(RelativeLayout.BELOW, R.id.lottie_panel);
        }
    }

    private void initView() {
        this.mAppName = (TextView) findViewById(R.id.app_name);
        this.mMinAppIcon = (ImageView) findViewById(R.id.app_icon);
        this.mIconCardView = (CardView) findViewById(R.id.app_icon_card);
        this.mAppVersion = (TextView) findViewById(R.id.app_version);
        this.mAppRightReservedText = (TextView) findViewById(R.id.app_right_reserved);
        this.mButton1 = (Button) findViewById(android.R.id.button1);
        this.mButton2 = (Button) findViewById(android.R.id.button2);
        this.mButton1.setVisibility(enableButton1() ? View.VISIBLE : View.GONE);
        // The spacer follows the same flag as button1, so both are shown or hidden together; with
        // the default false, both are gone.
        findViewById(R.id.button_space).setVisibility(!enableButton1() ? View.GONE : View.VISIBLE);
    }

    public static boolean isNetworkAvailable(Context context) {
        // Returns false when there is no connectivity service, no active network, or the active
        // network is not available.
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
        if (networkinfo == null || !networkinfo.isAvailable()) {
            return false;
        }
        return true;
    }

    private void loadAppInfo() {
        String appName = PackageUtils.getAppName(this);
        // Each view keeps its layout text or image when PackageUtils returns null or 0.
        if (appName != null) {
            this.mAppName.setText(appName);
        }
        String version = PackageUtils.getVersionName(this);
        if (version != null) {
            this.mAppVersion.setText(getString(R.string.about_app_version_text, getSimpleVersion(version)));
        }
        int iconRes = PackageUtils.getAppIcon(this);
        if (iconRes != 0) {
            this.mMinAppIcon.setImageResource(iconRes);
        }
    }

    private void loadRightReserved() {
        // The current year is passed to the string as text.
        this.mAppRightReservedText.setText(getString(R.string.about_app_right_reserved, "" + Calendar.getInstance().get(Calendar.YEAR)));
    }

    public TextView getAppNameTextView() {
        return this.mAppName;
    }

    public TextView getAppVersionTextView() {
        return this.mAppVersion;
    }

    /**
     * Recursively drops the last dot segment while the dot plus its tail is longer than four
     * characters: for "1.2.3.abcdef", 12 - 5 = 7 > 4, so the call recurses on "1.2.3", where 5 - 3
     * = 2 stops it. A string with no dot, or with its only dot at index 0, is returned unchanged.
     */
    public String getSimpleVersion(String version) {
        StringBuilder builder = new StringBuilder(version);
        int lastIndex = builder.lastIndexOf(".");
        if (lastIndex <= 0 || builder.length() - lastIndex <= 4) {
            return version;
        }
        return getSimpleVersion(builder.substring(0, lastIndex));
    }

    public void gotoPrivacy(View button) {
        // The in-app page is used only when the network is available and the uid differs from
        // 1000; otherwise the subclass intent is used, which is null here, so nothing starts.
        if (isNetworkAvailable(this) && getMyUid() != 1000) {
            Intent intent = new Intent(this, PrivacyOnLineActivity.class);
            intent.putExtra("url", URL_PRIVACY_POLICY);
            startActivity(intent);
        } else {
            try {
                Intent intent2 = createPrivacyIntent();
                if (intent2 != null) {
                    startActivity(intent2);
                }
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, e + "  ");
                e.printStackTrace();
            }
        }
    }

    private int getMyUid() {
        return getApplicationInfo().uid;
    }

    public void gotoTermsService(View button) {
        try {
            // createTermserviceIntent returns null here, so this does nothing unless a subclass
            // supplies an intent.
            Intent intent = createTermserviceIntent();
            if (intent != null) {
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, e + "  ");
            e.printStackTrace();
        }
    }

    /**
     * Also used by initView to set the visibility of both button1 and the spacer.
     */
    public boolean enableButton1() {
        return false;
    }

    /**
     * Read twice by setupLottieAnimationIcon: once for the animation panel and once for the icon
     * card and the app name's position.
     */
    public boolean enableMinAppIcon() {
        return true;
    }

    public Intent createPrivacyIntent() {
        return null;
    }

    public Intent createTermserviceIntent() {
        return null;
    }
}
