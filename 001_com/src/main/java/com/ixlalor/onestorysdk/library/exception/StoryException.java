// The usage-story SDK's exception for a tracking mode it can't take.
package com.ixlalor.onestorysdk.library.exception;

public class StoryException extends Exception {
    public StoryException(String message) {
        super(message);
    }
}
