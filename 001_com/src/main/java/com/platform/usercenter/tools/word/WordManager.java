package com.platform.usercenter.tools.word;

/**
 * The shared word (copy text) manager of the components.
 */
public class WordManager {

    private static final WordManager INSTANCE = new WordManager();

    public static WordManager getInstance() {
        return INSTANCE;
    }
}
