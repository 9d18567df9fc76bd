/*
 * Holds resume state for SmartModeBaseConfiguration's readInfoFromBike: three L$ slots keep values
 * across suspensions, and label marks which of its two listed points to continue from.
 */
package com.dorsavia.turboconnect.api.smartmode;

import coroutines.ContinuationBase;
import coroutines.CoroutineMetadata;
import kotlin.coroutines.Continuation;

@CoroutineMetadata(c = "com.dorsavia.turboconnect.api.smartmode.SmartModeBaseConfiguration", f = "SmartModeBaseConfiguration.kt", l = {344, 355}, m = "readInfoFromBike")
public final class ReadInfoFromBikeContinuation extends ContinuationBase {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;

    /* synthetic */ Object result;

    final SmartModeBaseConfiguration configuration;


    public ReadInfoFromBikeContinuation(
            final SmartModeBaseConfiguration configuration, final Continuation<? super ReadInfoFromBikeContinuation> completion) {
        super(completion);
        this.configuration = configuration;
    }


    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        label |= Integer.MIN_VALUE;
        // The call takes only the configuration and this continuation. The sign bit on label tells
        // the method it is being resumed.
        return SmartModeBaseConfiguration._access$readInfoFromBike(configuration, this);
    }
}
