/*
 * Keeps the suspended state of BikePageSettingsViewModel.handleResult: the view model it belongs
 * to, a label and the value it resumes with. Resuming stores that value and calls handleResult
 * again with this object as its continuation.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings;

import kotlin.coroutines.Continuation;
import mc.c_2;
import mc.e_2;

@e_2(c = "com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageSettingsViewModel", f = "BikePageSettingsViewModel.kt", l = 76, m = "handleResult")
public final class HandleBikePageSettingsResultContinuation extends c_2 {
    Object arg0;
    int label;
    Object result;
    final BikePageSettingsViewModel viewModel;

    public HandleBikePageSettingsResultContinuation(BikePageSettingsViewModel bikePageSettingsViewModel, Continuation<? super HandleBikePageSettingsResultContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = bikePageSettingsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set; the low bits of label are left as they were.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.handleResult(null, null, this);
    }
}
