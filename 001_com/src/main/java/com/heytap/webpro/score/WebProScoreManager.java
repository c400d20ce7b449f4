/*
 * Parses the domain list from JSON with Gson into a volatile list, which setDomainScoreListString
 * replaces as a whole. Both lookups find the first entry whose domain matches the url's host, then
 * parse that entry's string score to an int. An unknown host, an empty url or an unparsable score
 * gives 0. Reads and updates may come from different threads.
 */
package com.heytap.webpro.score;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The security scores of web page domains, from the domain list that the config centre sends: each
 * entry names a domain, its overall score and a score per permission type (1 basic info, 2 location,
 * 3 account, 4 data, 5 finance). A page of a domain that is not on the list scores 0.
 */
public final class WebProScoreManager {
    private static final WebProScoreManager INSTANCE = new WebProScoreManager();

    /**
     * The field is volatile, so a list set on one thread is seen by readers on others; lists are
     * swapped whole, never edited in place.
     */
    private volatile List<DomainScore> domainScores = new ArrayList<>();

    private WebProScoreManager() {
    }

    public static WebProScoreManager getInstance() {
        return INSTANCE;
    }

    public void setDomainScoreListString(String json) {
        List<DomainScore> list = null;
        if (!TextUtils.isEmpty(json)) {
            // Malformed JSON makes Gson throw before the assignment below, so the exception
            // reaches the caller and the previous list stays in place.
            list = new Gson().fromJson(json, new TypeToken<List<DomainScore>>() {
            }.getType());
        }
        // An empty string, or JSON that parses to null, clears the list so every url scores 0.
        domainScores = list == null ? new ArrayList<>() : list;
    }

    public int getScoreByUrl(String url) {
        DomainScore entry = find(url);
        return entry == null ? 0 : parse(entry.score);
    }

    public int getPermissionScore(String url, int permissionType) {
        DomainScore entry = find(url);
        if (entry == null) {
            return 0;
        }
        String value;
        switch (permissionType) {
            case 1:
                value = entry.basicInfo;
                break;
            case 2:
                value = entry.location;
                break;
            case 3:
                value = entry.account;
                break;
            case 4:
                value = entry.data;
                break;
            case 5:
                value = entry.finance;
                break;
            default:
                value = null;
                break;
        }
        // An empty per-type score, or an unknown type, falls back to the overall score. E.g.
        // {score:"60", location:""} gives 60 for type 2, while location "30" gives 30.
        return TextUtils.isEmpty(value) ? parse(entry.score) : parse(value);
    }

    private DomainScore find(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        for (DomainScore entry : domainScores) {
            if (entry == null || TextUtils.isEmpty(entry.url)) {
                continue;
            }
            // An entry's url may be a bare domain or a full address; only its host is compared.
            String domain = entry.url.contains("://") ? Uri.parse(entry.url).getHost() : entry.url;
            // An exact host or any subdomain matches, e.g. host "m.example.com" matches
            // "example.com" but "myexample.com" does not, because the dot is required. The first
            // match in list order wins, so an earlier broad domain shadows a later, more specific
            // entry.
            if (domain != null && (host.equals(domain) || host.endsWith("." + domain))) {
                return entry;
            }
        }
        return null;
    }

    private static int parse(String score) {
        try {
            // Surrounding spaces are trimmed, e.g. " 80 " gives 80, while "80.5" or "high" gives
            // 0.
            return TextUtils.isEmpty(score) ? 0 : Integer.parseInt(score.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static final class DomainScore {
        String url;
        String score;
        String basicInfo;
        String location;
        String account;
        String data;
        String finance;
    }
}
