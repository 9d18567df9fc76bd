package com.dorsavia.auth.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import java.util.Locale

/**
 * For a specified string, links the text.
 * @param tag The tag associated with the string annotation
 * @param text The text in the string
 * @param linkText The text that should be linked
 * @param color The [Color] to apply to the link text
 */
internal fun AnnotatedString.Builder.applyLinkSpan(
    tag: String,
    text: String,
    linkText: String,
    color: Color,
) {
    // Only the first occurrence is linked; e.g. text "Read Terms" with linkText "Terms" gives
    // start 5, end 10.
    val start = text.indexOf(linkText)
    if (start != -1) {
        val end = start + linkText.length
        // The annotation value is empty, so taps are matched by tag alone.
        addStringAnnotation(
            tag = tag,
            annotation = "",
            start = start,
            end = end
        )
        addStyle(
            style = SpanStyle(
                color = color
            ),
            start = start,
            end = end
        )
    } else {
        // Details record the current locale, since a mismatch usually means a translation dropped
        // or changed the link text.
        val details = mapOf(
            "link" to linkText,
            "string" to text,
            "language" to Locale.getDefault().toLanguageTag()
        )
        Logger.log(
            source = this,
            message = "Unable to find link text in string. Translations are likely incorrect.",
            payload = details,
            severity = LogSeverity.ERROR,
        )
        // Throws after logging, so a string missing its link text fails building rather than
        // rendering without the link.
        throw IndexOutOfBoundsException(
            "Unable to find link text in string. Translations are likely incorrect.: $details"
        )
    }
}

/**
 * Handles the string annotation tap
 *
 * @param offset The position of the tap
 * @param tag The tag associated with the annotation
 * @param onTap The action to perform on tap
 */
internal fun AnnotatedString.handleLinkTap(
    offset: Int,
    tag: String,
    onTap: () -> Unit
) {
    // Start and end are both the tap offset, so only annotations covering that character match;
    // onTap runs at most once per tap.
    getStringAnnotations(
        tag = tag,
        start = offset,
        end = offset
    )
        .firstOrNull()
        ?.let {
            onTap()
        }
}
