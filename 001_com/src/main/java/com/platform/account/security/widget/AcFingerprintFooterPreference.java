/*
 * Shows a footer of tip rows under a preference screen. Callers queue tips with addTip, and each
 * bind clears the footer container and builds one AcFooterTipsView row per tip, in the order the
 * tips were added, with the dot shown only on rows added with hasDot.
 */
package com.platform.account.security.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.ixlalor.account.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class AcFingerprintFooterPreference extends Preference {
    /**
     * Tips added after the preference has been bound appear only when it is bound again.
     */
    public List<Pair<Boolean, String>> tips = new ArrayList<>();

    {
        // The instance initializer runs with the constructor, so the footer layout is set before
        // any bind.
        setLayoutResource(R.layout.ac_layout_activity_userinfo_security_fingerprintlockscreen_footer);
    }

    public AcFingerprintFooterPreference(Context context) {
        super(context);
    }

    public void addTip(boolean hasDot, String tip) {
        // Null or empty text is ignored, so no blank rows appear.
        if (TextUtils.isEmpty(tip)) return;
        tips.add(new Pair<Boolean, String>(hasDot, tip));
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder view) {
        LinearLayout container = (LinearLayout) view.findViewById(R.id.root_tips_view);
        // Clearing first keeps rows from piling up when the same view is bound again.
        container.removeAllViews();

        for (int i = 0; i < tips.size(); i++) {
            Pair<Boolean, String> pair = tips.get(i);
            AcFooterTipsView tipsView = new AcFooterTipsView(getContext());
            boolean hasDot = pair.getFirst();
            String tip = pair.getSecond();

            TextView tvTip = tipsView.findViewById(R.id.tips_bottom);
            View dotLayout = tipsView.findViewById(R.id.layout_dot);
            View dotImageView = tipsView.findViewById(R.id.iv_dot);
            if (tvTip != null && dotLayout != null && dotImageView != null) {
                tvTip.setText(tip);
                // Dots are only switched on. Rows without a dot keep the visibility the item
                // layout gives them, since each row is a fresh view.
                if (hasDot) {
                    dotLayout.setVisibility(View.VISIBLE);
                    dotImageView.setVisibility(View.VISIBLE);
                }
            }
            container.addView(tipsView);
        }
    }
}
