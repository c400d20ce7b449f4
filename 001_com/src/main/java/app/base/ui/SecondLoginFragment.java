/*
 * Lists the secondary login types in a RecyclerView. onCreate builds a passkey login chain and
 * gets the activity-scoped login record view model. onViewCreated sets up the adapter and item
 * spacing, then observes the presenter's second type configs and pushes each emitted list into the
 * adapter. Item clicks go through a ListenerAdapter that carries this fragment.
 */
package app.base.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlalor.account.R;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import login.second.SecondLoginAdapter;
import app.account.ui2.ListenerAdapter;
import app.common.io.DeviceInfo2;
import app.login.flow.ChainRegistry;
import app.login.handler.LoginRegisterProcessChain;
import app.login.info.LoginRegisterViewModel;
import app.login.passkey.PasskeyViewModel;
import account.ui.AcLoginRecordViewModel;
import app.login.state.LoginRegisterGlobalViewModel;

import java.util.List;

public class SecondLoginFragment extends BaseTraceFragment {
    public static final int DEFAULT_VALUE = 0;
    public LoginRegisterGlobalViewModel sharedViewModel;
    public RecyclerView componentListView;
    public SecondLoginAdapter componentAdapter;
    public AcLoginRecordViewModel accountViewModel;
    /**
     * Built in onCreate from a fragment-scoped PasskeyViewModel, with the passkey type id and an
     * empty valid type.
     */
    public LoginRegisterProcessChain passkeyLauncher;
    public LoginRegisterViewModel presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passkeyLauncher = ChainRegistry.Holder.INSTANCE.createLoginChain(
                this,
                new ViewModelProvider(this).get(PasskeyViewModel.class),
                LoginRegisterTypeId.PASSKEY.getType(), "");
        accountViewModel = new ViewModelProvider(requireActivity())
                .get(AcLoginRecordViewModel.class);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.ac_layout_fragment_signin_second_login,
                container,
                false
        );
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        componentListView = view.findViewById(R.id.rv_component_list);
        componentAdapter = new SecondLoginAdapter();
        // Clicks are routed by SecondLoginClickListener, which reads this fragment back from the
        // ListenerAdapter.
        componentAdapter.setOnItemClickListener(new ListenerAdapter(this, 0));
        componentListView.setAdapter(componentAdapter);
        // The gap is 12dp on tablets, 8dp on fold devices whose folding mode string equals "1",
        // and 4dp everywhere else. For example, a phone that is not a fold device gets 4dp.
        int itemSpacing = DeviceInfo2.isTablet()
                ? getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_12_dp)
                : (DeviceInfo2.isFoldDevice() && TextUtils.equals(DeviceInfo2.getFoldingMode(requireContext()), "1"))
                ? getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_8_dp)
                : getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_4_dp);
        // Adds a gap between neighbouring items, with none before the first.
        componentListView.addItemDecoration(new SpacingItemDecoration(this, itemSpacing));
        sharedViewModel = new ViewModelProvider(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        presenter = LoginRegisterViewModel.createDefault(requireActivity());
        // Bound to the view lifecycle, so the observer goes away with the view. Each emitted list,
        // null included, reaches the adapter.
        presenter.secondTypeConfigs.observe(getViewLifecycleOwner(), this::onLoginTypeListLoadFinish);
        LoginRegisterGlobalViewModel loginRegisterGlobalViewModel = new ViewModelProvider(requireActivity()).get(LoginRegisterGlobalViewModel.class);
        loginRegisterGlobalViewModel.stateLiveData.observe(this.getViewLifecycleOwner(), state -> {

        });
    }

    /**
     * Hands the list to the adapter unchanged; a null list is passed through as it is.
     */
    private void onLoginTypeListLoadFinish(@Nullable List<LoginRegisterTypeConfig> typeConfigs) {
        componentAdapter.setData(typeConfigs);
    }
}
