/*
 * Supplies RxJava schedulers as a LocationSource: getLocations uses the computation pool, while
 * getGeoStates uses the Android main thread.
 */
package app.browser

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerProvider : LocationSource {
    val scheduler: Scheduler = AndroidSchedulers.mainThread() ?: throw NullPointerException("scheduler == null")
    val computationScheduler: Scheduler = Schedulers.computation()

    override fun getLocations(): Scheduler = computationScheduler

    override fun getGeoStates(): Scheduler = scheduler
}
