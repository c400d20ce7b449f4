/*
 * Routes many unrelated UI and flow callbacks through one class. The constructor stores a target
 * object and an int kind, and each interface method casts target to the type it expects and
 * forwards the call to it. Only onSuccess3 and onActivityResult look at kind; every other method
 * assumes a single target type, so an instance built with the wrong target throws
 * ClassCastException when that method is invoked. Results leave as country broadcasts, captcha
 * results, dialog clicks, logout steps and activity finishes.
 */
package ui.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.heytap.cloudsdk.velnevex.CloudAccountVerifyManager;
import com.heytap.cloudsdk.velnevex.GalraVikActivity;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.account.country.bean.Country;
import com.platform.account.country.ui.CountryActivity;
import com.platform.account.country.ui.SelectCountryPanelFragment;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.webview.fragment.BaseWebViewFragment;
import com.platform.usercenter.support.observer.SelectCountryH5Observer;

import account.ui.AcBiometricSelectAccountFragment;
import app.account.ui2.BaseUpdateDialog;
import app.account.ui2.DialogHolder;
import app.account.ui3.AccountRequestHelper;
import app.avatar2.AvatarFragmentCallback;
import app.avatar2.DialogButtonListener;
import app.callback2.ResultCallback;
import app.callback2.ValueCallback2;
import app.cta.ConfirmListener;
import app.dialog.ConfirmDialogBuilder;
import app.family.ui.FamilyInviteMemberFragment;
import app.family.ui.FamilyShareDialogListener;
import app.family.ui.FamilyShareListFragment;
import app.common.ui.DialogManager;
import app.logout.flow.EndStep;
import account.logout.ui.AcLogoutViewModel;
import account.nearlog.LogUtil2;
import broadcast.LocalBroadcastHelper;
import com.heytap.cloudsdk.utlis.CloudLogUtil;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Function;

/**
 * Shared callback implementation; {@code kind} selects which wrapped target a multi-purpose callback serves.
 */
public final class MultiCallbackHandler
	implements CloudAccountVerifyManager.CheckResultCallBack, BaseUpdateDialog.ButtonClickListener, ActivityResultCallback, countryapi.ResultCallback, ConfirmListener,
	Preference.OnPreferenceClickListener, DialogManager.DialogFactory, Function, ValueCallback2, Toolbar.OnMenuItemClickListener,
	ResultCallback {
	/**
	 * Selects a branch in onSuccess3 (3 versus any other value) and in onActivityResult (2 versus
	 * any other value).
	 */
	public final int kind;

	public final Object target;

	public MultiCallbackHandler( Object target , int kind ) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onSuccess3( Object arg0 ) {
		switch ( kind ) {
			// Kind 3 passes the Country straight to the panel fragment's own callback.
			case 3 : {
				( (SelectCountryPanelFragment) target ).callBack.onSuccess3( (Country) arg0 );
				return;
			}
			// Any other kind treats target as a Fragment and sends the base-data Country as a
			// local broadcast from that fragment's activity. The same string serves as both the
			// action and the extra key.
			default : {
				Fragment fragment = (Fragment) target;
				com.platform.account.base.data.Country country = (com.platform.account.base.data.Country) arg0;
				Intent intent = new Intent( "RECEIVE_DEFAULT_COUNTRY" );
				intent.putExtra( "RECEIVE_DEFAULT_COUNTRY" , country );
				LocalBroadcastHelper.getInstance( fragment.getActivity() ).sendBroadcast( intent );
				return;
			}
		}
	}

	@Override
	public void onClick( int buttonId ) {
		// -2 is the negative button, -1 the positive one
		switch ( buttonId ) {
			// Both cases act on the static DialogHolder.currentDialog rather than on target, and
			// any other button id does nothing.
			case -2 : {
				DialogHolder.currentDialog.onNegativeClick();
				return;
			}
			case -1 : {
				DialogHolder.currentDialog.onPositiveClick();
			}
		}
	}

	@Override
	public AlertDialog createDialog( Bundle bundle ) {
		// Target must be an AcBiometricSelectAccountFragment attached to a context, since
		// requireContext throws otherwise.
		Fragment fragment = (AcBiometricSelectAccountFragment) target;
		Context context = fragment.requireContext();
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder( context );
		builder.setTitle( com.ixlalor.account.R.string.ac_string_please_confirm_remove_title );
		builder.setMessage( com.ixlalor.account.R.string.ac_string_please_confirm_remove );
		// The positive button gets a FamilyShareDialogListener built on the same fragment with
		// kind 2, while the negative button only cancels.
		builder.setPositiveButton( com.ixlalor.account.R.string.ac_string_remove , new FamilyShareDialogListener( fragment , 2 ) );
		builder.setNegativeButton( com.ixlalor.account.R.string.ac_string_ui_cancel , DialogButtonListener.CANCEL );
		return builder.create();
	}

	@Override
	public void onConfirm() {
		// Target is an AvatarFragmentCallback whose own target field holds the activity; that
		// activity is passed both as the context and as the last argument.
		FragmentActivity activity = (FragmentActivity) ( (AvatarFragmentCallback) target ).target;
		AccountRequestHelper.observeRequest( activity , "" , "" , activity );
	}

	@Override
	public Object apply( Object arg0 ) {
		// Maps one logout step result to the result of an EndStep run against the view model held
		// in target.
		return new EndStep().execute( (AcLogoutViewModel) target , (AcLogoutStepResult) arg0 );
	}

	@Override
	public void onActivityResult( Object arg0 ) {
		switch ( kind ) {
			case 2 : {
				UCVerifyCaptcha captcha = (UCVerifyCaptcha) target;
				ActivityResult result = (ActivityResult) arg0;
				Intent data = result.getData();
				int resultCode = result.getResultCode();
				android.support.v4.media.LogOutlines.logInfoWithValue( "CaptchaVerify onActivityResult: code = " , resultCode , "UCVerifyCaptcha" );
				UCVerifyCaptcha.UCCaptchaVerifyResult verifyResult;
				// Only RESULT_OK with a non-null intent reads a parcelable result; a cancel or a
				// missing intent leaves it null.
				if ( resultCode == Activity.RESULT_OK && data != null ) {
					verifyResult = (UCVerifyCaptcha.UCCaptchaVerifyResult) data.getParcelableExtra( "extra_result_data" );
				} else {
					verifyResult = null;
				}
				// Without a listener, the result is dropped.
				UCVerifyCaptcha.CaptchaListener callback = captcha.listener;
				if ( callback != null ) {
					// a missing result is reported as a failed check
					if ( verifyResult == null ) {
						verifyResult = new UCVerifyCaptcha.UCCaptchaVerifyResult();
						verifyResult.failReson = "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR";
						verifyResult.success = false;
					}
					callback.onResult( verifyResult );
				}
				return;
			}
			default : {
				SelectCountryH5Observer observer = (SelectCountryH5Observer) target;
				ActivityResult result = (ActivityResult) arg0;
				Intent data = result.getData();
				// Nothing is sent unless the result intent carries a country name; the language
				// and code may still be null.
				if ( result.getData() != null
					&& result.getData().getStringExtra( CountryActivity.COUNTRY_NAME ) != null ) {
					com.platform.account.base.data.Country country = new com.platform.account.base.data.Country(
						data.getStringExtra( CountryActivity.COUNTRY_NAME ) ,
						data.getStringExtra( CountryActivity.COUNTRY_LANGUAGE ) ,
						data.getStringExtra( CountryActivity.COUNTRY_CODE ) );
					LogUtil2.logInfoTagged( "SelectCountryObserver" ,
						android.support.v4.media.StringBuilderOutlines.newBuilder( "country = " ).append( country.toString() ).toString() );
					// The observer callback receives a Country built from the name, language and
					// code extras, in that order.
					observer.callback.onResult( country );
				}
				return;
			}
		}
	}

	/**
	 * Switches the family share view model to the invite member screen and reports the click as
	 * handled.
	 */
	@Override
	public boolean onPreferenceClick( androidx.preference.Preference arg0 ) {
		( (FamilyShareListFragment.FamilyShareListPrefFragment) target ).viewModel.fragmentClass.setValue( FamilyInviteMemberFragment.class );
		return true;
	}

	@Override
	public boolean onMenuItemClick( MenuItem arg0 ) {
		return BaseWebViewFragment.onToolbarMenuItemClick( (BaseWebViewFragment) target , arg0 );
	}

	/**
	 * Target is an ObservableEmitter, and each value is emitted as the next logout step result.
	 */
	@Override
	public void onValue( Object arg0 ) {
		( (ObservableEmitter<AcLogoutStepResult>) target ).onNext( (AcLogoutStepResult) arg0 );
	}

	@Override
	public void onResult( boolean result ) {
		GalraVikActivity activity = (GalraVikActivity) target;
		CloudLogUtil.d( "GalraVikActivity" , "startVerify result isSuccess: " + result );
		// A false result is only logged, and the activity stays open.
		if ( result ) {
			activity.finishWithResult( 1 );
		}
	}
}
