package com.dorsavia.core.locale;

import a5.z_2;

import android.content.res.Configuration;
import android.os.LocaleList;

import i1.f_2;
import i1.h_2;

import java.util.ArrayList;
import java.util.Locale;

import yc.g_2;

public final class ConfigurationLocales
        implements LocaleListSource {
    public final Configuration configuration;

    public  ConfigurationLocales(Configuration configuration) {
        this.configuration = configuration;
    }

    // Collects the configuration's non-null locales in their original order.
    @Override
    public final ArrayList getLocales() {
        // Reads the configuration's locale list; an empty list yields an empty result, not null.
        LocaleList localeList = i1.e_2.a(this.configuration);
        h_2 wrapper;
        f_2 localeArray = new f_2(wrapper = new h_2(localeList));
        g_2 range = z_2.A1(0, wrapper.size());
        ArrayList locales = new ArrayList<>();
        yc.h_2 iterator = range.iterator();
        // Walks indices 0 up to size minus one, skipping null entries so the returned list holds
        // only real locales.
        while (iterator.c) {
            int index = iterator.nextInt();
            Locale locale = localeArray.a.get(index);
            if (locale != null) {
                locales.add(locale);
            }
        }
        return locales;
    }
}
