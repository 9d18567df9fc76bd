/*
 * Renders the detail view for one bike service log as a Compose screen, driven by a view model
 * through state, actions and one-shot effects. Screen reads the log from the state and lays out a
 * title, status chips, a date, and then either preparation sections or a PDF button, depending on
 * the log type. User input never changes anything here directly: each tap is sent as a
 * BikeScreenAction through processUiAction. Results come back as new state or as ViewEffect
 * values, which become toasts or started activities. The private helpers share nothing but the
 * colour and typography CompositionLocals.
 */
package com.dorsavia.android.ui.composables

import android.content.Intent
import android.widget.Toast
import com.dorsavia.android.utils.startActivityOrToast
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.BikeScreenAction
import com.dorsavia.android.ui.viewmodels.bikes.BikeServiceDetailsState
import com.dorsavia.android.ui.viewmodels.bikes.BikeServiceDetailsViewModel
import com.dorsavia.android.ui.viewmodels.bikes.ViewEffect
import com.dorsavia.core.arch.composables.WatchEffectFlow
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.design.color.ColorPalette
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.base.BaseStateScreen
import com.dorsavia.design.components.buttons.TextButton
import com.dorsavia.design.components.divider.Divider
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.scaffold.Scaffold
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.text.ClickableText
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem
import com.dorsavia.networking.service.model.BikeServiceLog
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.SharedFlow

object BikeServiceDetailsScreen : BaseStateScreen<BikeServiceDetailsState, BikeScreenAction, ViewEffect, BikeServiceDetailsViewModel>() {
    override fun screenName() = "bike_service_details_screen"

    @Composable
    override fun Screen(
        viewState: BikeServiceDetailsState,
        processUiAction: (BikeScreenAction) -> Unit,
        uiEffectFlow: SharedFlow<ViewEffect>,
    ) {
        // With no log in the state, the composable emits nothing at all: no top bar and no effect
        // watcher. Any effect emitted while the log is null is not handled by this composition.
        val log = viewState.log ?: return
        val context = LocalContext.current

        // One-shot effects from the view model are handled here. A toast uses the short duration.
        // Both launch effects build an ACTION_VIEW intent and go through startActivityOrToast
        // rather than calling startActivity directly.
        WatchEffectFlow(uiEffectFlow) { screenEffect ->
            when (screenEffect) {
                is ViewEffect.ShowToast -> Toast.makeText(context, screenEffect.message, Toast.LENGTH_SHORT).show()
                is ViewEffect.LaunchMoreInfo -> context.startActivityOrToast(Intent(Intent.ACTION_VIEW, screenEffect.uri))
                is ViewEffect.LaunchPdfShare -> {
                    context.startActivityOrToast(Intent(Intent.ACTION_VIEW).apply {
                        // The read grant lets the receiving viewer app open the content URI
                        // carried by the intent. Without it, another app may be refused access to
                        // a file this app exposes.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        setDataAndType(screenEffect.uri, "application/pdf")
                    })
                }
            }
        }

        Scaffold(
            topBar = {
                TopAppBar(
                    testTag = "BikeServiceDetailsScreen-topBar",
                    titleId = if (log.type == BikeServiceLog.Type.Upcoming) R.string.upcomingService else R.string.completedService,
                    navigationIcon = TopBarItem.Icon(
                        iconId = R.drawable.ic_left_arrow,
                        contentDescription = R.string.back,
                        testTag = "BikeServiceDetailsScreen-CloseButton",
                    ) { processUiAction.invoke(BikeScreenAction.BackClicked) },
                )
            },
        ) {
            Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                title(log.name)
                // The helper's parameters are named dealerName and odometer, but here they receive
                // the requirement text and the days-left count, in that order.
                serviceLogContent(log.type, log.requirement, log.daysLeft)
                serviceDate(
                    isUpcoming = log.type == BikeServiceLog.Type.Upcoming,
                    dueDate = log.dueDate,
                    completionDate = log.updateDate,
                )
                // A vertical padding of 16dp on an empty Spacer gives it a height of 32dp. The
                // divider therefore sits between two 32dp gaps.
                Spacer(modifier = Modifier.padding(vertical = 16.dp))
                Divider()
                Spacer(modifier = Modifier.padding(vertical = 16.dp))
                // Upcoming logs show the description sections. Completed logs show only the PDF
                // button, and only when a PDF location exists. The learn-more link is enabled only
                // when moreInfo is non-null and not blank.
                when (log.type) {
                    BikeServiceLog.Type.Upcoming -> descriptionSections(
                        title = log.howToPrepare,
                        text = log.whatToExpect,
                        hasMoreInfo = log.moreInfo?.isNotBlank() == true,
                        processUiAction = processUiAction,
                    )
                    BikeServiceLog.Type.Completed -> {
                        // Comparing with true treats a null pdfLocation the same as a blank one,
                        // so in both cases no button appears.
                        if (log.pdfLocation?.isNotBlank() == true) {
                            downloadButton(
                                pdfReportAlreadyDownloaded = viewState.pdfReportAlreadyDownloaded,
                                isDownloadingPdfReport = viewState.isDownloadingPdfReport,
                                processUiAction = processUiAction,
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun title(title: String) {
        Text(
            text = title,
            modifier = Modifier.padding(vertical = 16.dp),
            testTag = "BikeServiceDetailsScreen-title",
            style = LocalTypography.current.headline,
        )
    }

    @Composable
    private fun serviceLogContent(
        type: BikeServiceLog.Type,
        dealerName: String?,
        odometer: Int?,
    ) {
        // The when is exhaustive over the two log types. Upcoming adds the days chip, while
        // Completed shows only the requirement chip.
        when (type) {
            BikeServiceLog.Type.Upcoming -> {
                dueStatus(odometer, dealerName)
            }
            BikeServiceLog.Type.Completed -> {
                serviceStatusChip(dealerName)
            }
        }
    }

    @Composable
    private fun dueStatus(
        odometer: Int?,
        dealerName: String?,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With SpaceBetween, the requirement chip sits at the start of the row and the days
            // chip at the end. If either value is null, that chip is simply left out.
            if (dealerName != null) {
                serviceStatusChip(dealerName)
            }
            if (odometer != null) {
                // A positive count, such as 3, formats the lowercase due-in resource with 3 and
                // then capitalises its first character. A count of zero or below shows the overdue
                // chip with an error icon instead.
                if (odometer >= 1) {
                    val dueInText = stringResource(R.string.dueInDaysLowercase, odometer).replaceFirstChar { it.uppercase() }
                    statusChip(
                        text = dueInText,
                        backgroundColor = LocalColors.current.surfaceVariant,
                        textColor = LocalColors.current.onSurfaceVariant,
                    )
                } else {
                    statusChip(
                        text = stringResource(R.string.overdue),
                        backgroundColor = LocalColors.current.surfaceVariant,
                        textColor = LocalColors.current.onSurfaceVariant,
                        showIndicator = true,
                    )
                }
            }
        }
    }

    @Composable
    private fun serviceStatusChip(dealerName: String?) {
        // A null requirement draws nothing. The text is lowercased and then capitalised, so
        // "RECALL NOTICE" is shown as "Recall notice".
        if (dealerName != null) {
            val chipColors = chipColors(dealerName)
            statusChip(
                text = dealerName.lowercase().replaceFirstChar { it.uppercase() },
                backgroundColor = chipColors.first,
                textColor = chipColors.second,
            )
        }
    }

    @Composable
    private fun chipColors(status: String): Pair<Color, Color> {
        val colors: ColorPalette = LocalColors.current
        // The checks run in order and ignore case. A text such as "Recall required" matches
        // "recall" first and gets the recall colours, not the required colours. Any other text
        // falls through to the default pair of container and text colours.
        return when {
            status.contains("recall", ignoreCase = true) ->
                colors.secondaryContainer to colors.primary
            status.contains("required", ignoreCase = true) ->
                colors.tertiary to colors.primary
            else ->
                colors.primaryContainer to colors.onSecondary
        }
    }

    // An upcoming service shows its due date as given; a completed one shows its reformatted completion date.
    @Composable
    private fun serviceDate(
        isUpcoming: Boolean,
        dueDate: String?,
        completionDate: String?,
    ) {
        // An upcoming service shows the due date string unchanged. A completed one is reparsed
        // from a day, full month name and year pattern into the same layout prefixed by the
        // weekday name. ofPattern without a locale uses the device default, so month and weekday
        // names are parsed and printed in that locale.
        val formattedDate = if (isUpcoming) {
            dueDate
        } else {
            completionDate?.let {
                try {
                    val inputFormat = DateTimeFormatter.ofPattern("dd MMMM yyyy")
                    val outputFormat = DateTimeFormatter.ofPattern("EEEE, dd MMMM yyyy")
                    LocalDate.parse(it, inputFormat).format(outputFormat)
                } catch (e: Exception) {
                    // On any parse failure, both raw date values are logged at error severity and
                    // the result becomes null, so the screen simply omits the date line.
                    log(
                        this@BikeServiceDetailsScreen,
                        "Cannot format service date.",
                        mapOf(
                            "dueDate" to dueDate.toString(),
                            "completionDate" to it,
                        ),
                        LogSeverity.ERROR,
                    )
                    null
                }
            }
        }
        if (formattedDate != null) {
            Text(
                text = formattedDate,
                modifier = Modifier.padding(start = 16.dp, top = 32.dp),
                testTag = "BikeServiceDetailsScreen-service-date",
                style = LocalTypography.current.subtitle,
            )
        }
    }

    @Composable
    private fun descriptionSections(
        title: String?,
        text: String?,
        hasMoreInfo: Boolean,
        processUiAction: (BikeScreenAction) -> Unit,
    ) {
        // The title parameter receives the howToPrepare text and the text parameter receives
        // whatToExpect. Each section is drawn only when its text is non-null, and only the
        // preparation section can carry the learn-more link.
        if (title != null) {
            description(
                infoText = title,
                title = stringResource(id = R.string.preparation),
                infoIcon = R.drawable.ic_preparation,
                contentDescription = stringResource(id = R.string.preparation),
                hasMoreInfo = hasMoreInfo,
                processUiAction = processUiAction,
            )
            // Padding of 48dp on every side of an empty Spacer gives a 96dp gap below the
            // preparation section.
            Spacer(modifier = Modifier.padding(48.dp))
        }
        if (text != null) {
            description(
                infoText = text,
                title = stringResource(id = R.string.whatYouCanExpect),
                infoIcon = R.drawable.ic_what_you_can_expect,
                contentDescription = stringResource(id = R.string.whatYouCanExpect),
                hasMoreInfo = false,
                processUiAction = processUiAction,
            )
        }
    }

    @Composable
    private fun description(
        infoText: String,
        title: String,
        @DrawableRes infoIcon: Int,
        contentDescription: String,
        hasMoreInfo: Boolean,
        processUiAction: (BikeScreenAction) -> Unit,
    ) {
        // Each description row is an icon followed by a column holding a heading, the body text
        // and an optional link. The icon's content description repeats the section heading.
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            TintedIcon(
                id = infoIcon,
                contentDescription = contentDescription,
                modifier = Modifier.padding(end = 16.dp),
                testTag = "BikeServiceDetailsScreen-log-info-row",
            )
            infoSection(
                infoTitle = title,
                infoText = infoText,
                hasMoreInfo = hasMoreInfo,
                processUiAction = processUiAction,
            )
        }
    }

    @Composable
    private fun learnMoreLink(
        processUiAction: (BikeScreenAction) -> Unit,
    ) {
        // The whole link label is styled as underlined primary-coloured text. An annotation
        // covering the full label stores the label itself as its value.
        val linkText = buildAnnotatedString {
            pushStyle(SpanStyle(color = LocalColors.current.primary, textDecoration = TextDecoration.Underline))
            val url = stringResource(id = R.string.learnMoreAboutServicePreparation)
            append(url)
            addStringAnnotation(
                tag = "More-Info_url_tag",
                annotation = url,
                start = 0,
                end = url.length,
            )
        }
        // The click handler ignores the annotation and the click offset: any tap on the text sends
        // LearnMoreClicked, and the view model resolves the link.
        ClickableText(
            text = linkText,
            style = LocalTypography.current.label,
            onClick = { processUiAction.invoke(BikeScreenAction.LearnMoreClicked) },
            modifier = Modifier.padding(top = 16.dp),
            testTag = "BikeServiceDetailsScreen-more-url",
        )
    }

    @Composable
    private fun infoSection(
        infoTitle: String,
        infoText: String,
        hasMoreInfo: Boolean,
        processUiAction: (BikeScreenAction) -> Unit,
    ) {
        Column {
            Text(
                text = infoTitle,
                modifier = Modifier.padding(bottom = 8.dp),
                testTag = "BikeServiceDetailsScreen-info-title",
                style = LocalTypography.current.sectionTitle,
            )
            Text(
                text = infoText,
                testTag = "BikeServiceDetailsScreen-info-chip",
                style = LocalTypography.current.body,
            )
            if (hasMoreInfo) {
                learnMoreLink(processUiAction)
            }
        }
    }

    @Composable
    private fun statusChip(
        text: String,
        backgroundColor: Color,
        textColor: Color,
        showIndicator: Boolean = false,
    ) {
        // A chip is a pill-shaped background with a 16dp corner radius. It holds an optional
        // leading error icon and centred label text in the caller's colours.
        Row(
            modifier = Modifier.background(
                color = backgroundColor,
                shape = RoundedCornerShape(16.dp),
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showIndicator) {
                // The indicator icon reuses the chip text as its content description and is tinted
                // with the palette's error colour.
                TintedIcon(
                    modifier = Modifier.padding(horizontal = 2.dp, vertical = 4.dp),
                    id = R.drawable.ic_error,
                    tint = LocalColors.current.error,
                    contentDescription = text,
                    testTag = "BikeServiceDetailsScreen-info-chip",
                )
            }
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 4.dp),
                testTag = "BikeServiceDetailsScreen-chip-title",
                style = LocalTypography.current.label,
                color = textColor,
                textAlign = TextAlign.Center,
            )
        }
    }

    @Composable
    private fun downloadButton(
        pdfReportAlreadyDownloaded: Boolean,
        isDownloadingPdfReport: Boolean,
        processUiAction: (BikeScreenAction) -> Unit,
    ) {
        // Once the report has been downloaded, the label switches from download to open. Both
        // labels send the same Download action, so telling the two cases apart is left to whoever
        // handles that action. While a download is in progress, the button shows its loading
        // state.
        val textRes = if (pdfReportAlreadyDownloaded) R.string.openPdf else R.string.downloadPdf
        TextButton(
            label = stringResource(textRes),
            modifier = Modifier.fillMaxWidth(),
            testTag = "BikeServiceDetailsScreen-download-pdf-Button",
            loading = isDownloadingPdfReport,
            onClick = { processUiAction(BikeScreenAction.Download) },
        )
    }
}
