package app.tips;

/** The user centre's tips card. */
public final class TipsCardHelper {

    /** Told when the user acts on a tips card; needOpenH5Page is whether its web page should open. */
    public interface OnTipsActionListener {

        void onTipsAction(boolean needOpenH5Page);
    }
}
