package app.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.StringBuilderOutlines;

import androidx.activity.result.contract.ActivityResultContract;

import com.platform.account.country.ui.CountryActivity;

import account.nearlog.LogUtil2;

/**
 * 启动 CountryActivity 并把其选择的区号结果解析为 String。
 *
 * - parseResult：解析 resultCode 和 Intent，返回选中的 countryCode 或 null。
 * - createIntent：返回指向 CountryActivity 的显式 Intent。
 */
public class CountryCodeResultContract extends ActivityResultContract {
    private static final String TAG = "AcGetCountryCallingCodeActivityResultContract";

    @Override
    public Intent createIntent(Context context, Object country) {
        // The input must be a String or null; null is logged as "null".
        LogUtil2.logInfoTagged(TAG, (String) country + ": createIntent CountryActivity");
        // The input is only logged and is never passed to CountryActivity.
        return new Intent(context, CountryActivity.class);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        String countryCode = null;
        // Any result code other than RESULT_OK, or a null intent, yields null.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            countryCode = intent.getStringExtra(CountryActivity.COUNTRY_CODE);
        }
        StringBuilderOutlines.logInfoWithValue("parseResult countryCode=", countryCode, TAG);
        return countryCode;
    }
}
