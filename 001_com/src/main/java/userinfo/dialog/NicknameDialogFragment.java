/*
 * Opens the nickname dialog in one of two forms, chosen by a JSON bean in the fragment arguments.
 * If the bean allows an update, it shows an edit dialog whose message is a localized hint plus the
 * restriction text. That form puts the current nickname in the input hint, observes the user info,
 * and wires the confirm button after showing. Otherwise it shows a notice built from the
 * restriction and next-date texts. Each form records a view trace event before it is returned, and
 * cancelling finishes the host activity.
 */
package userinfo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import app.userinfo.BaseUserinfoDialogFragment;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import ui.click.ButtonClickRouter;
import com.garberex.appcompat.edittext.COUIInputView;
import com.ixlalor.account.R;
import com.platform.account.userinfo.data.AcModifyNickNameBean;
import app.dialog.ConfirmDialogBuilder;
import app.common.io.DeviceInfo2;
import app.avatar2.DialogClickListener;
import log.LogUtil;
import app.trace.AcTraceManager;
import app.util4.JsonUtils;
import app.util4.StringUtils;
import account.usercenter.UserInfoViewDetailModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

public class NicknameDialogFragment extends BaseUserinfoDialogFragment {
    public COUIInputView nicknameInput;
    public UserInfoViewDetailModel viewModel;
    public AlertDialog dialog;
    public String nickname = "";

    @Override
    public void onCancel(DialogInterface dialog) {
        requireActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(UserInfoViewDetailModel.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String jsonArgs = args.getString("open_userinfo_item_argument", "");
        // A null parse result falls back below to a bean that allows updating, with empty texts
        // and an empty current nickname.
        AcModifyNickNameBean bean = JsonUtils.stringToClass(jsonArgs, AcModifyNickNameBean.class);
        String nick = "";
        if (Objects.isNull(bean)) {
            bean = new AcModifyNickNameBean(true, "", "");
        }else{
            nick = bean.getNickName();
        }

        LogUtil.i("ModifyNickNameFragment", "args:" + nick + ", " + bean);

        if (bean.isAllowUpdate()) {
            COUIAlertDialogBuilder b = new COUIAlertDialogBuilder(requireActivity(), R.style.AcStyleUserinfoAlertDialogSingleEdit);
            b.setTitle(R.string.ac_string_userinfo_user_setting_nickname_unset2);

            // A null or empty restriction message becomes "", so the concatenations below never
            // append the text null.
            String msg = TextUtils.isEmpty(bean.getUpdateNameRestrictMsg()) ? "" : bean.getUpdateNameRestrictMsg();

            if (DeviceInfo2
                    .isOverseas()) {
                String conditional = DeviceInfo2
                        .getLanguageTag(getContext());
                // Overseas builds use the alternate hint unless the language tag is zh-TW or zh-CN
                // in any letter case; for example, "en-US" gets hint_short1 and "zh-cn" gets
                // hint_short.
                msg = getString((!"zh-TW".equalsIgnoreCase(conditional)
                        && !"zh-CN".equalsIgnoreCase(conditional)) ?
                        R.string.ac_string_userinfo_user_profile_modify_account_hint_short1 :
                        R.string.ac_string_userinfo_user_profile_modify_account_hint_short) + msg;

            } else {
                msg = getString(R.string.ac_string_userinfo_user_profile_modify_account_hint_short) + msg;
            }

            b.setMessage(msg);
            // No listener is given here because the real one is set on the button after show(),
            // which replaces the click handling that would otherwise dismiss the dialog.
            b.setPositiveButton(R.string.ac_string_userinfo_confirm, null);
            b.setNegativeButton(R.string.ac_string_ui_cancel, NicknameCancelListener.instance);

            dialog = b.show();
            nicknameInput = (COUIInputView) dialog.findViewById(R.id.ac_nx_input);

            if (Objects.nonNull(nicknameInput)) {
                nicknameInput.setHint(nick);
            }

            viewModel.queryUserInfo(false, userInfo)
                    .observe(requireActivity(), new androidx.biometric.e_2(this, 7));

            Window window = dialog.getWindow();
            if (Objects.nonNull(window)) {
                // Resizes the window for the keyboard and asks for the keyboard to be shown when
                // the dialog takes focus.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }

            // getButton returns the button only once the dialog is shown, which is why this
            // follows show().
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ButtonClickRouter(this, 3));


            // Records that the editable dialog was shown; the map is wrapped as unmodifiable
            // before it is handed over.
            AcTraceManager.InstanceHolder.INSTANCE
                    .recordEvent(userInfo, null, Collections.unmodifiableMap(new HashMap<String, String>(5) {
                        {
                            put("event_id", "modify_nickname_dialog");
                            put("type", "view");
                            put("event_result", "empty");
                            put("page_mode", "native_page");
                            put("log_tag", "self_page");
                        }
                    }));
            return dialog;
        } else {
            // 不允许更改
            String info = "";
            if (!TextUtils.isEmpty(bean.getNextDateMsg())) {
                info = bean.getNextDateMsg();
            }

            // The restriction text and next-date text are joined by a newline; with restriction
            // "R" and no next date, the message is "R\n".
            String simpleMessage = (TextUtils.isEmpty(bean.getUpdateNameRestrictMsg()) ? "" : bean.getUpdateNameRestrictMsg()) + "\n" +
                    info;

            Context context = requireContext();
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
            builder.setTitle(StringUtils.wrapBidi(getString(R.string.ac_string_userinfo_nickname_title, nick)));
            builder.setMessage(simpleMessage);
            // The confirm handler is given this fragment and the parsed bean.
            builder.setPositiveButton(R.string.ac_string_userinfo_confirm, new DialogClickListener(this, bean, 5));

            AlertDialog simpleDialog = builder.show();
            String updateNameRestrictMsg = bean.getUpdateNameRestrictMsg();
            AcTraceManager.InstanceHolder.INSTANCE
                    .recordEvent(userInfo, null, Collections.unmodifiableMap(new HashMap<String, String>(6) {
                        {
                            put("event_id", "nickname_rule_dialog");
                            put("type", "view");
                            put("event_result", "empty");
                            put("page_mode", "native_page");
                            // rule_days carries the raw restriction message, which may be null
                            // here because the "" fallback is not applied to it.
                            put("rule_days", updateNameRestrictMsg);
                            put("log_tag", "self_page");
                        }
                    }));
            return simpleDialog;
        }
    }
}
