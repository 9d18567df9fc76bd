/*
 * Picks the session language by turning each device locale, in the device's own order, into a tag
 * and returning the first tag found in LocaleManager's supported set. With device locales fr-FR,
 * pt-BR and supported tags {pt-BR, en}, "fr" misses and the result is "pt-BR".
 */
package com.dorsavia.core.locale

import java.util.Locale

/**
 * The session locale.
 */
internal class LocaleSession(
    private val resolve: LocaleListSource,
    private val supportedLocalesHolder: LocaleManager,
) : LanguageTagProvider {

    /**
     * Returns the [getLanguageTag] of the current session.
     * Falls back to "en" when no device locale is supported.
     */
    override fun getLanguageTag(): String =
        resolve.getLocales()
            .asSequence()
            .map { locale ->
                when {
                    // The country is lowercased before comparing, so "BR" and "br" both give
                    // "pt-BR", while any other or empty country gives plain "pt".
                    locale.language == "pt" ->
                        when (locale.country.lowercase()) {
                            "br" -> "pt-BR"

                            else -> "pt"
                        }

                    // An empty script, such as a bare "zh" locale, gives plain "zh".
                    locale.language == "zh" ->
                        when (locale.script.lowercase()) {
                            "hans" -> "zh-Hans"

                            "hant" -> "zh-Hant"

                            else -> "zh"
                        }

                    else ->
                        locale.language
                }
            }
            .firstOrNull { languageTag -> languageTag in supportedLocalesHolder.supportedLocales.value }
            ?: "en"
}
