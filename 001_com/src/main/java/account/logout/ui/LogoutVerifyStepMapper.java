/*
 * Turns a logout step result into the next stage of an RxJava chain, picking the work by mode and
 * passing its view model along.
 */
package account.logout.ui;

import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;

import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

import java.util.Objects;

import app.logout.flow.FindPhoneStep;

import io.reactivex.rxjava3.functions.Function;

public final class LogoutVerifyStepMapper implements Function {
    public final int mode;
    public final AcLogoutViewModel viewModel;

    public LogoutVerifyStepMapper(AcLogoutViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object stepResult) {
        // Mode 0 runs the find-phone step on a verify-step result. Any other mode defers to a
        // LogoutCallbackHandler, whose subscribe runs the complete-password step once the chain
        // subscribes. The cast for the chosen mode must match the incoming result.
        switch (mode) {
            case 0:
                return runFindPhoneStep((AcLogoutVerifyStepResult) stepResult);
            default:
                return createLogoutFlow((AcLogoutStepResult) stepResult);
        }
    }

    private Object runFindPhoneStep(AcLogoutVerifyStepResult stepResult) {
        AcLogoutViewModel viewModel = this.viewModel;
        Objects.requireNonNull(viewModel);
        FindPhoneStep findPhoneStep = new FindPhoneStep();
        return findPhoneStep.execute(viewModel, stepResult);
    }

    private Object createLogoutFlow(AcLogoutStepResult stepResult) {
        AcLogoutViewModel viewModel = this.viewModel;
        Objects.requireNonNull(viewModel);
        LogoutCallbackHandler logoutHandler = new LogoutCallbackHandler(viewModel, stepResult);
        return new ObservableCreate<>(logoutHandler);
    }
}
