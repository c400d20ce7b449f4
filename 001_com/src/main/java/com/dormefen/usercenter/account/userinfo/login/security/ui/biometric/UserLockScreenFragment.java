/*
 * Fragment for API 26 and above that shows a page prompting the user to use screen-lock
 * verification. onViewCreated sets the activity window background and chooses title and body text
 * for tablet or phone. It wires both the toolbar arrow and system back to finish the host
 * activity. It picks a light or dark animation by night mode and uploads a page trace. The
 * lock-screen button uploads a click trace, then starts an activity whose action string is decoded
 * from fixed text, with the text chosen by Android version and OS version code. Every lifecycle
 * callback reports to FragmentInjector before calling the superclass.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui.biometric;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrovik.theme.NightModeUtil;
import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.dormefen.usercenter.account.userinfo.login.security.ui.base.BaseLoginSecurityInjectFragment;
import com.platform.usercenter.account.userinfo.FaceFingerprintPageTrace;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

@RequiresApi(api = Build.VERSION_CODES.O)
@IgnoreTrace
public class UserLockScreenFragment extends BaseLoginSecurityInjectFragment {

    /**
     * Set in onViewCreated, before the button listener that reads it can run.
     */
    private int osVersionCode;
    private LottieAnimationView animationView;

    /**
     * Finishes the whole host activity rather than popping this fragment from the back stack.
     */
    private void close() {
        UCLogUtil.i("UserLockScreenFragment", "-----> close");
        requireActivity().finish();
    }

    /**
     * The bundle is stored as fragment arguments, so it is kept when the fragment is recreated and
     * is reported to the tracker in onCreate.
     */
    public static UserLockScreenFragment newInstance(Bundle bundle) {
        UserLockScreenFragment fragment = new UserLockScreenFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Security", "UserLockScreenFragment");
        super.onAttach(context);
        // Because the callback is registered with this fragment as its lifecycle owner, it is
        // active only while the fragment is started and is removed when the fragment is destroyed.
        // Because it is created enabled, back presses go to close() instead of the default
        // handling.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Security", "UserLockScreenFragment");
        return inflater.inflate(R.layout.fragment_user_no_biometric, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Security", "UserLockScreenFragment");
        super.onViewCreated(view, savedInstanceState);
        // Read again each time the view is created, so a recreated view uses the current value.
        osVersionCode = UCOSVersionUtil.getOSVersionCode();
        // Sets the background on the host activity's window, so it applies to the whole activity,
        // not just this view.
        requireActivity().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.color.ac_ui_color_FAFAFA));
        //标题栏
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        TextView tvContent = view.findViewById(R.id.tvContent);
        // The device type alone decides the title and body strings; every other part of the layout
        // is the same for both.
        if (UCDeviceTypeFactory.isPad(requireContext())) {
            //平板
            toolbar.setTitle(getString(R.string.ac_userinfo_user_screen_verify));
            tvContent.setText(R.string.ac_userinfo_user_no_tips_content_no_face_finger);
        } else {
            //手机
            toolbar.setTitle(getString(R.string.ac_userinfo_user_finger_screen_verify));
            tvContent.setText(R.string.ac_userinfo_user_no_tips_content_no_face);
        }
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(v -> {
            close();
        });
        //锁屏
        view.findViewById(R.id.tvLockScreen).setOnClickListener(v -> {
            // 按钮点击
            AccountTrace.INSTANCE.upload(FaceFingerprintPageTrace.addLockBtn());
            // The empty default is always replaced: OS version code 22 or higher on R or later
            // selects one decoded action, and every other case, whether R or later with a lower
            // code or before R, uses the same other one.
            String action = "";
            // 不同的系统,锁屏的action不同
            if (Version.hasR()) {
                //R 及以上
                if (osVersionCode >= 22) {
                    action = UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxd}{&af|mf|&ik|agf&{m||afo{&[KZMMFWDGKC");
                } else {
                    action = UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&af|mf|&ik|agf&[KZMMFWDGKC");
                }
            } else {
                action = UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&af|mf|&ik|agf&[KZMMFWDGKC");
            }
            // Any exception from building or starting the intent is only logged, so the page stays
            // open and nothing is shown to the user.
            try {
                Intent intent = new Intent(action);
                IPCInjector.injectStartActivity(this, intent, "Account", "Security", "UserLockScreenFragment", "startActivity", false);
            } catch (Exception e) {
                UCLogUtil.e("UserLockScreenFragment", e);
            }
        });
        // This id comes from the userinfo module's R class, while the other views here use this
        // module's R.
        animationView = view.findViewById(com.platform.usercenter.account.userinfo.R.id.check_animation_view);
        // The animation asset is chosen once per view creation; the page trace with value "0" is
        // uploaded after it.
        boolean isDark = NightModeUtil.isNightMode(requireContext());
        if (isDark) {
            animationView.setAnimation("ac_userinfo_no_content_dark.json");
        } else {
            animationView.setAnimation("ac_userinfo_no_content_light.json");
        }
        //埋点
        AccountTrace.INSTANCE.upload(FaceFingerprintPageTrace.page("0"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment arguments are passed to the tracker along with the creation event.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Security", "UserLockScreenFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Like every callback in this class, the tracker is told about the event before the
        // superclass handles it.
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Security", "UserLockScreenFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Security", "UserLockScreenFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Security", "UserLockScreenFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Security", "UserLockScreenFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Security", "UserLockScreenFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Security", "UserLockScreenFragment");
        super.onStop();
    }


}
