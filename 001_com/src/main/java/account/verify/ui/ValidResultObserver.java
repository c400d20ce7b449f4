/*
 * kind picks which presenter method receives each result. Only 0 is handled. Any other kind is
 * accepted by the constructor but throws IllegalArgumentException on the first change delivered.
 */
package account.verify.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;

import app.login.handler.ChainCallback;
import app.login.state.LoginRegisterViewModel;

/**
 * Hands the validity check's result to the presenter that started it (kind 0).
 */
public final class ValidResultObserver implements Observer<LoginRegisterValidResult> {
    public final BaseValidPresenter presenter;
    public final Fragment fragment;
    public final LoginRegisterViewModel viewModel;
    public final ChainCallback next;
    public final int kind;

    public ValidResultObserver(BaseValidPresenter presenter, Fragment fragment, LoginRegisterViewModel viewModel,
                               ChainCallback next, int kind) {
        this.presenter = presenter;
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public void onChanged(LoginRegisterValidResult validResult) {
        // For kind 0, the fragment, view model and next chain step go to the presenter along with
        // the result.
        switch (kind) {
            case 0:
                presenter.onValidResult(fragment, viewModel, validResult, next);
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
