/*
 * A two-slot callback adapter used as a connection callback, a toolbar menu listener, an Rx
 * ObservableOnSubscribe and a smart-lock callback. What first and second mean depends on which
 * method is called. Each method casts both slots to the types it expects, so an instance must be
 * built with the pair that matches its use, or the cast throws ClassCastException.
 * FindPhoneManager builds one with (result bean, latch) for each blocking wait, and
 * FindPhoneServiceConnection calls onBindResult on it to fill the bean and release the waiter.
 */
package app.findphone;

import android.support.v4.media.ResponseLogOutlines;
import android.support.v4.media.StringBuilderOutlines;
import android.support.v4.media.ArithmeticLogOutlines;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.s_2;

import com.ixlalor.account.R;
import com.platform.account.external.business.findphone.data.AcCloseFindPhoneBean;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.third.gg.GugeSmartLock;

import app.callback2.ValueCallback2;

import app.common.ui.ViewClickCallback;
import app.logout.flow.BindPhoneStep;
import app.result.DelegateCallback;
import app.trace.AcTraceManager;
import account.logout.ui.AcLogoutViewModel;
import loginregister.LoginRegisterMainFragment;
import smartlock.SmartLockCallback;
import com.google.android.gms.tasks.Task;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.concurrent.CountDownLatch;

public final class FindPhoneCallbacks implements Toolbar.OnMenuItemClickListener, ObservableOnSubscribe<AcLogoutStepResult>,
		SmartLockCallback {
	/**
	 * Untyped so that one class can serve every callback role. The pairing is fixed by the caller.
	 */
	public final Object first;
	public final Object second;

	public FindPhoneCallbacks(Object o, Object o2) {
		this.first = o;
		this.second = o2;
	}

	// FindPhoneServiceConnection callback
	public void onBindResult(int code, String msg) {
		AcCloseFindPhoneBean 		mResult 	= (AcCloseFindPhoneBean) 	this.first;
		CountDownLatch	bindCountDown 	= (CountDownLatch) 	this.second;

		ResponseLogOutlines.logErrorWithTwoValues("bindResutlt, code = ", code, ", msg = ", msg, "FindPhoneManager");
		// The result must be stored before countDown, because the thread blocked in
		// FindPhoneManager reads the bean as soon as the latch opens.
		mResult.setResult(code, msg);

		// The latch is created with count 1, so the first callback releases the waiter. Later
		// calls only overwrite the bean.
		bindCountDown.countDown();
	}

	public void onCloseResult(boolean visible, int code, String msg) {
		AcLogoutViewModel 	mViewModel 		= (AcLogoutViewModel) 	this.first;
		ValueCallback2		mPendingCallback 	= (ValueCallback2) 	this.second;

		StringBuilder wrapperString = new StringBuilder().append("isContinue:").append(visible).append(", code:").append(code).append(", msg:");
		ArithmeticLogOutlines.appendAndLogError(wrapperString, msg, "");

		// The trace records "success" only for code -322062. Any other code, including 200, is
		// traced as "fail".
		String result_value = -322062 == code ? "success" : "fail";

		AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
		traceManager.recordEvent(mViewModel.sourceInfo, null, s_2.o(result_value, String.valueOf(code), msg));

		StringBuilderOutlines.sendLogoutStepResult(visible, false, code, msg, mPendingCallback);
	}

	@Override
	public boolean onMenuItemClick(final MenuItem menuItem) {
		LoginRegisterMainFragment 	mFragment 				= (LoginRegisterMainFragment) 	this.first;
		ViewClickCallback 			mViewClickCallback 		= (ViewClickCallback) 				this.second;

		boolean bResult = false;

		// Returns true, meaning the click was consumed, only for the login_help item. Every other
		// item falls through as unhandled.
		if (menuItem.getItemId() == R.id.login_help) {
			mViewClickCallback.onClick(mFragment.toolbar);
			bResult = true;
		}

		return bResult;
	}

	@Override
	public void subscribe(final ObservableEmitter<AcLogoutStepResult> logoutStepCallback) {
		AcLogoutViewModel 			mViewModel 		= (AcLogoutViewModel) 		this.first;
		AcLogoutStepResult 	stepResult 		= (AcLogoutStepResult) 		this.second;

		BindPhoneStep mBindPhoneStep = new BindPhoneStep();
		// The emitter is wrapped so that the bind-phone step reports its outcome to the Rx
		// subscriber.
		mBindPhoneStep.runStep(mViewModel, stepResult, new DelegateCallback(logoutStepCallback, 7));
	}

	@Override
	public void onSmartLockCallback(Task holder) {
		GugeSmartLock.onRequestCredentialsComplete((GugeSmartLock) this.first, (Fragment) this.second, holder);
	}
}
