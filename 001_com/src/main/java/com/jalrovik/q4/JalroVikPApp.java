package com.jalrovik.q4;

/**
 * The second wallet app (p) that the auth request may go to (its package and page address are hidden texts, blanked).
 */
public class JalroVikPApp extends BaseAuthApp {

    @Override
    public String getPackageName() {
        return "";
    }

    @Override
    public String getUrlPrefix() {
        return "";
    }
}
