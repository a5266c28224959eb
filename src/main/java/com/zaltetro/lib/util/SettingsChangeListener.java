/*
 * Calls AppSettings.reload on every preference change, whatever the key, so the cached setting
 * fields are refreshed from the file.
 */
package com.zaltetro.lib.util;

import android.content.SharedPreferences;

class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final AppSettings settings;

    SettingsChangeListener (AppSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onSharedPreferenceChanged (SharedPreferences sharedPreferences, String key) {
        settings.reload();
    }
}
