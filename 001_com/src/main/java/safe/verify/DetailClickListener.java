/*
 * Click handler for the guide's add button. It forwards the fragment's detail to the host callback
 * with a false flag, or shows a toast when either the detail or the callback is missing.
 */
package safe.verify;

import android.view.View;

import app.common.ui.ToastUtils;

public class DetailClickListener implements View.OnClickListener {
    public final AddInfoGuideFragment fragment;

    public DetailClickListener(AddInfoGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.detail != null && fragment.callback != null) {
            fragment.callback.showDetailWithFlag(fragment.detail, false);
        } else {
            ToastUtils.show(fragment.getActivity(), "URL is null or empty.");
        }
    }
}
