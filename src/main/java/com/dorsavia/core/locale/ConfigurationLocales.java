/*
 * Supplies the locale list of an Android Configuration through LocaleListSource, using
 * ConfigurationCompat so the lookup works across API levels. Each getLocales call reads the stored
 * configuration again and builds a fresh list.
 */
package com.dorsavia.core.locale;

import android.content.res.Configuration;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import java.util.ArrayList;
import java.util.Locale;


public final class ConfigurationLocales
        implements LocaleListSource {
    public final Configuration configuration;

    public  ConfigurationLocales(Configuration configuration) {
        this.configuration = configuration;
    }

    // Collects the configuration's non-null locales in their original order.
    @Override
    public final ArrayList<Locale> getLocales() {
        LocaleListCompat localeList = ConfigurationCompat.getLocales(this.configuration);
        ArrayList<Locale> locales = new ArrayList<>();
        // Indices run from 0 to size minus one, so an empty locale list gives an empty ArrayList
        // rather than null.
        for (int index = 0; index < localeList.size(); index++) {
            Locale locale = localeList.get(index);
            if (locale != null) {
                locales.add(locale);
            }
        }
        return locales;
    }
}
