/*
 * Builds region and language specific agreement URLs and opens the family sharing agreement page.
 * formatCountryUrl picks a country path from a JSON map in config, falling back to a built-in map,
 * and formats it with the device language tag into a template. openFamilyShareAgreement observes a
 * config-provided URL tied to the calling activity's source info and hands each value to a d_2
 * observer.
 */
package app.account.agreement;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.ArithmeticLogOutlines;

import androidx.biometric.d_2;
import androidx.lifecycle.LifecycleOwner;

import com.platform.account.base.data.AcSourceInfo;

import java.util.Locale;

import account.nearlog.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.io.DeviceInfo2;
import app.config.ConfigRepository;

public class FamilyAgreementHelper {
    /**
     * urlTemplate must hold two %s slots: the country path, then the language tag. For example,
     * "%sterms?lang=%s" with path "oversea/" gives "oversea/terms?lang=" followed by the tag.
     */
    public static String formatCountryUrl(Context context, String urlTemplate) {
        JSONObject countryPaths;
        String countryPathJson = ConfigRepository.SingletonHolder.instance.readConfig("urlCountryPath", null, String.class);
        // A missing or malformed urlCountryPath config lands in the catch, leaving countryPaths
        // null so the built-in map below is used.
        try {
            countryPaths = new JSONObject(countryPathJson);
        } catch (Exception e) {
            LogUtil2.logWarning(e.getMessage());
            countryPaths = null;
        }
        // oversea/ is the default that holds unless a map entry or the non-overseas check replaces
        // it.
        String countryPath = "oversea/";
        if (countryPaths == null) {
            countryPaths = new JSONObject();
            try {
                countryPaths.put("CN", "mainland/");
                countryPaths.put("OTHER", "oversea/");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String romVersion = DeviceInfo2.getRomVersion();
        if (countryPaths == null) {
            if (!DeviceInfo2.isOverseas()) {
                countryPath = "";
            }
        } else {
            // Lookup order is the key equal to getRomVersion(), then OTHER, then an empty path on
            // a non-overseas device. With the built-in map, the value CN gives mainland/ and any
            // other value gets oversea/ through OTHER.
            String path = countryPaths.optString(romVersion, null);
            if (path != null) {
                countryPath = path;
            } else {
                String otherPath = countryPaths.optString("OTHER", null);
                if (otherPath != null) {
                    countryPath = otherPath;
                } else if (!DeviceInfo2.isOverseas()) {
                    countryPath = "";
                }
            }
        }
        // Locale.US keeps the formatting independent of the device locale; only the language tag
        // argument carries locale data.
        return String.format(Locale.US, urlTemplate, countryPath, DeviceInfo2.getLanguageTag(context));
    }

    public static void openFamilyShareAgreement(final Context context, LifecycleOwner lifecycleOwner) {
        try {
            // context must be an Activity for the cast, and a ClassCastException or any other
            // failure here is logged and swallowed.
            ConfigRepository.SingletonHolder.instance.observeVerificationUrl("moreAboutFamilyShareUrl", AcSourceInfo.getByActivity((Activity) context)).observe(lifecycleOwner, new d_2(context, 4));
        } catch (Exception e) {
            ArithmeticLogOutlines.logErrorWithMessage("openMoreAboutFamilyShare Exception:", e, "AcFamilyAgreementHelper");
        }
    }
}
