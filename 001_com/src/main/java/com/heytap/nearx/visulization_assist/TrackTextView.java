package com.heytap.nearx.visulization_assist;

/**
 * A view that is not a TextView but gives the text that visual tracking records for it.
 */
public interface TrackTextView {
    CharSequence getText();
}
