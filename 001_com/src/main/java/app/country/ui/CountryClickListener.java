/*
 * Handles a tap on a country row. It reads the entry at the stored position from the adapter's
 * shared list, queues a LanguageUpdateTask on the app executor with the entry's language and the
 * adapter's context, then passes the same entry to the adapter's listener.
 */
package app.country.ui;

import android.content.Context;
import android.view.View;

import com.platform.account.country.bean.Country;
import com.platform.account.country.bean.CountryHeader;

import account.nearlog.LogUtil2;
import app.executor.AppExecutors;
import language.LanguageUpdateTask;

public final class CountryClickListener implements View.OnClickListener {

    public final CountryAdapter adapter;
    public final int position;

    public CountryClickListener(CountryAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        CountryAdapter that = this.adapter;
        int position = this.position;
        final String tag = "Select Country:PinnedRecycleViewAdapter";
        LogUtil2.logInfoTagged(tag, "Item Click");
        Country country = that.countries.get(position);
        Context context = that.context;
        String language = country.language;
        // Save the selected country first among the favourites, in the background
        AppExecutors.Holder.instance.executor.execute(new LanguageUpdateTask(context, language, 1));
        // The task is only submitted here, so this callback can run before the background update
        // finishes.
        that.listener.onSuccess3(that.countries.get(position));
    }
}
