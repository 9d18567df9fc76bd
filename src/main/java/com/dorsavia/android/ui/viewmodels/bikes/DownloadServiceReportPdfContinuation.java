/*
 * Keeps the suspended state of the downloadServiceReportPDF coroutine between suspensions (resume
 * label, latest result and two saved objects) and resumes it by calling back into the interactors'
 * downloadPdf.
 */
package com.dorsavia.android.ui.viewmodels.bikes;

import android.content.Context;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "com.dorsavia.android.ui.viewmodels.bikes.BikeServiceDetailsInteractors",
        f = "BikeServiceDetailsInteractors.kt",
        l = {87},
        m = "downloadServiceReportPDF"
)
public final class DownloadServiceReportPdfContinuation extends ContinuationImpl {
    int label;
    Object result;

    final BikeServiceDetailsInteractors interactors;
    Object savedState0;
    Object savedState1;
    public DownloadServiceReportPdfContinuation(
            BikeServiceDetailsInteractors interactors,
            Continuation<? super DownloadServiceReportPdfContinuation> completion
    ) {
        super((Continuation) completion);
        this.interactors = interactors;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this object as a resumption, so the re-entered method can
        // tell it apart from a fresh call and read its step from the lower bits.
        this.label |= Integer.MIN_VALUE;
        // Context and String go in as null, so any values needed after resuming must be held in
        // this object's fields.
        return interactors.downloadPdf((Context) null, (String) null, this);
    }
}
