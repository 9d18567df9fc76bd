/*
 * Turns the configured translation codes into the set of tags a session locale is matched against:
 * "pt_BR" becomes "pt-BR", "zh_TW" becomes "zh-Hant", other codes pass through unchanged, and
 * duplicates collapse.
 */
package com.dorsavia.core.locale

import com.dorsavia.core.CoreConfig

/**
 * Manages the supported locales.
 */
internal class LocaleManager(
    coreConfig: CoreConfig,
) {
    val supportedLocales: Lazy<Set<String>> =
        lazy(LazyThreadSafetyMode.NONE) {
            coreConfig.supportedTranslations.map {
                when {
                    it.startsWith("pt") -> if (it.contains("BR")) "pt-BR" else "pt"
                    it.startsWith("zh") -> if (it.contains("CN")) "zh-Hans" else "zh-Hant"
                    it.startsWith("sl") -> "sl"
                    else -> it
                }
            }.toSet()
        }
}
