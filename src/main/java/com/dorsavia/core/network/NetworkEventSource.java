package com.dorsavia.core.network;

import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;

public final class NetworkEventSource implements NetworkEvents {
    public final PublishSubject<Unit> events;

    /**
     * The subject is created once per instance and exposed directly as the event channel.
     */
    public NetworkEventSource() {
        events = PublishSubject.create();
        // The observable wrapping the subject is created but not kept.
        events.hide();
    }
}
