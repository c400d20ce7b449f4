/*
 * Runs the QR login page. onCreate records the page-view trace and gets a fragment-scoped
 * ScanViewModel plus the activity's LoginRegisterGlobalViewModel. onViewCreated binds the QR and
 * status views, observes the generation and check results, then calls loadQrCodeStatus to request
 * a code when no usable one is held. Status polling runs only between onStart and onStop.
 * generateQrCode clears the qid, posts LOADING and queues a ScanTask, which receives this
 * fragment's view model.
 */
package signin.scan;

import android.os.Bundle;
import android.support.v4.media.MapStringOutlines;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.ixlalor.account.R;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.scan.bean.UIStatus;

import app.base.ui.BaseTraceFragment;
import app.family.ui.ResultObserver;
import app.executor.AppExecutors;
import app.login.state.LoginRegisterGlobalViewModel;
import app.trace.AcTraceManager;
import qrlogin.ScanTask;
import qrlogin.ScanViewModel;

import java.util.Collections;
import java.util.HashMap;

/**
 * Shows the login QR code and polls its status. A SCANNED check result opens the confirm page.
 */
public class ScanLoginFragment extends BaseTraceFragment {
    public static final int DEFAULT_VALUE = 0;

    // 二维码展示
    public COUIRoundImageView qrImage;
    public LinearLayoutCompat statusLayout;
    // 二维码展示加载状态
    public EffectiveAnimationView loadingAnim;
    public EffectiveAnimationView errorAnim;
    public TextView errorDesc;

    public LoginRegisterGlobalViewModel scanConfirmViewModel;
    // 管理扫码登录二维码业务的数据模型
    public ScanViewModel scanLoginViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        AcSourceInfo sourceInfo = getSourceInfo();
        HashMap map = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_register", "event_id", "scan_page");
        map.put("type", "view");
        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));


        // Scoped to this fragment; it holds the qid and both results this page observes, and it is
        // the instance handed to ScanTask.
        scanLoginViewModel = new ViewModelProvider(this).get(ScanViewModel.class);
        // Scoped to the activity, so the shared login source info is used.
        scanConfirmViewModel = new ViewModelProvider(requireActivity()).get(LoginRegisterGlobalViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_scan_login, container, false);
    }

    /**
     * Each start restarts polling with the page source info and the activity-level login source
     * info, and the loading animation resumes only when visible. onStop undoes both.
     */
    @Override
    public void onStart() {
        super.onStart();

        // 恢复动画
        if (loadingAnim.getVisibility() == View.VISIBLE) {
            loadingAnim.resumeAnimation();
        }
        // 开始轮询状态
        scanLoginViewModel.startCheckTimer(getSourceInfo(), scanConfirmViewModel.sourceInfo);
    }

    @Override
    public void onStop() {
        super.onStop();

        // 暂停动画
        if (loadingAnim.getVisibility() == View.VISIBLE) {
            loadingAnim.pauseAnimation();
        }
        // 停止轮询状态
        scanLoginViewModel.cancelSendTimer();
    }

    /**
     * The observers use the view lifecycle, so they are dropped with the view while the view model
     * and its held results stay.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 二维码
        qrImage = view.findViewById(R.id.iv_qr_code);
        statusLayout = view.findViewById(R.id.ll_status_layout);
        errorAnim = view.findViewById(R.id.error_anim);
        errorDesc = view.findViewById(R.id.tv_error_desc);
        loadingAnim = view.findViewById(R.id.loading_anim);

        // 二维码生成结果
        scanLoginViewModel.generateResult.observe(getViewLifecycleOwner(), new ResultObserver(this, 9));
        // 二维码检查结果
        scanLoginViewModel.checkResult.observe(getViewLifecycleOwner(), (result) -> {
            // Only TIMEOUT and SCANNED act; every other page status is ignored by this observer.
            switch (result.getPageStatus()) {
                // Calls generateQrCode directly, so a new code is requested even though a result
                // is already held, unlike loadQrCodeStatus.
                case TIMEOUT:
                    // 二维码失效，重新加载二维码
                    generateQrCode();
                    break;
                case SCANNED:
                    // The confirm page polls with its own ScanViewModel, so the qid goes in its
                    // arguments.
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_qid", scanLoginViewModel.qid);
                    ((AccountSignInBaseActivity) requireActivity()).addFragment(ScanConfirmFragment.class, false, bundle);
                    break;
                default:
                    break;
            }
        });

        // After the view is recreated, a held LOADING or SUCCESS result is kept rather than
        // regenerated.
        loadQrCodeStatus();
    }

    /**
     * Example: on the first view creation generateResult is null, so a code is generated. After a
     * failed request leaves ERROR, a tap on generate retries. With LOADING held, nothing happens.
     */
    public final void loadQrCodeStatus() {
        ScanViewModel scanLoginViewModel = this.scanLoginViewModel;
        // 仅在尚未生成或生成失败时重新生成二维码
        if (scanLoginViewModel.generateResult.getValue() == null
                || scanLoginViewModel.generateResult.getValue().getPageStatus() == UIStatus.Status.ERROR) {
            generateQrCode();
        }
    }

    /** Requests a new code, whatever result is held. */
    public final void generateQrCode() {
        ScanViewModel scanLoginViewModel = this.scanLoginViewModel;
        AcSourceInfo sourceInfo = getSourceInfo();
        LoginRegisterSourceInfo loginSourceInfo = scanConfirmViewModel.sourceInfo;
        // The previous code's qid is cleared before the new request, so it is not left in the view
        // model meanwhile.
        scanLoginViewModel.qid = null;
        // postValue can be called from any thread; the LOADING state reaches observers on the main
        // thread.
        scanLoginViewModel.generateResult.postValue(new UIStatus<>(UIStatus.Status.LOADING));
        // The task runs off the main thread with the view model, both source infos and the fixed
        // string "usercenter-PAD".
        AppExecutors.Holder.instance.backgroundExecutor.execute(
                new ScanTask(scanLoginViewModel, sourceInfo, loginSourceInfo, "usercenter-PAD"));
    }
}
