package app.browser

class SchedulerProvider : LocationSource {
    /**
     * Construction fails fast with NullPointerException if the scheduler is unavailable.
     */
    val scheduler: xb.b_2 = xb.a_2.a ?: throw NullPointerException("scheduler == null")
    val computationScheduler: wb.g_2 = hc.a_2.b

    override fun getLocations(): wb.g_2 = computationScheduler

    override fun getGeoStates(): xb.b_2 = scheduler
}
