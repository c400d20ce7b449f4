// Stand-in for the usage-story SDK's exception type (not in the sources).
package com.ixlalor.onestorysdk.library.exception;

public class StoryException extends Exception {
    public StoryException(String message) {
        super(message);
    }
}
