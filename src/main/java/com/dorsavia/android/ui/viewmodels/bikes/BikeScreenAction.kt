package com.dorsavia.android.ui.viewmodels.bikes

/**
 * The service details screen's actions: back, learn more, and download (or open) the PDF report.
 */
sealed interface BikeScreenAction {
    object BackClicked : BikeScreenAction

    object LearnMoreClicked : BikeScreenAction

    object Download : BikeScreenAction
}
