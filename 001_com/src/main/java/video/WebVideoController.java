package video;

/**
 * Full-screen video handling of a web page (custom view shown by the WebChromeClient).
 */
public interface WebVideoController {
}
