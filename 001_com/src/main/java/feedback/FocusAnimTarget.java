package feedback;

import android.view.View;

import com.platform.usercenter.account.support.NearPressFeedbackHelper;

/**
 * Press feedback of one target view: a press scales it down, a release scales it back
 * (NearPressFeedbackHelper's animations). type names the feedback kind the caller asked for.
 */
public class FocusAnimTarget {
    public View target;
    public final int type;

    public FocusAnimTarget(View target, int type) {
        this.target = target;
        this.type = type;
    }

    public void setPressed(boolean pressed) {
        if (target == null) {
            return;
        }
        NearPressFeedbackHelper helper = NearPressFeedbackHelper.INSTANCE;
        if (pressed) {
            target.startAnimation(helper.generatePressAnimation(target));
        } else {
            target.startAnimation(helper.generateResumeAnimation(target, helper.getGuaranteedAnimationValue(target)));
        }
    }
}
