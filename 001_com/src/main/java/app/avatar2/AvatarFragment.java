/*
 * Shows the user's avatar on a page with a back-arrow toolbar and a bottom navigation bar.
 * onCreateView wires the views and attaches AvatarSizeListener, which makes the image a square
 * that fits the free space. It then records a view trace event and calls loadAvatar, which queries
 * user info through the view model and observes the result for the view's lifecycle. The fields
 * are public and are read by helper classes in this package, such as AvatarLoadListener and
 * AvatarSizeListener. After recreation, an AvatarFragmentCallback is handed to the restored
 * AvatarPickerFragment, so a finished avatar change reloads this page.
 */
package app.avatar2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcPageStatusView;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.db.userinfo.table.AcUserInfo;

import org.jetbrains.annotations.NotNull;

import account.usercenter.UserInfoViewDetailModel;
import app.trace.AcTraceManager;
import app.common.ui.DeviceUtils;
import app.dispatch.CallbackHandler;
import app.settings.BaseFragment;

import java.util.Collections;
import java.util.HashMap;

/**
 * 查看头像页.
 */
public class AvatarFragment extends BaseFragment {

    public static final int DEFAULT_CODE = 0;

    @Nullable
    public View contentLayout;
    @Nullable
    public ImageView avatarView;
    public AcPageStatusView pageStatusView;
    public COUIToolbar toolbar;
    public UserInfoViewDetailModel viewModel;
    public AcUserInfo userInfo;
    @Nullable
    public AvatarPickerFragment.AvatarResultCallback resultCallback;
    public AcSourceInfo sourceInfo;
    public String origin = "";

    /**
     * Result of the last user-info query. It is kept so loadAvatar can detach its observers before
     * starting a new query; otherwise each reload would leave another observer on the old data.
     */
    @Nullable
    private LiveData<?> userInfoData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState
    ) {
        final View view = inflater.inflate(R.layout.ac_layout_fragment_userinfo_avatar, container,
            false);
        this.sourceInfo = getSourceInfo();
        AcToolbarContentLayout toolbarContentLayout = view.findViewById(R.id.toolbar_layout);
        toolbar = toolbarContentLayout.getToolBar();
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        toolbar.setTitle(R.string.ac_string_common_head_image);
        avatarView = view.findViewById(R.id.iv_user_avatar);
        contentLayout = view.findViewById(R.id.content_layout);
        pageStatusView = view.findViewById(R.id.page_status_view);
        COUINavigationView naviToolView = view.findViewById(R.id.navigation_tool);

        DeviceUtils.adaptLayout(contentLayout, false);

        // 设置头像大小
        contentLayout.getViewTreeObserver()
            .addOnGlobalLayoutListener(new AvatarSizeListener(this));

        // 隐藏分割线
        naviToolView.getDividerView().setVisibility(View.GONE);
        naviToolView.setOnItemSelectedListener(new CallbackHandler(this, 3));

        // Scoped to this fragment, so the same model instance survives configuration changes.
        viewModel = new ViewModelProvider(this).get(UserInfoViewDetailModel.class);
        // Replaces the empty default. It is null when the launching intent has no origin extra,
        // and is then sent as null in the trace event.
        origin = requireActivity().getIntent().getStringExtra("origin");
        HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "method_id", "open_avatar_detail", "log_tag",
            "avatar_modification");
        map.put("event_id", "avatar_detail");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("origin", origin);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));

        // Must run after viewModel, sourceInfo and pageStatusView are set above, because
        // loadAvatar uses all three.
        loadAvatar();
        resultCallback = new AvatarFragmentCallback(this);
        // Only after recreation. The fragment manager restores the picker, but its resultCallback
        // field is not saved, so without this the picker would report to nobody.
        if (savedInstanceState != null) {
            AvatarPickerFragment picker =
                (AvatarPickerFragment) getParentFragmentManager().findFragmentByTag(
                    AvatarPickerFragment.class.getSimpleName());
            if (picker != null) {
                picker.resultCallback = resultCallback;
            }
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Shows the loading state and starts a fresh query. It calls getViewLifecycleOwner, so it may
     * only run while the view exists, which is why AvatarFragmentCallback checks getView before
     * calling it.
     */
    public final void loadAvatar() {
        pageStatusView.showLoading();
        if (userInfoData != null) {
            userInfoData.removeObservers(getViewLifecycleOwner());
        }
        userInfoData = viewModel.queryUserInfo(false, sourceInfo);
        userInfoData.observe(getViewLifecycleOwner(), new androidx.biometric.d_2(this, 2));
    }

}
