/*
 * A g_2 subclass that builds its list as a COUIRecyclerView, replaces the base divider with a
 * PreferenceDividerDecoration, and opens COUI-specific dialog fragments for dialog preferences.
 * onCreateView zeroes the base decoration. onViewCreated re-adds the custom decoration, rebuilding
 * it if onDestroyView cleared its screen. updatePreferenceScreen swaps the root and the decoration
 * together. dividerDecoration is created only in updatePreferenceScreen, so the view hooks add
 * nothing until that method has run once.
 */
package com.garberex.appcompat.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlalor.account.R;

/**
 * 关闭RecyclerView默认的分割线，并添加自定义的分割线 PreferenceDividerDecoration。 <br>
 */
public class PreferenceDividerFragment extends androidx.preference.g_2 {

    /**
     * Read only when adding the decoration, in onViewCreated and updatePreferenceScreen.
     */
    public boolean dividersEnabled = true;
    public PreferenceDividerDecoration dividerDecoration;

    @Override
    public void p(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void k(Preference preference) {
        // The lookup uses the same tag that f.u is given below, so a second request while a dialog
        // is showing does nothing.
        if (getFragmentManager().F("androidx.preference.PreferenceFragment.DIALOG")
            != null) {
            // Don't show the dialog if it's already there
            return;
        }

        // Each branch gives its dialog only the preference key, in a one-entry Bundle under "key".
        androidx.preference.f_2 f;
        if (preference instanceof COUIActivityDialogPreference) {
            final String key = preference.h0;

            f = new ActivityDialogPreferenceFragment();
            final Bundle b = new Bundle(1);
            b.putString("key", key);
            f.setArguments(b);
        } else if (preference instanceof COUIEditTextPreference) {
            final String key = preference.h0;

            f = new EditTextPreferenceDialogFragment();
            final Bundle b = new Bundle(1);
            b.putString("key", key);
            f.setArguments(b);
        } else if (preference instanceof COUIMultiSelectListPreference) {
            final String key = preference.h0;

            f = new MultiSelectListPreferenceDialogFragment();
            final Bundle b = new Bundle(1);
            b.putString("key", key);
            f.setArguments(b);
        } else if (preference instanceof ListPreference) {
            final String key = preference.h0;

            f = new ListPreferenceDialogFragment();
            final Bundle b = new Bundle(1);
            b.putString("key", key);
            f.setArguments(b);
        } else {
            // Any other preference type goes to the base handling, and no target fragment is set
            // here.
            super.k(preference);
            return;
        }

        // setTargetFragment links the dialog to this fragment with request code 0 before it is
        // shown.
        f.setTargetFragment(this, 0);
        f.u(getFragmentManager(),
            "androidx.preference.PreferenceFragment.DIALOG");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View root = super.onCreateView(inflater, container, savedInstanceState);
        // 关闭默认的分割线，改用自定义的分割线装饰
        r(null);
        // 把默认分割线装饰的值置为0并刷新
        androidx.preference.g_2.c_2 defaultDecoration = this.c_4;
        defaultDecoration.b = 0;

        // Makes the list query its decorations again so the change above takes effect.
        q.invalidateItemDecorations();
        return root;
    }

    // 解除分割线装饰与PreferenceScreen的关联
    @Override
    public void onDestroyView() {
        // Only the screen reference is cleared and the decoration object is kept; this makes it
        // return false/0 and marks it for rebuilding in onViewCreated.
        if (dividerDecoration != null) {
            dividerDecoration.preferenceScreen = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The decoration is removed first, so a recreated view never holds it twice.
        if (q != null && dividerDecoration != null && dividersEnabled) {
            // 先移除之前添加的分割线装饰
            q.removeItemDecoration(dividerDecoration);
            if (dividerDecoration.preferenceScreen == null) {
                // 关联已被清空时，按当前的PreferenceScreen重新创建
                dividerDecoration = new PreferenceDividerDecoration(getContext(), d.e);
            }
            //添加自己定义的分割线
            q.addItemDecoration(dividerDecoration);
        }
    }

    // 使用COUIRecyclerView作为列表
    @Override
    public RecyclerView q(LayoutInflater inflater,
                          ViewGroup parent, Bundle savedInstanceState) {
        final COUIRecyclerView recyclerView =
            (COUIRecyclerView) inflater.inflate(R.layout.coui_preference_recyclerview, parent,
                false);

        recyclerView.setEnablePointerDownAction(false);
        recyclerView.setLayoutManager(o());
        recyclerView.setForceDarkAllowed(false);

        return recyclerView;
    }

    /*
     设置新的PreferenceScreen，并为其重新添加自定义的分割线装饰
     */
    public void updatePreferenceScreen(PreferenceScreen preferenceScreen) {
        // The current root in jd.e is compared with the new screen by identity, so passing the
        // same screen changes nothing.
        androidx.preference.j_2 jd = this.d;
        final PreferenceGroup oldRoot = jd.e;
        if (preferenceScreen == oldRoot) {
            return;
        }
        boolean attachRoot;
        if (preferenceScreen != oldRoot) {
            if (oldRoot != null) {
                oldRoot.w();
            }
            jd.e = preferenceScreen;
            attachRoot = true;
        } else {
            attachRoot = false;
        }

        if (attachRoot) {
            u = true;
            if (x) {
                // The hasMessages check keeps at most one what=1 message queued, so back-to-back
                // updates post it once.
                if (!c0.hasMessages(1)) {
                    c0.obtainMessage(1).sendToTarget();
                }
            }
        }
        // The old decoration comes off before a new one is built for the new screen. The new one
        // is built even without a list, so onViewCreated can add it later. A null screen yields a
        // decoration that returns false/0 everywhere.
        if (dividerDecoration != null && q != null) {
            q.removeItemDecoration(dividerDecoration);
        }
        dividerDecoration = new PreferenceDividerDecoration(getContext(),
            preferenceScreen);
        if (q != null && dividersEnabled) {
            q.addItemDecoration(dividerDecoration);
        }
    }
}
