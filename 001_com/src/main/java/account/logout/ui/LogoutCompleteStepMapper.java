/*
 * Turns one logout step result into the next stage of an RxJava chain, choosing the work by mode
 * and passing its view model to that work.
 */
package account.logout.ui;

import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;

import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

import java.util.Objects;

import app.logout.flow.ApiLogoutStep;
import blockstore.StoreBytesCallback;

import io.reactivex.rxjava3.functions.Function;

public final class LogoutCompleteStepMapper implements Function {
    public final int mode;
    public final AcLogoutViewModel viewModel;

    public LogoutCompleteStepMapper(AcLogoutViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object stepResult) {
        // Only mode 0 runs the API logout step on a verify-step result. Every other mode, such as
        // 1, wraps a complete-step result in an Observable driven by StoreBytesCallback. The input
        // must have the type its mode expects, or the cast throws.
        switch (mode) {
            case 0:
                return runApiLogoutStep((AcLogoutVerifyStepResult) stepResult);
            default:
                return createStoreFlow((AcLogoutCompleteStepResult) stepResult);
        }
    }

    private Object runApiLogoutStep(AcLogoutVerifyStepResult stepResult) {
        AcLogoutViewModel viewModel = this.viewModel;
        Objects.requireNonNull(viewModel);
        ApiLogoutStep apiLogoutStep = new ApiLogoutStep();
        return apiLogoutStep.execute(viewModel, stepResult);
    }

    private Object createStoreFlow(AcLogoutCompleteStepResult stepResult) {
        AcLogoutViewModel viewModel = this.viewModel;
        Objects.requireNonNull(viewModel);
        StoreBytesCallback storeCallback = new StoreBytesCallback(viewModel, stepResult);
        return new ObservableCreate<>(storeCallback);
    }
}
