/*
 * Cold flow: each collect maps the source's Result2 values through ResultMapCollector with the
 * same action.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.browser.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResultMapFlow(
    private val source: Flow<Result2>,
    private val env: BikeTuneAction
) : Flow<TuneIntent> {


    override suspend fun collect(collector: FlowCollector<TuneIntent>) {
        source.collect(ResultMapCollector(collector, env))
    }
}
