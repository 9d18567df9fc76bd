/*
 * Builds the "by tapping you agree to" legal sentence from string resources, colours the whole
 * sentence, and then marks the three legal labels as tagged links inside it. A remembered tap
 * handler checks the tapped offset against each tag and routes it to the matching callback, and
 * ClickableText renders the result in at most three lines. The tag names used when the spans are
 * applied must match the ones used when taps are handled.
 */
package com.dorsavia.auth.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.dorsavia.auth.R
import com.dorsavia.auth.util.applyLinkSpan
import com.dorsavia.auth.util.handleLinkTap
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.text.ClickableText

@Composable
fun TermsAgreementText(
    actionName: Int,
    testTag: String,
    onTermsAndConditionsClick: () -> Unit,
    onTermsOfUseClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit
) {
    // actionName is a string resource id, resolved here to the action word that fills the
    // sentence's first argument.
    val action = stringResource(actionName)
    val termsAndConditionsLabel = stringResource(R.string.termsAndConditions)
    val termsOfUseLabel = stringResource(R.string.termsOfUse)
    val privacyPolicyLabel = stringResource(R.string.privacyPolicy)
    // The three labels are passed as format arguments, so each one appears inside fullText, which
    // is where applyLinkSpan searches for it.
    val fullText = stringResource(
        R.string.byTappingYouAgreeTo,
        action,
        termsAndConditionsLabel,
        termsOfUseLabel,
        privacyPolicyLabel
    )

    // The base span gives the entire sentence the onSecondary colour; the link spans applied
    // afterwards sit on top of it.
    val annotatedMessage = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = LocalColors.current.onSecondary
            )
        ) { append(fullText) }

        // All three links share the onTertiaryContainer colour.
        val linkColor = LocalColors.current.onTertiaryContainer
        applyLinkSpan("termsAndConditionsTag", fullText, termsAndConditionsLabel, linkColor)
        applyLinkSpan("termsOfUseTag", fullText, termsOfUseLabel, linkColor)
        applyLinkSpan("privacyPolicyTag", fullText, privacyPolicyLabel, linkColor)
    }

    val textStyle = LocalTypography.current.subtitle

    // annotatedMessage is rebuilt on every composition, but remember compares keys by equality, so
    // the handler is recreated only when the text or one of the callbacks really changes.
    val onClick = remember(annotatedMessage, onTermsAndConditionsClick, onTermsOfUseClick, onPrivacyPolicyClick) {
        { int: Int ->
            annotatedMessage.handleLinkTap(int, "termsAndConditionsTag", onTermsAndConditionsClick)
            annotatedMessage.handleLinkTap(int, "termsOfUseTag", onTermsOfUseClick)
            annotatedMessage.handleLinkTap(int, "privacyPolicyTag", onPrivacyPolicyClick)
        }
    }

    // maxLines caps the legal text at three lines.
    ClickableText(
        text = annotatedMessage,
        style = textStyle,
        onClick = onClick,
        testTag = testTag,
        maxLines = 3
    )
}
