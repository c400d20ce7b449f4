/*
 * Base dialog fragment holding the source info of its caller. userInfo starts from PackageUtils
 * and is replaced in onCreate when the activity's "extra_source_info" extra parses as JSON.
 * Activity results are passed on to child fragments, and show adds the dialog through a
 * reordering-allowed transaction.
 */
package app.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.platform.account.base.data.AcSourceInfo;

import account.nearlog.LogUtil2;
import app.env.PackageUtils;
import app.util4.JsonUtils;

/**
 * Dialog fragment that reads the source info passed in the host activity's intent.
 */
@SuppressWarnings({"rawtypes", "unused"})
public abstract class BaseUserinfoDialogFragment extends DialogFragment {
	// Default until onCreate; kept when the extra is missing or not valid JSON.
	public AcSourceInfo userInfo = PackageUtils.getSourceInfo();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to every child fragment, so nested fragments that started activities
		// receive them too.
		for (Fragment fragment : getChildFragmentManager().getFragments()) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Safe in onCreate because the fragment is attached by then; requireActivity throws
		// otherwise.
		FragmentActivity activity = requireActivity();
		Intent intent = activity.getIntent();
		String oriAppInfo = intent.getStringExtra("extra_source_info");
		// Missing or empty extra: logged, and the default source info stays.
		if (TextUtils.isEmpty(oriAppInfo)) {
			LogUtil2.logAsync("BaseAccountUserinfoDialogFragment", "appInfoExtra is empty");
			return;
		}
		AcSourceInfo info = JsonUtils.stringToClass(oriAppInfo, AcSourceInfo.class);
		// Parsing gave null: a warning is logged and the default is kept.
		if (info == null) {
			LogUtil2.logWarningTagged("BaseAccountUserinfoDialogFragment", "appInfoExtra is a wrong json");
		} else {
			userInfo = info;
		}
	}

	/**
	 * Adds this dialog to the given manager under the given tag, with reordering allowed.
	 */
	@Override
	public void show(FragmentManager manager, String name) {
		FragmentTransaction fragmentTransaction = manager.beginTransaction();
		fragmentTransaction.setReorderingAllowed(true);
		fragmentTransaction.add(this, name);
		// commit schedules the add asynchronously and throws IllegalStateException if the
		// manager's state is already saved.
		fragmentTransaction.commit();
	}
}
