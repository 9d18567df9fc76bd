/*
 * Keeps the resumable state of TurboContext's searchForNotPairedBike, with one object slot across
 * its suspension point. On resumption it stores the result, flags label and re-enters that method
 * with itself.
 */
package com.dorsavia.turbowrapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.dorsavia.turbowrapper.TurboContext", f = "TurboContext.kt", l = 438, m = "searchForNotPairedBike")
public final class SearchForNotPairedBikeState extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final TurboContext turboContext;

    public SearchForNotPairedBikeState(TurboContext turboContext, Continuation<? super SearchForNotPairedBikeState> completion) {
        super((Continuation) completion);
        this.turboContext = turboContext;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The parameter is null, so the resumed call draws on this object's fields. Whatever it
        // returns, including the suspended marker, passes straight back.
        return TurboContext.searchForNotPairedBike(this.turboContext, null, this);
    }
}
