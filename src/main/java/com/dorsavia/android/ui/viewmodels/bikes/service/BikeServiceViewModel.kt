package com.dorsavia.android.ui.viewmodels.bikes.service

import android.net.Uri
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.Screen2
import app.navigation.ScreenArguments
import com.dorsavia.core.arch.coroutines.CoroutineViewModel
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.networking.service.model.BikeServiceLog
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * ViewModel that shows the upcoming and completed service logs of a bike, and offers navigation to the log details
 * and the store finder
 */
class BikeServiceViewModel(
    private val navigationManager: NavigationManager,
    interactors: BikeServiceInteractors,
    dispatchers: CoroutineDispatchers
) : CoroutineViewModel<
        ServiceLogsState,
        BikeServiceAction,
        BikeServiceResult,
        BikeServiceEffect>(
    dispatcher = dispatchers.ioDispatcher,
    interactors = interactors,
    initialState = ServiceLogsState.ServiceLogsLoading
) {

    /**
     * Navigation and store-finder results only trigger side effects and keep the current state;
     * only a log list produces a new state.
     */
    override suspend fun handleResult(state: ServiceLogsState, result: BikeServiceResult): ServiceLogsState = when (result) {
        BikeServiceResult.CloseResult -> {
            navigationManager.navigateBack()
            state
        }

        is BikeServiceResult.ServiceLogs -> {
            // An empty list, including a bike whose logs were all filtered out, is shown as the
            // failed state rather than an empty screen.
            if(result.logs.isEmpty()) {
                ServiceLogsState.ServiceLogsFailed
            } else {
                // Sorting by due date first, then stably by days left, keeps logs due on the same
                // day in due-time order; a null due date counts as LocalDateTime.MAX.
                val upcomingLogs = result.logs
                    .filter { it.bikeServiceActionType == BikeServiceLog.Type.Upcoming }
                    .asSequence() // turn the list into a sequence
                    .sortedWith(DueDateComparator()) // sort them based on the date they're due first
                    .map {
                        toDisplayItem(
                            it,
                            daysUntil(it.dueDate ?: LocalDateTime.MAX) // days until due
                        )
                    }
                    .toList() // turn them to a list
                    .sortedWith(DaysLeftComparator()) // sort them based on days left
                // Completed logs use the update date with the same day arithmetic, so the result
                // is negative for past updates, e.g. -3 for three days ago.
                val completedLogs = result.logs
                    .filter { it.bikeServiceActionType == BikeServiceLog.Type.Completed }
                    .asSequence() // turn the list into a sequence
                    .sortedWith(UpdateDateComparator()) // sort these into most recently updated logs first
                    .map {
                        toDisplayItem(
                            it,
                            daysUntil(it.updateDate ?: LocalDateTime.MAX) // days since update
                        )
                    }
                    .toList() // turn them to a list
                ServiceLogsState.ShowServiceLogs(upcomingLogs, completedLogs)
            }
        }

        BikeServiceResult.StoreFinderResult -> {
            val uri = Uri.parse("https://www.bikemaker.example/store-finder")
            emitResult(BikeServiceEffect.LaunchStoreFinder(uri))
            state
        }

        is BikeServiceResult.ServiceLogPressedResult -> {
            val log = result.log
            navigationManager.navigateWithArgument(Screen2.BikeServiceDetails, ScreenArguments.ServiceDetail(log))
            state
        }
    }

    companion object {

        /**
         * Both patterns use the default locale, so month and weekday names follow the device
         * language.
         */
        private val dateFormatter = DateTimeFormatter.ofPattern("dd MMMM yyyy")
        private val weekdayDateFormatter = DateTimeFormatter.ofPattern("EEEE, dd MMMM yyyy")

        /**
         * Check the number of days between today and the given date
         *
         * @param time the date to compare with today
         * @return [Long] representing days from today to the item in the future (positive numbers) or past (negative numbers),
         * or [Int.MAX_VALUE] if the conversion fails
         */
        private fun BikeServiceViewModel.daysUntil(time: LocalDateTime): Long = try {
            // Both ends are truncated to start of day, so time of day never changes the count: a
            // log due tomorrow at 23:59 gives 1.
            Duration.between(LocalDate.now().atStartOfDay(), time.toLocalDate().atStartOfDay()).toDays()
        } catch (e: Exception) {
            // A date too far out to convert, such as the LocalDateTime.MAX fallback, lands here
            // and sorts last.
            log("Failed to convert service log dates to days left", severity = LogSeverity.ERROR, throwable = e)
            Int.MAX_VALUE.toLong()
        }

        /**
         * A count of 0 (due today) or below marks the item overdue; toInt keeps the Int.MAX_VALUE
         * fallback intact.
         */
        private fun BikeServiceViewModel.toDisplayItem(log: BikeServiceLog, daysUntil: Long): DisplayBikeServiceLog = DisplayBikeServiceLog(
            isOverdue = daysUntil < 1, // if they're on the day it's due then consider them overdue
            daysLeft = daysUntil.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt(),
            name = log.name,
            requirement = log.requirement,
            dueDate = log.dueDate?.format(weekdayDateFormatter),
            howToPrepare = log.howToPrepare,
            whatToExpect = log.whatToExpect,
            type = log.bikeServiceActionType,
            moreInfo = log.moreInfo,
            pdfLocation = log.pdfReportLocation,
            bikeSN = log.bikeSN,
            updateDate = log.updateDate?.format(dateFormatter)
        )
    }

    /**
     * Return -ve if the service is due earlier (i.e. our 'due date' is sooner)
     */
    class DueDateComparator : Comparator<BikeServiceLog> {
        /**
         * compareValues puts null dates before any non-null date.
         */
        override fun compare(o1: BikeServiceLog, o2: BikeServiceLog): Int =
            compareValues(o1.dueDate, o2.dueDate)
    }

    /**
     * Return -ve if the service is due soon (i.e. our 'days left' is less)
     */
    class DaysLeftComparator : Comparator<DisplayBikeServiceLog> {
        override fun compare(o1: DisplayBikeServiceLog, o2: DisplayBikeServiceLog): Int =
            compareValues(o1.daysLeft, o2.daysLeft)
    }

    /**
     * Return -ve if the service was updated more recently
     */
    class UpdateDateComparator : Comparator<BikeServiceLog> {
        /**
         * Arguments are swapped to give newest first; null update dates therefore sort last.
         */
        override fun compare(o1: BikeServiceLog, o2: BikeServiceLog): Int =
            compareValues(o2.updateDate, o1.updateDate)
    }
}
