/*
 * Declares one getter that returns a language tag string.
 */
package com.dorsavia.core.locale;

public interface LanguageTagProvider {
    String getLanguageTag();
}
