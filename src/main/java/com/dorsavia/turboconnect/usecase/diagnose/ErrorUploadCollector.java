package com.dorsavia.turboconnect.usecase.diagnose;

import com.dorsavia.turboconnect.log.Log;
import com.dorsavia.turboconnect.model.BikeSnapshot;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Uploads each emitted error list together with the snapshot fixed when the collector was built.
 */
public final class ErrorUploadCollector<T> implements FlowCollector {

    public final BikeSnapshot snapshot;

    public final ErrorReportingUseCase errorReportingUseCase;

    public ErrorUploadCollector(BikeSnapshot bikeSnapshot, ErrorReportingUseCase errorReportingUseCase) {
        this.snapshot = bikeSnapshot;
        this.errorReportingUseCase = errorReportingUseCase;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        List errors = (List) value;
        Log.INSTANCE.d$lib_release("uploaded logged errors with errors " + errors + " and snapshot " + this.snapshot);
        Object uploadResult = this.errorReportingUseCase.bikeErrorsRepository.uploadDiagnoseEvents(errors, this.snapshot, continuation);
        // Returns the suspension marker as it is, so the flow waits for the upload to finish.
        // Otherwise it completes with a plain result.
        return uploadResult == CoroutineSingletons.COROUTINE_SUSPENDED ? uploadResult : jc.x_2.a;
    }
}
