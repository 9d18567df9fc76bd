/*
 * Tests how LocaleSession picks a language tag: it takes the first device locale that
 * LocaleManager's configured languages support, and falls back to "en" when none match.
 */
package com.dorsavia.core.locale

import com.dorsavia.core.CoreConfig
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

class LocaleSessionTest {

    private val manager = LocaleManager(CoreConfig(setOf("en", "de", "pt_BR", "zh_CN"), "app", "1.0", "1") { it })

    /**
     * The lambda supplies the device locales in priority order. A new session is built for every
     * call, so no result carries over between calls.
     */
    private fun languageTag(vararg locales: Locale) =
        LocaleSession({ ArrayList(locales.toList()) }, manager).getLanguageTag()

    @Test
    fun theLanguageTagIsTheFirstDeviceLocaleThatTheAppSupportsElseEnglish() {
        assertEquals("pt-BR", languageTag(Locale("pt", "BR")))
        // A Chinese locale with the Hans script matches the configured zh_CN and yields "zh-Hans".
        assertEquals("zh-Hans", languageTag(Locale.Builder().setLanguage("zh").setScript("Hans").build()))
        // Portuguese outside Brazil and Chinese without a script are not supported here.
        assertEquals("de", languageTag(Locale("pt", "PT"), Locale("zh", "TW"), Locale.GERMANY))
        assertEquals("en", languageTag(Locale.FRANCE))
    }
}
