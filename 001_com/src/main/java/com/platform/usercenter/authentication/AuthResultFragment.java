/*
 * Shows the outcome of a real-name authentication or of removing real-name data, using a title, an
 * optional message, an icon, a confirm button and, for one failure, a list of already-bound
 * accounts. The result kind travels as an AuthResultType ordinal in the fragment arguments.
 * onViewCreated looks up the views through the host activity and renders that kind. After
 * recreation, onActivityCreated renders it again from saved state and restores the settings-menu
 * visibility. The host must be an AuthenticationActivity, because saving state and building the
 * bound-account list cast it to that type.
 */
package com.platform.usercenter.authentication;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.internal.widget.NearClickableSpan;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.setting.realname.AuthResultType;
import com.platform.usercenter.authentication.domain.protocol.AuthWithNameCardProtocol;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.presentation.mvp.base.ui.BaseFragment;
import com.platform.usercenter.support.widget.ImageLoader;

import java.util.List;

/**
 * 展示认证结果页面
 */
public class AuthResultFragment extends BaseFragment {

    /**
     * Ordinal into AuthResultType.values(). Reordering that enum changes which result a
     * stored or saved value selects.
     */
    private int operationType;
    // 操作菜单是否显示
    private boolean menuVisible;

    /**
     * The framework recreates fragments through this constructor and restores their arguments, so
     * OPERATION_TYPE is still readable in onViewCreated, while the field stays 0 until
     * onActivityCreated restores it.
     */
    public AuthResultFragment() {

    }

    /**
     * Stores the type both in the field and in the arguments bundle. Only the bundle survives
     * recreation through the no-arg constructor.
     */
    public AuthResultFragment(int operationType) {
        this.operationType = operationType;
        Bundle bundle = new Bundle();
        bundle.putInt("OPERATION_TYPE", operationType);
        setArguments(bundle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.auth_fragment_auth_result;
    }

    /**
     * The keys written here must match the ones onActivityCreated reads. The menu flag saved is
     * whatever applyStatusBarStyle on the host activity returns.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("anInt", operationType);
        outState.putBoolean("memuStatus",((AuthenticationActivity)getActivity()).applyStatusBarStyle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call the fragment's onCreateOptionsMenu would not be invoked, and the
        // settings item could not be shown or hidden.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The null check covers menus that have no settings item. menuVisible starts false, so the
        // item stays hidden until saved state restores it.
        MenuItem settingMenuItem = menu.findItem(R.id.setting);
        if (null!=settingMenuItem){
            settingMenuItem.setVisible(menuVisible);
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The key exists only when onSaveInstanceState ran, so a first launch skips this block and
        // relies on the render done in onViewCreated.
        if(savedInstanceState!=null &&savedInstanceState.containsKey("anInt")){
            operationType=savedInstanceState.getInt("anInt");
            menuVisible=savedInstanceState.getBoolean("memuStatus");
            ((AuthenticationActivity)getActivity()).setSettingVisible(menuVisible);
            showResult(AuthResultType.values()[operationType]);
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up through the activity, not the fragment's own view. findViewById
        // returns the first match, so these ids must be unique within the activity's hierarchy.
        resultTitleView = getActivity().findViewById(R.id.fas_tv_auth_result);
        resultMessageView = getActivity().findViewById(R.id.fas_tv_auth_message);
        bindInfoList = getActivity().findViewById(R.id.fas_recyclerview);
        confirmButton = getActivity().findViewById(R.id.fas_btn_confirm);
        resultIcon = getActivity().findViewById(R.id.fas_iv_auth_img);
        // The stored value must be a valid ordinal of AuthResultType.
        showResult(AuthResultType.values()[getArguments().getInt("OPERATION_TYPE")]);

    }

    /**
     * Delegates directly, so both lifecycle paths share one rendering routine.
     */
    private void showResult(AuthResultType auth) {
        applyResultState(auth);

    }

    /**
     * Each case sets the title, message visibility, confirm label, icon and a confirm handler that
     * finishes the host activity. The default case leaves every view unchanged.
     */
    private void applyResultState(AuthResultType auth) {

        switch (auth) {
            case REMOVE_AUTH_INFO_FAIL_DEVELOPER:
                resultTitleView.setText(R.string.auth_fail_remove_realname);
                resultMessageView.setVisibility(View.VISIBLE);
                confirmButton.setText(R.string.uc_back);
                resultIcon.setImageResource(R.drawable.auth_icon_failed);
                String textPolicy = baseActivity.getString(R.string.auth_fail_message_developer);
                // Locates the address inside the localized message so that only that stretch of
                // text becomes a clickable span.
                int indexPolicy = textPolicy.indexOf("https://open.oppomobile.com");
                SpannableString policy = new SpannableString(textPolicy);

                NearClickableSpan privacyPolicySpan = new NearClickableSpan(getActivity()) {
                    @Override
                    public void updateDrawState(final TextPaint ds) {
                        super.updateDrawState(ds);
                        // Overrides the span's draw state so the link is painted in the theme's
                        // primary color.
                        ds.setColor(getActivity().getResources().getColor(R.color.nx_color_primary_color));
                    }
                };
                // The click handler only writes a log line and opens nothing.
                privacyPolicySpan.setStatusBarClickListener(new NearClickableSpan.SpannableStrClickListener() {
                    @Override
                    public void onClick() {
                        UCLogUtil.d("open url");
                    }

                });
                // The url length 27
                policy.setSpan(privacyPolicySpan, indexPolicy, indexPolicy+27,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                resultMessageView.setText(policy);
                // Without LinkMovementMethod, the TextView does not route taps to the clickable
                // span.
                resultMessageView.setMovementMethod(LinkMovementMethod.getInstance());
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseActivity.finish();
                    }
                });
                break;
            case REMOVE_AUTH_INFO_FAIL_UNBIND_MOBILE:
                resultTitleView.setText(R.string.auth_fail_remove_realname);
                resultMessageView.setVisibility(View.VISIBLE);
                confirmButton.setText(R.string.uc_go_to_bind);
                String textMobile = baseActivity.getString((R.string.auth_fail_message_unbind_mobile));
                resultMessageView.setText(textMobile);
                resultIcon.setImageResource(R.drawable.auth_icon_failed);
                // As in every other case, the confirm handler only finishes the activity.
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseActivity.finish();
                    }
                });
                break;
            case REMOVE_AUTH_INFO_SUCCESS:
                // This is the only case that changes the toolbar title.
                baseActivity.setToolbarTitle(getResources().getString(R.string.auth_title_remove_realname));
                resultTitleView.setText(R.string.auth_success_remove_heytap_info);
                resultMessageView.setVisibility(View.GONE);
                confirmButton.setText(R.string.uc_done);
                resultIcon.setImageResource(R.drawable.auth_icon_succeed);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseActivity.finish();
                    }
                });
                break;
            case AUTH_FAIL:
                resultTitleView.setText(R.string.auth_fail);
                resultMessageView.setVisibility(View.VISIBLE);
                resultMessageView.setText(R.string.auth_fail_bind_other_account);
                confirmButton.setText(R.string.uc_confirm);
                resultIcon.setImageResource(R.drawable.auth_icon_failed);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseActivity.finish();
                    }
                });
                // AUTH_FAIL is the only case that fills the bound-account list. It reads error
                // data the presenter must already hold.
                showBindInfos();
                break;
            case AUTH_SUCCESS:
                resultTitleView.setText(R.string.auth_complete_realname_auth);
                resultMessageView.setVisibility(View.GONE);
                confirmButton.setText(R.string.uc_done);
                resultIcon.setImageResource(R.drawable.auth_icon_succeed);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseActivity.finish();
                    }
                });
                break;
            default:
                break;


        }

    }

    private void showBindInfos() {
        // The host's presenter supplies the error data from the failed verification. Its current
        // bindings become the list rows.
        AuthWithNameCardProtocol.AuthErrorData data = ((AuthenticationActivity) baseActivity)
                .getPresenter().getAuthErrorData();
        UCLogUtil.d("errorData" + data);
        // The list's size does not depend on its contents, so RecyclerView can skip re-measuring
        // the list when items change.
        bindInfoList.setHasFixedSize(true);
        bindInfoList.setLayoutManager(new LinearLayoutManager(baseActivity));
        BindInfoAdapter adapter = new BindInfoAdapter();
        adapter.setBindings(data.getCurrentBinding());
        bindInfoList.setAdapter(adapter);
    }

    public class BindInfoAdapter extends RecyclerView.Adapter {
        /**
         * The adapter owns this list. setBindings copies entries into it rather than keeping the
         * caller's list.
         */
        private List<AuthWithNameCardProtocol.AuthCurrentBinding> bindings = Lists.newArrayList();

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((BindInfoViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createBindInfoViewHolder(parent, viewType);
        }

        public BindInfoViewHolder createBindInfoViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.auth_item_bind_info,
                    viewGroup, false);
            return new BindInfoViewHolder(view);
        }

        public void bindViewHolder(BindInfoViewHolder BindInfoViewHolder, int position) {
            // Guards against a negative position before indexing the list.
            if (position >= 0) {
                BindInfoViewHolder.bindItem(bindings.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return bindings.size();
        }

        /**
         * Clears first, then copies, then redraws every row. A null argument makes addAll throw
         * after the old entries are already gone.
         */
        public void setBindings(List<AuthWithNameCardProtocol.AuthCurrentBinding> bindings) {
            this.bindings.clear();
            this.bindings.addAll(bindings);
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the avatar and account views once per row so binding does not search the item view
     * again.
     */
    public class BindInfoViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView accountView;

        public BindInfoViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        public void bindItem(AuthWithNameCardProtocol.AuthCurrentBinding authCurrentBinding) {
            // ImageLoader fetches the avatar from its URL into the image view, and the account
            // name is set directly.
            ImageLoader.load(avatarView, authCurrentBinding.getAvatarUrl());
            accountView.setText(authCurrentBinding.getAccountName());
        }

        private void findViews(View view) {
            avatarView = view.findViewById(R.id.aibi_iv_avatar);
            accountView = view.findViewById(R.id.aibi_tv_account);
        }
    }

    /**
     * These fields are filled in onViewCreated, so applyResultState must not run before that.
     */
    private TextView resultTitleView;
    private TextView resultMessageView;
    private Button confirmButton;
    private ImageView resultIcon;
    private NearRecyclerView bindInfoList;
    private String defaultText = "";

}
