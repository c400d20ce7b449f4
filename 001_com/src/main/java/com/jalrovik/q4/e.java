package com.jalrovik.q4;

/**
 * The first wallet app (q) that the auth request may go to (its package and page address are hidden texts, blanked).
 */
public class e extends a_2 {

    @Override
    public String a() {
        return "";
    }

    @Override
    public String b() {
        return "";
    }
}
