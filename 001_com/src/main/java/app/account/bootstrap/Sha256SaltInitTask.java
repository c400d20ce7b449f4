/*
 * Copies the "sha256_salt" config value into the private SharedPreferences file "uc_uws_sp_file"
 * under KEY_SHA256_SALT.
 */
package app.account.bootstrap;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.init.AccountInitProvider;

import app.config.ConfigRepository;
import init.InitTask;

public final class Sha256SaltInitTask implements InitTask {
    public final AccountInitProvider provider;

    @Override
    public final void execute() {
        String salt = ConfigRepository.SingletonHolder.instance.readConfig("sha256_salt", "", String.class);
        // A missing or empty salt writes nothing, so any previously stored salt stays; apply
        // writes asynchronously.
        if (!TextUtils.isEmpty(salt)) {
            provider.getApplication().getApplicationContext().getSharedPreferences("uc_uws_sp_file", Context.MODE_PRIVATE).edit()
                    .putString("KEY_SHA256_SALT", salt).apply();
        }
    }

    public Sha256SaltInitTask(AccountInitProvider provider) {
        this.provider = provider;
    }
}
