/*
 * Describes a third-party sign-in option: its OAuth type, icon and title resources, and account id
 * for a context.
 */
package app.login.third;

import android.content.Context;

import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;

public interface ThirdLoginProvider {

    ThirdOauthType getOauthType();

    int getIconRes();

    int getTitleRes();

    String getAccountId(Context context);

    default boolean isSupported(Context context) {
        // Short-circuits: getAccountId runs only when ThirdOauthManager lists this type, and then
        // it must return non-null, non-empty text.
        return ThirdOauthManager.getInstance(context).getAvailableTypes()
                .contains(getOauthType()) && !getAccountId(context).isEmpty();
    }

}
