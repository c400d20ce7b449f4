/*
 * Shows a bottom warning dialog whose title, message and button texts travel in the fragment
 * arguments. When the fragment is destroyed, it reports an outcome to the parent fragment manager.
 * The factory methods store the texts, and onCreateDialog reads them back and adds only the parts
 * that are present. onDestroy turns dismissResult into a fragment result under
 * "authority_request_key". This class never assigns dismissResult, so the reported outcome depends
 * on whatever sets that public field before destruction.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import app.component.ProviderRouter;

import com.heytap.webview.extension.fragment.CancelDialogListener;
import com.heytap.webview.extension.fragment.ConfirmDialogListener;
import com.ixlalor.account.R;

/**
 * 权限弹窗
 */
public class AuthorityDialogFragment extends DialogFragment {
    private static final String AUTHORITY_TITLE = "authority_title";

    private static final String AUTHORITY_CONTENT = "authority_content";

    private static final String AUTHORITY_BUTTON = "authority_button";

    private static final String AUTHORITY_CANCEL_BUTTON = "authority_cancel_button";

    /**
     * Three states: null means no choice was recorded, while true and false are explicit outcomes
     * that onDestroy encodes separately.
     */
    public Boolean dismissResult = null;

    public AlertDialog dialog;

    /**
     * Takes the fixed title and acknowledge-button strings from the ProviderRouter singleton's
     * context rather than from an activity. The caller supplies only the message.
     */
    public static AuthorityDialogFragment newInstanceWithContent(String content) {
        ProviderRouter router = ProviderRouter.InstanceHolder.instance;
        Context appContext = router.context;
        return newInstance(
                appContext.getString(R.string.ac_string_ui_authority_dialog_title),
                content,
                appContext.getString(R.string.ac_string_ui_know)
        );
    }

    public static AuthorityDialogFragment newInstance(String title, String content, String button) {
        AuthorityDialogFragment fragment = new AuthorityDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AUTHORITY_TITLE, title);
        bundle.putString(AUTHORITY_CONTENT, content);
        bundle.putString(AUTHORITY_BUTTON, button);
        // An empty cancel text makes onCreateDialog skip the negative button. Fragments built here
        // therefore show at most a positive button.
        bundle.putString(AUTHORITY_CANCEL_BUTTON, "");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        // Uses a plain add-and-commit transaction under the given tag. commit is asynchronous, so
        // the dialog appears once the manager runs its pending transactions.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments(); // 取参数
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(
                requireActivity(), R.style.COUIAlertDialog_BottomWarning);
        if (bundle != null) {
            // Each text is applied only when non-empty, so a null or empty value leaves that part
            // out of the dialog.
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_TITLE))) {
                builder.setTitle(bundle.getString(AUTHORITY_TITLE));
            }
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_CONTENT))) {
                builder.setMessage(bundle.getString(AUTHORITY_CONTENT));
            }
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_BUTTON))) {
                builder.setPositiveButton(bundle.getString(AUTHORITY_BUTTON),
                        new ConfirmDialogListener(this, 1));
            }
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_CANCEL_BUTTON))) {
                builder.setNegativeButton(bundle.getString(AUTHORITY_CANCEL_BUTTON),
                        new CancelDialogListener(this, 1));
            }
        }
        dialog = builder.create(); // 获取对话框
        dialog.setCanceledOnTouchOutside(true); // 点击外部则取消
        dialog.setCancelable(true); // 可以被返回键取消
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Boolean result = dismissResult; // 结果属性
        Bundle bundle = new Bundle();
        // Example: true gives key true and type 1, false gives false and -1, and null gives false
        // and 0. Only the type tells "no choice" apart from a refusal.
        bundle.putBoolean("authority_bundle_key", result != null && result); // 结果
        bundle.putInt("authority_bundle_key_type", result != null ? (result ? 1 : -1) : 0); // 类型
        // Listeners registered on the parent manager for this request key receive the bundle.
        getParentFragmentManager().setFragmentResult("authority_request_key", bundle); // 发送结果
    }

}
