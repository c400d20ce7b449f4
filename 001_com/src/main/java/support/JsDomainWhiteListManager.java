/*
 * Decides whether a URL's host may use the JS bridge, and stores the dynamic whitelist.
 * isDomainInWhiteList first matches the host against fixed suffix constants. Otherwise it falls
 * back to the dynamic set in cachedDomains, loading it once from the "account_sp" JSON under
 * KEY_DOMAIN_WHITE_LIST_JSON. setDomainWhiteList writes that same JSON and replaces the set.
 * Suffix matches accept any subdomain, while dynamic entries must equal the host string exactly.
 */
package support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArraySet;

import com.google.gson.Gson;
import com.platform.account.support.data.DomainEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.config7.EncodedStrings;
import logging.LogUtil;
import account.prefs2.SharedPrefsHelper;

public class JsDomainWhiteListManager {
    /**
     * The suffix constants below are built at class load and compared with String.endsWith against
     * the host.
     */
    private static final String defaultHostSuffix = EncodedStrings.getKeyAlpha();

    private static final String gammaHostSuffix = EncodedStrings.getKeyGamma();

    public static final String deltaHostSuffix = "." + EncodedStrings.getKeyDelta() + "";

    public static final String mobileHostSuffix = "." + defaultHostSuffix + "mobile.com";

    public static final String firstDecodedSuffix = EncodedStrings.decodeString("");

    public static final String secondDecodedSuffix = EncodedStrings.decodeString("");

    public static final String altMobileHostSuffix = "." + gammaHostSuffix + "mobile.com";

    public static final String hostSuffixPrimary = "." + defaultHostSuffix + "";

    public static final String hostSuffixSecondary = "." + defaultHostSuffix + "";

    public static final String thirdDecodedSuffix = EncodedStrings.decodeString("");

    public static final String fourthDecodedSuffix = EncodedStrings.decodeString("");

    public static final String fifthDecodedSuffix = EncodedStrings.decodeString("");

    public static final String sixthDecodedSuffix = EncodedStrings.decodeString("");

    public static final String seventhDecodedSuffix = EncodedStrings.decodeString("");

    /**
     * Stays null until loaded from preferences or set by setDomainWhiteList. Once it is non-null,
     * isDomainInWhiteList never rereads preferences.
     */
    public Set<String> cachedDomains = null;

    private JsDomainWhiteListManager() {
    }

    /**
     * Class initialization creates the single instance once, on first access to this holder.
     */
    public static final class SingletonHolder {
        public static final JsDomainWhiteListManager instance;

        static {
            instance = new JsDomainWhiteListManager();
        }
    }

    public boolean isDomainInWhiteList(Context context, String sourceUrl) {
        boolean valid;
        String host = "";
        URL url = null;
        // On a parse error the exception is logged, url stays null and host stays "", and the
        // checks below still run.
        try {
            url = new URL(sourceUrl);
        } catch (MalformedURLException | IllegalArgumentException exception) {
            android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(exception, android.support.v4.media.StringBuilderOutlines.newBuilder("getHost, exception = "),
                    "JsDomainWhiteListManager");
        }
        if (url != null && url.getUserInfo() == null)
            host = url.getHost();
        if (host.endsWith(secondDecodedSuffix) ||
                host.endsWith(deltaHostSuffix) ||
                host.endsWith(mobileHostSuffix) ||
                host.endsWith(altMobileHostSuffix) ||
                host.endsWith(firstDecodedSuffix) ||
                host.endsWith(hostSuffixPrimary) ||
                host.endsWith(hostSuffixSecondary) ||
                host.endsWith(thirdDecodedSuffix) ||
                host.endsWith(fourthDecodedSuffix) ||
                host.endsWith(fifthDecodedSuffix) ||
                host.endsWith(sixthDecodedSuffix) ||
                host.endsWith(seventhDecodedSuffix)) {
            valid = true;
        } else {
            valid = false;
        }
        if (valid)
            return true;
        // Answer from the loaded set without touching preferences.
        if (this.cachedDomains != null)
            return this.cachedDomains.contains(host);
        SharedPreferences sp = context.getSharedPreferences("account_sp", Context.MODE_PRIVATE);
        String domainWhiteListJson = SharedPrefsHelper.getFrom(sp, "KEY_DOMAIN_WHITE_LIST_JSON", "");
        if (TextUtils.isEmpty(domainWhiteListJson)) {
            LogUtil.logWarningTagged("JsDomainWhiteListManager", "loadDomainList, domainWhiteListJson is null or empty");
        } else {
            try {
                // If Gson throws here, cachedDomains is left null, so the next call reads
                // preferences again.
                List<DomainEntity> domainEntityList = (List<DomainEntity>) new Gson().fromJson(domainWhiteListJson, (new DomainEntityListType(this)).getType());
                if (this.cachedDomains == null)
                    this.cachedDomains = Collections.synchronizedSet(new ArraySet<String>());
                if (domainEntityList != null) {
                    // An empty list leaves an empty non-null set cached, so later calls return
                    // false from the cache without rereading.
                    if (domainEntityList.isEmpty())
                        return this.cachedDomains.contains(host);
                    // URLs are added as stored, and lookups compare them with the bare host string
                    // exactly.
                    for (DomainEntity entity : domainEntityList) {
                        this.cachedDomains.add(entity.getUrl());
                    }
                }
            } catch (Exception exception) {
                // An exception thrown inside the loop can leave a partly filled set cached.
                android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(exception, android.support.v4.media.StringBuilderOutlines.newBuilder("loadDomainList, exception = "),
                        "JsDomainWhiteListManager");
            }
        }
        // The set is null only when the preferences were empty or parsing failed before it was
        // created; both give false.
        return (this.cachedDomains != null) ? this.cachedDomains.contains(host) : false;
    }

    /**
     * Stores whitelist JSON and rebuilds the dynamic domain set from it.
     */
    public void setDomainWhiteList(Context context, String whiteListJson) {
        if (TextUtils.isEmpty(whiteListJson)) {
            LogUtil.logWarningTagged("JsDomainWhiteListManager", "setDomainWhiteList, whiteListJson is empty");
            return;
        }
        LogUtil.logInfoTagged("JsDomainWhiteListManager", whiteListJson);
        // The JSON is persisted before parsing, so malformed input is still stored, and an earlier
        // cache is kept when the parse fails.
        SharedPrefsHelper.put(context, "KEY_DOMAIN_WHITE_LIST_JSON", whiteListJson);
        try {
            List<DomainEntity> domainEntityList = (List<DomainEntity>) new Gson().fromJson(whiteListJson, (new com.google.gson.reflect.TypeToken<List<DomainEntity>>() {

            }).getType());
            // A fresh set is filled and then assigned, replacing the old entries rather than
            // merging. A null or empty list yields an empty set.
            Set<String> domains = Collections.synchronizedSet(new ArraySet<String>());
            if (domainEntityList != null && !domainEntityList.isEmpty()) {
                for (DomainEntity entity : domainEntityList)
                    domains.add(entity.getUrl());
            }
            this.cachedDomains = domains;
        } catch (Exception exception) {
            android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(exception, android.support.v4.media.StringBuilderOutlines.newBuilder("setDomainWhiteList, exception = "),
                    "JsDomainWhiteListManager");
        }
    }
}
