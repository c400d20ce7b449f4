/*
 * Turns a logout step result into the next stage of an RxJava chain, choosing the work by mode and
 * passing its view model to that work.
 */
package account.logout.ui;

import com.platform.account.sign.logout.data.AcLogoutStepResult;

import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

import java.util.Objects;

import app.account.callback2.AccountFlowHandler;
import app.logout.flow.InitStep;

import io.reactivex.rxjava3.functions.Function;

public final class LogoutStepMapper implements Function {
    public final int mode;
    public final AcLogoutViewModel viewModel;

    public LogoutStepMapper(AcLogoutViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object stepResult) {
        // Mode 0 runs the init step directly and returns what it produces. Any other mode returns
        // an Observable whose subscription is handled by AccountFlowHandler, so that work only
        // starts when the chain subscribes.
        switch (mode) {
            case 0:
                return runInitStep((AcLogoutStepResult) stepResult);
            default:
                return createAccountFlow((AcLogoutStepResult) stepResult);
        }
    }

    private Object runInitStep(AcLogoutStepResult stepResult) {
        AcLogoutViewModel viewModel = this.viewModel;
        Objects.requireNonNull(viewModel);
        InitStep initStep = new InitStep();
        return initStep.execute(viewModel, stepResult);
    }

    private Object createAccountFlow(AcLogoutStepResult stepResult) {
        AcLogoutViewModel viewModel = this.viewModel;
        Objects.requireNonNull(viewModel);

        AccountFlowHandler accountFlowHandler = new AccountFlowHandler(viewModel, stepResult);
        return new ObservableCreate<>(accountFlowHandler);
    }
}
