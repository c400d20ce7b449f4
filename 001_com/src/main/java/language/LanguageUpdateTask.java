package language;

import android.content.Context;

import com.platform.account.country.bean.FavorCountry;

import java.util.ArrayList;

import account.nearlog.LogUtil2;
import account.prefs2.SharedPrefsHelper;
import app.util4.JsonUtils;

/** Background work of one kind on a picked country's value. */
public final class LanguageUpdateTask implements Runnable {
    public final Context context;
    public final String value;
    public final int kind;

    public LanguageUpdateTask(Context context, String value, int kind) {
        this.context = context;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: { // the picked country goes first in the favourites the country list shows
                String json = SharedPrefsHelper.get(context, "key_favor_select_country_callingcode", "");
                FavorCountry favorCountry = JsonUtils.stringToClass(json, FavorCountry.class);
                if (favorCountry == null) {
                    favorCountry = new FavorCountry();
                }
                if (favorCountry.list == null) {
                    favorCountry.list = new ArrayList<>();
                }
                favorCountry.list.remove(value);
                favorCountry.list.add(0, value);
                SharedPrefsHelper.put(context, "key_favor_select_country_callingcode", JsonUtils.toJson(favorCountry));
                LogUtil2.logInfoTagged("Select Country:PinnedRecycleViewAdapter", "Favor Country has been saved");
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
