/*
 * Carries the getServiceReportUri coroutine across its suspensions, keeping the resume label,
 * latest result and three saved objects, and resumes through the static resolvePdfUri.
 */
package com.dorsavia.android.ui.viewmodels.bikes;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "com.dorsavia.android.ui.viewmodels.bikes.BikeServiceDetailsInteractors",
        f = "BikeServiceDetailsInteractors.kt",
        l = {77, 80, 81},
        m = "getServiceReportUri"
)
public final class GetServiceReportUriContinuation extends ContinuationImpl {
    int label;
    Object result;
    Object savedState0;
    Object savedState1;
    Object savedState2;

    final BikeServiceDetailsInteractors interactors;

    public GetServiceReportUriContinuation(
            BikeServiceDetailsInteractors interactors,
            Continuation<? super GetServiceReportUriContinuation> completion
    ) {
        super((Continuation) completion);
        this.interactors = interactors;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags this call as the resumption of an existing continuation rather than a
        // new invocation.
        this.label |= Integer.MIN_VALUE;
        // Every argument apart from the interactors and this continuation is null, so what the
        // method needs after resuming must come from the saved fields.
        return BikeServiceDetailsInteractors.resolvePdfUri(interactors, null, (String) null, (String) null, this);
    }
}
