package observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dorsavia.turboconnect.disposables.Disposer

/**
 * Disposes [disposer] when the lifecycle reaches one of [events] (LifecycleDisposer registers it).
 */
internal class DisposerEventObserver(
    private val events: Array<out Lifecycle.Event>,
    private val disposer: Disposer,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event in events) disposer.dispose()
    }
}
