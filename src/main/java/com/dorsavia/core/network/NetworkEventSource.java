package com.dorsavia.core.network;

import kotlinx.coroutines.h0_2;

public final class NetworkEventSource implements NetworkEvents {
    public final io.reactivex.subjects.a_2<h0_2> events;

    /**
     * The subject is created once per instance and exposed directly as the event channel.
     */
    public NetworkEventSource() {
        events = new io.reactivex.subjects.a_2<>();
        // The observable wrapping the subject is created but not kept.
        new io.reactivex.internal.operators.observable.h_2<>(events);
    }
}
