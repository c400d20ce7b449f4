/*
 * Supplies the login/register option that signs in with a token left behind by a device move
 * ("move home"), keyed by a type id, icon, label and fragment. State lives in the "account_sp"
 * preferences: isLocalSupport decides from the stored access token (via d_2.M) whether the option
 * applies, and fillRequestParam copies that token and its save time into the request map.
 * fillRequestParam calls isLocalSupport first, so nothing is added when the option does not apply.
 */
package clone;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.d_2;
import androidx.fragment.app.Fragment;

import com.ixlalor.account.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.Map;

import account.movehome.MoveHomeLoginFragment;
import account.prefs2.SharedPrefsHelper;

public class CloneLoginConfig implements ILoginRegisterLocalConfig {
    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo loginRegisterSourceInfo, Map<String, Object> map) {
        // Skip the request params entirely when this login type is not available locally.
        if (!isLocalSupport(context)) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("account_sp", Context.MODE_PRIVATE);
        long mCloneSaveTime = SharedPrefsHelper.getFrom(sp, "key_move_home_save_token_time", 0L);
        // A save time of 0 (also the default when the key is absent) resets all four move-home
        // keys; the token below is read after this reset runs.
        if (mCloneSaveTime <= 0L) {
            SharedPrefsHelper.put(context, "key_move_home_access_token", "");
            SharedPrefsHelper.put(context, "key_move_home_save_token_time", 0L);
            SharedPrefsHelper.put(context, "key_move_home_biz_trace_id", "");
            SharedPrefsHelper.put(context, "key_move_home_is_quick_setup", false);
        }
        // The timestamp is sent as a decimal string, e.g. 0L becomes "0".
        map.put("clonedTimestamp", mCloneSaveTime + "");
        String mCloneUserToken = SharedPrefsHelper.getFrom(sp, "key_move_home_access_token", "");
        map.put("clonedUserToken", mCloneUserToken);
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String type) {
        return MoveHomeLoginFragment.class;
    }

    @Override
    public boolean isLocalSupport(Context context) {
        SharedPreferences defaultSp = context.getSharedPreferences("account_sp", Context.MODE_PRIVATE);
        String mCloneUserToken = SharedPrefsHelper.getFrom(defaultSp, "key_move_home_access_token", "");
        // Availability depends only on d_2.M applied to the stored move-home access token,
        // negated.
        return !d_2.M(mCloneUserToken);
    }

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.TOKEN_CLONE.getType();
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_clone;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_move_home_login_type;
    }

    @Override
    public boolean isCollectionTelEntity(String s) {
        return true;
    }
}
