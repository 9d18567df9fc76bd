package com.dorsavia.android;

/**
 * Maps an activity result to a success or failure on the association results.
 */
public final class BikeAssociationResultCallback implements androidx.activity.result.b_2 {
    public final com.dorsavia.android.BikeDataRepository activity;

    public BikeAssociationResultCallback(com.dorsavia.android.BikeDataRepository activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object result) {
        // Minus one is the platform's RESULT_OK. Any other code, including cancel (0), counts as
        // declined.
        if (((androidx.activity.result.a_2) result).a != -1) {
            var resultString = String.valueOf(((androidx.activity.result.a_2) result).a);
            // The result code is logged as a string parameter before the failure is emitted.
            com.dorsavia.core.logging.Logger.log(activity, "Bike association declined", androidx.activity.m_2.i("resultCode", resultString), null, null, null, 28);
            activity.associationResults.e(new outcome.Result.Failure(new Exception("Bike association declined")));
        } else {
            activity.associationResults.e(outcome.Result.Success.INSTANCE);
        }
    }
}
