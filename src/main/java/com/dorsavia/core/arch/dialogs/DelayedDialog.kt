/*
 * Turns dialog actions into DialogCommandDefault pushed on viewEvents: at once for DialogShow, and
 * after timeoutSeconds for DialogHide.
 */
package com.dorsavia.core.arch.dialogs

import com.dorsavia.core.arch.BaseMviViewModel
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.browser.LocationSource

class DelayedDialog(private val timeoutSeconds: Long = 2L) :
    BaseMviViewModel<Unit, DialogAction, DialogCommand>(), KoinComponent {
    private val schedulers = get<LocationSource>()

    override fun publishHandler(actionStream: Observable<DialogAction>): Observable<DialogCommand> {
        // ignoreElements keeps both branches silent, so the merged stream only completes or fails,
        // and every command leaves through viewEvents.
        return Observable.merge(
            listOf(
                actionStream.ofType(DialogAction.DialogHide::class.java).switchMap {
                    Observable.timer(timeoutSeconds, TimeUnit.SECONDS, schedulers.getLocations())
                        .observeOn(schedulers.getGeoStates())
                }.doOnNext {
                    viewEvents.onNext(DialogCommand.DialogCommandDefault.instance)
                }.ignoreElements().toObservable(),
                actionStream.ofType(DialogAction.DialogShow::class.java).doOnNext {
                    viewEvents.onNext(DialogCommand.DialogCommandDefault.instance)
                }.ignoreElements().toObservable()
            )
        )
    }
}
