package web;

/**
 * A fragment that takes the back press before its activity does.
 */
public interface BackHandlingFragment {

    /**
     * @return true when the fragment handled the back press itself
     */
    boolean onBackPressed();
}
