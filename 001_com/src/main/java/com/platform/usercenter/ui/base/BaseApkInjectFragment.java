/*
 * Fragment base with the same lifecycle tracking as the ApkInject dialog base. Each hook reports
 * to FragmentInjector with fixed labels and a literal tag, then calls the superclass. onAttach
 * also initialises ApkInject and injects the fragment before super.onAttach.
 */
package com.platform.usercenter.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.platform.usercenter.ApkInject;
import com.platform.usercenter.support.ui.BaseFragment;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;

@IgnoreTrace
public class BaseApkInjectFragment extends BaseFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        // The tag is a fixed string, so all subclasses report under the same tag instead of their
        // own names.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "BaseApkInjectFragment");
        // Initialisation and injection run on each attach, before super.onAttach, so members are
        // set before any later lifecycle callback.
        ApkInject.init();
        ApkInject.getInstance().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is the only hook that also hands the fragment arguments to the tracker.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "BaseApkInjectFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "BaseApkInjectFragment");
        // Returns the superclass's view unchanged; a subclass overrides this to supply its own
        // layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "BaseApkInjectFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "BaseApkInjectFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "BaseApkInjectFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "BaseApkInjectFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "BaseApkInjectFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "BaseApkInjectFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "BaseApkInjectFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
