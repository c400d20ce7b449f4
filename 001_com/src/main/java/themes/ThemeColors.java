package themes;

import com.platform.usercenter.account.support.R;

/** The colour resources of the app's theme. */
public class ThemeColors {

    /** The theme's primary colour, used for text that can be tapped. */
    public static int getTextColorRes() {
        return R.color.ac_color_primary_color;
    }
}
