/*
 * Declares one method that returns locales as a mutable ArrayList.
 */
package com.dorsavia.core.locale;

import java.util.ArrayList;
import java.util.Locale;

public interface LocaleListSource {
    ArrayList<Locale> getLocales();
}
