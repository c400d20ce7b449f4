package com.platform.usercenter.tools.word;

import android.util.SparseIntArray;

/**
 * The shared word (copy text) manager of the components.
 */
public class WordManager {

    private static final WordManager INSTANCE = new WordManager();

    private final SparseIntArray mWords = new SparseIntArray();

    public static WordManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the string resource shown for an error code; a later call for the same code replaces it.
     */
    public WordManager addWord(int code, int resId) {
        mWords.put(code, resId);
        return this;
    }
}
