/*
 * Declares the host hooks a web bridge calls to show a share dialog, report input focus changes
 * and report a loaded URL.
 */
package app.bridge2;

public interface WebBridgeCallback {

    void showShareDialog(boolean needWebPage, String content, String webCallback);

    @Deprecated
    void onInputStateChanged(boolean focusing);

    void onUrlLoaded(String url);
}
