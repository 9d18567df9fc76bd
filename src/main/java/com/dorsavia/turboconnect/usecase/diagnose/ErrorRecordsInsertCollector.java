package com.dorsavia.turboconnect.usecase.diagnose;

import com.dorsavia.turboconnect.db.entity.error.ErrorRecord;
import com.dorsavia.turboconnect.db.entity.error.RemoteCompletedRuleCheckImpl;
import com.dorsavia.turboconnect.util.ExtensionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Stamps each emitted error record with a rule check and stores the results.
 */
public final class ErrorRecordsInsertCollector<T> implements FlowCollector {

    public final ErrorReportingUseCase errorReportingUseCase;

    public ErrorRecordsInsertCollector(ErrorReportingUseCase errorReportingUseCase) {
        this.errorReportingUseCase = errorReportingUseCase;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        // Each value must be a List of ErrorRecord. Any other type fails the cast.
        List<ErrorRecord> records = (List) value;
        ErrorReportingUseCase errorReportingUseCase = this.errorReportingUseCase;
        Iterable iterable = records;
        // The capacity matches the input size, so three records give a list of three. A size-less
        // Iterable falls back to 10.
        ArrayList checkedRecords = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            ErrorRecord record = (ErrorRecord) it.next();
            // Every record in one batch gets its own current time in seconds and the rule looked
            // up by its rule id. The DAO may return no rule for that id.
            checkedRecords.add(record.applyRuleCheck(new RemoteCompletedRuleCheckImpl(ExtensionsKt.currentTimeSeconds(), errorReportingUseCase.errorRuleDao.getRule(record.getRuleId()))));
        }
        // An empty batch skips the database call entirely.
        if (!checkedRecords.isEmpty()) {
            errorReportingUseCase.errorRecordDao.insertOrUpdate(checkedRecords);
        }
        return jc.x_2.a;
    }
}
