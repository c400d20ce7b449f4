// Stand-in for the vendor UI library's COUIPreferenceFragment (library not served): an AndroidX PreferenceFragmentCompat.
package com.garberex.appcompat.preference;

import androidx.preference.PreferenceFragmentCompat;

public abstract class COUIPreferenceFragment extends PreferenceFragmentCompat {
}
