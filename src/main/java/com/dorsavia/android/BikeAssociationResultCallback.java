/*
 * Turns the result of the bike association activity into an event on the manager's stream. A
 * result other than OK is logged with its code and emitted as a failure, and an OK result is
 * emitted as success.
 */
package com.dorsavia.android;

public final class BikeAssociationResultCallback implements androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {
    public final com.dorsavia.android.AppCompanionManager activity;

    public BikeAssociationResultCallback(com.dorsavia.android.AppCompanionManager activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(androidx.activity.result.ActivityResult result) {
        // -1 is Activity.RESULT_OK, so a cancel (result code 0) takes this branch and is logged as
        // "0".
        if (result.getResultCode() != -1) {
            var resultString = String.valueOf(result.getResultCode());
            com.dorsavia.core.logging.Logger.log(activity, "Bike association declined", kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to("resultCode", resultString)));
            activity.getEvents().tryEmit(new app.browser.Result2.Failure(new Exception("Bike association declined")));
        } else {
            // The success event carries no data, and the same shared instance is emitted each
            // time.
            activity.getEvents().tryEmit(app.browser.Result2.Success2.INSTANCE);
        }
    }
}
