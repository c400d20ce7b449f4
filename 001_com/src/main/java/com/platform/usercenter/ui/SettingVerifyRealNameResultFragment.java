/*
 * Shows the outcome of a real-name verification or removal step, chosen by the AuthResultType
 * passed in the navigation arguments. Once the view exists, onViewCreated looks up the views and
 * calls showAuthResult. That method picks the title, icon, message and button text for the result
 * type. For a failed verification it also parses the JSON error argument into a list of currently
 * bound accounts and shows them in the RecyclerView. The system back button, the toolbar arrow and
 * the confirm button all end in navigateBack, which pops the stack to the settings entrance
 * destination.
 */
package com.platform.usercenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.internal.widget.NearClickableSpan;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.data.request.VerifyRealNameBean;
import com.platform.usercenter.setting.realname.AuthResultType;
import com.platform.usercenter.support.widget.ImageLoader;
import com.platform.usercenter.utils.JsonUtils;

import java.util.List;

public class SettingVerifyRealNameResultFragment extends Fragment {

    private static final String TAG = "SettingVerifyRealNameResultFragment";

    /**
     * These view references are assigned in onViewCreated and read by showAuthResult, so
     * showAuthResult must run only after they are looked up.
     */
    private Toolbar toolbar;
    private TextView resultText;
    private TextView messageText;
    private NearRecyclerView recyclerView;
    private Button confirmButton;
    private ImageView resultIcon;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is registered with this fragment as lifecycle owner, so it is active while
        // the fragment is started and is removed when the fragment is destroyed. It replaces the
        // default back behaviour with the same pop that the confirm button uses.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                navigateBack();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_verify_real_name_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.auth_realname_title);
        toolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        toolbar.setNavigationOnClickListener(this::onNavigateBackClick);
        resultText = view.findViewById(R.id.fas_tv_auth_result);
        messageText = view.findViewById(R.id.fas_tv_auth_message);
        recyclerView = view.findViewById(R.id.fas_recyclerview);
        confirmButton = view.findViewById(R.id.fas_btn_confirm);
        resultIcon = view.findViewById(R.id.fas_iv_auth_img);
        // This call must come last, because showAuthResult writes into every view field assigned
        // above.
        showAuthResult();
    }

    private void onNavigateBackClick(View view) {
        navigateBack();
    }

    private void showAuthResult() {
        // fromBundle throws IllegalArgumentException if either the type or the authError argument
        // is missing or null, so both must be supplied even for result types that never read
        // authError.
        SettingVerifyRealNameResultFragmentArgs args = SettingVerifyRealNameResultFragmentArgs.fromBundle(requireArguments());
        AuthResultType type = args.getType();
        // The defaults describe a successful verification, and each case overrides only what
        // differs. For example, AUTH_FAIL ends with the failure title and icon, a visible message
        // and the confirm label, while AUTH_SUCCESS keeps all three defaults and only hides the
        // message.
        int titleRes = R.string.auth_complete_realname_auth;
        int btnTextRes = R.string.uc_done;
        int icoRes = R.drawable.icon_register_successed;
        switch (type) {
            case AUTH_SUCCESS: {
                UCLogUtil.i(TAG, "showAuthSuccess");
                messageText.setVisibility(View.GONE);
                break;
            }
            case AUTH_FAIL: {
                UCLogUtil.i(TAG, "showAuthFail");
                titleRes = R.string.auth_fail;
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(R.string.auth_fail_bind_other_account);
                btnTextRes = R.string.uc_confirm;
                icoRes = R.drawable.auth_icon_failed;
                // The authError string is parsed as JSON into the error data. A null result leaves
                // the list empty, because showAuthErrors returns early.
                showAuthErrors(JsonUtils.stringToClass(args.getAuthError(),
                        VerifyRealNameBean.AuthErrorData.class));
                break;
            }
            case REMOVE_AUTH_INFO_SUCCESS: {
                UCLogUtil.i(TAG, "showRemoveAuthInfoSuccess");
                // This is the only case that changes the toolbar title, which otherwise stays as
                // set in onViewCreated.
                toolbar.setTitle(R.string.auth_title_remove_realname);
                titleRes = R.string.auth_success_remove_heytap_info;
                messageText.setVisibility(View.GONE);
                btnTextRes = R.string.uc_done;
                icoRes = R.drawable.icon_register_successed;
                break;
            }
            case REMOVE_AUTH_INFO_FAIL_UNBIND_MOBILE: {
                UCLogUtil.i(TAG, "showRemoveAuthInfoFailUnBindMobile");
                titleRes = R.string.auth_fail_remove_realname;
                messageText.setVisibility(View.VISIBLE);
                btnTextRes = R.string.uc_go_to_bind;
                messageText.setText(R.string.auth_fail_message_unbind_mobile);
                icoRes = R.drawable.auth_icon_failed;
                break;
            }
            case REMOVE_AUTH_INFO_FAIL_DEVELOPER: {
                UCLogUtil.i(TAG, "showRemoveAuthInfoFailDev");
                titleRes = R.string.auth_fail_remove_realname;
                messageText.setVisibility(View.VISIBLE);
                btnTextRes = R.string.uc_back;
                icoRes = R.drawable.auth_icon_failed;

                String message = getString(R.string.auth_fail_message_developer);
                String urlText = "https://open.vendor.example";
                // indexOf returns -1 when the localized message does not contain the URL text, and
                // the guard below relies on that.
                int urlStart = message.indexOf(urlText);
                SpannableString spannableString = new SpannableString(message);
                // The anonymous subclass exists only to recolor the link with the theme's primary
                // color after the base span has set its draw state.
                NearClickableSpan span = new NearClickableSpan(requireActivity()) {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(requireActivity(), R.color.nx_color_primary_color));
                    }
                };
                span.setStatusBarClickListener(SettingVerifyRealNameResultFragment::openUrl);
                // only link the URL when the message actually contains it
                if (urlStart >= 0) {
                    // Exclusive-exclusive bounds cover exactly the URL. For example, with the URL
                    // starting at index 20, the span runs from character 20 up to, but not
                    // including, 20 plus the URL's length.
                    spannableString.setSpan(span, urlStart, urlStart + urlText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                messageText.setText(spannableString);
                // Without LinkMovementMethod the TextView would not pass touches on to the
                // clickable span.
                messageText.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            }
            // Unlisted types show the success defaults and leave the message view's visibility as
            // the layout set it.
            default: {
                break;
            }
        }

        resultText.setText(titleRes);
        resultIcon.setImageResource(icoRes);
        confirmButton.setText(btnTextRes);
        // Every result type shares this listener, so only the label changes between cases and the
        // action is always navigateBack.
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private static void openUrl() {
        UCLogUtil.d("open url");
    }

    private void onConfirmClick(View view) {
        navigateBack();
    }

    private void navigateBack() {
        // This pops the entries above the settings entrance destination and keeps that destination
        // itself, because inclusive is false. If the destination is not on the back stack, nothing
        // is popped and the returned result is ignored.
        NavHostFragment.findNavController(this).popBackStack(R.id.fragment_setting_entrance, false);
    }

    /**
     * Fills the list of accounts currently bound to the identity. With null data or no bindings,
     * the RecyclerView gets no adapter and stays empty.
     */
    private void showAuthErrors(@Nullable VerifyRealNameBean.AuthErrorData errorData) {
        if (errorData == null || Utilities.isNullOrEmpty(errorData.getCurrentBinding())) {
            return;
        }
        UCLogUtil.i(TAG, "errorData" + errorData);
        // A fixed size tells the RecyclerView that item changes do not alter its own dimensions,
        // so it can skip a relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        BindingAdapter adapter = new BindingAdapter();
        adapter.setBindings(errorData.getCurrentBinding());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adapter over the bound-account entries, rendering each one with the bind-info item layout.
     */
    private static class BindingAdapter extends RecyclerView.Adapter<BindingViewHolder> {
        private List<VerifyRealNameBean.AuthCurrentBinding> bindings;

        BindingAdapter() {
            this.bindings = Lists.newArrayList();
        }

        /**
         * Replaces the contents of the adapter's own list instead of keeping the caller's
         * reference, then refreshes every row.
         */
        void setBindings(List<VerifyRealNameBean.AuthCurrentBinding> bindings) {
            this.bindings.clear();
            this.bindings.addAll(bindings);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_verify_bind_info, parent, false);
            return new BindingViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
            // Skips binding for a negative position instead of indexing the list with it.
            if (position >= 0) {
                holder.bind(bindings.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return this.bindings.size();
        }

    }

    /**
     * Holds one row's avatar and account-name views, looked up once when the holder is created and
     * reused on every bind.
     */
    private static class BindingViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView accountNameView;

        BindingViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        void bind(VerifyRealNameBean.AuthCurrentBinding verifyBindInfo) {
            // Loading the avatar is handed to ImageLoader with the entry's URL, while the account
            // name is set directly.
            ImageLoader.load(avatarView, verifyBindInfo.getAvatarUrl());
            accountNameView.setText(verifyBindInfo.getAccountName());
        }

        private void bindViews(View view) {
            avatarView = view.findViewById(R.id.aibi_iv_avatar);
            accountNameView = view.findViewById(R.id.aibi_tv_account);
        }
    }

}
