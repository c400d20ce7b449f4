/*
 * Base fragment that logs each lifecycle step with the concrete subclass's simple name, so log
 * output shows which screen moved through which state. It also fans out activity results to its
 * child fragments. Subclasses that override these methods should call super to keep the logging
 * and, for onActivityResult, the forwarding to nested fragments.
 */
package app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import account.nearlog.LogUtil2;
import app.callback2.ActivityHost;

public abstract class BaseFragment extends Fragment implements ActivityHost {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil2.logInfoTagged("BaseFragment", "-------------------" + getClass().getSimpleName() + " onViewCreated -------------------");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In each callback the log follows super, so the line appears after the framework step has
        // run.
        LogUtil2.logInfoTagged("BaseFragment", "------------------- " + getClass().getSimpleName() + " onCreate -------------------");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.logInfoTagged("BaseFragment", "-------------------" + getClass().getSimpleName() + " onResume -------------------");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil2.logInfoTagged("BaseFragment", "-------------------" + getClass().getSimpleName() + " onStart -------------------");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil2.logInfoTagged("BaseFragment", "-------------------" + getClass().getSimpleName() + " onPause -------------------");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil2.logInfoTagged("BaseFragment", "-------------------" + getClass().getSimpleName() + " onStop -------------------");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil2.logInfoTagged("BaseFragment", "-------------------" + getClass().getSimpleName() + " onDestroyView -------------------");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil2.logInfoTagged("BaseFragment", "-------------------" + getClass().getSimpleName() + " onDestroy -------------------");
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Here the tag is the subclass name rather than BaseFragment, so result logs can be
        // filtered by screen.
        LogUtil2.logInfoTagged(getClass().getSimpleName(), "------------------- onActivityResult -------------------");
        LogUtil2.logInfoTagged(getClass().getSimpleName(), "reqCode: " + requestCode + ", resCode: " + resultCode);
        // Each attached child fragment receives the same request code, result code and intent, so
        // nested fragments that started an activity see its result. A child that is itself a
        // BaseFragment passes it further down.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
