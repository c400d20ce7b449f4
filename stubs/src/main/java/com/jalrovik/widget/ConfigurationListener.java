// Stand-in for the vendor UI library's configuration callback (library not served).
package com.jalrovik.widget;

import android.content.res.Configuration;

public interface ConfigurationListener {
    void onConfigurationChanged(Configuration configuration);
}
