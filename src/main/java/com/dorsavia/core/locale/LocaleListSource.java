package com.dorsavia.core.locale;

import java.util.ArrayList;

/**
 * Supplies the current locales as a list, in preference order.
 */
public interface LocaleListSource {
    ArrayList getLocales();
}
