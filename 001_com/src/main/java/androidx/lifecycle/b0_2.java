package androidx.lifecycle;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.third.bean.ThirdPreAuthBean;

import repository.UserInfoRepository;
import thirdparty.MivaRiaFragment;

/**
 * A helper of one kind:
 * 4 starts a third-party sign-in (a),
 * 5 holds the user info repository (c) that the user centre's requests go through.
 */
public final class b0_2 {
    public final int b;
    public final Object c;

    public b0_2(int kind) {
        this.b = kind;
        this.c = kind == 5 ? new UserInfoRepository() : null;
    }

    /** Adds the third-party auth screen for the type of config to fragment; it starts the sign-in chain. */
    public void a(Fragment fragment, LoginRegisterTypeConfig config) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("third_pre_auth", new ThirdPreAuthBean(config.getThirdTypeId(),
                config.getThirdAppId(fragment.requireActivity()), config.getThirdOauthType()));
        MivaRiaFragment authFragment = new MivaRiaFragment();
        authFragment.setArguments(arguments);
        fragment.getChildFragmentManager().beginTransaction().add(authFragment, "MivaRiaFragment").commit();
    }
}
