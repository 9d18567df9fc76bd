/*
 * Second stage of an in-app review: once the ReviewInfo request task completes, it checks the
 * request and the activity, then launches the review flow with the returned ReviewInfo. It
 * attaches a completion listener and a success listener to the launch task. A failed check is
 * logged as an error and stops the flow; every step logs through the shared coroutine scope.
 */
package com.dorsavia.android.ui.composables.ridedetails;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.dorsavia.core.logging.LogExtensions;
import com.dorsavia.core.logging.LogSeverity;

public final class ReviewFlowLauncher implements OnCompleteListener<ReviewInfo> {
    public final Activity activity;
    public final Task<ReviewInfo> reviewRequest;
    public final ReviewManager reviewManager;
    public final kotlinx.coroutines.CoroutineScope scope;

    public ReviewFlowLauncher(Task<ReviewInfo> reviewRequest, kotlinx.coroutines.CoroutineScope scope, Activity activity, ReviewManager reviewManager) {
        this.reviewRequest = reviewRequest;
        this.scope = scope;
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        kotlinx.coroutines.CoroutineScope coroutineScope = this.scope;
        // Status and result come from the stored reviewRequest field, not from the task parameter.
        Task<ReviewInfo> request = this.reviewRequest;
        // getResult throws on a failed task, so the failure is logged with the request's exception
        // and nothing is launched.
        if (!request.isSuccessful()) {
            LogExtensions.log(coroutineScope, "Unable to launch the review flow. The request was not successful", null, LogSeverity.ERROR, null, request.getException());
            return;
        }
        Activity activity = this.activity;
        // launchReviewFlow needs an activity to host the flow, so a null activity ends here with
        // an error log.
        if (activity == null) {
            LogExtensions.log(coroutineScope, "Unable to launch the review flow. The activity was null", null, LogSeverity.ERROR, null, null);
            return;
        }
        LogExtensions.log(coroutineScope, "Attempting to request app review", null, LogSeverity.INFO, null, null);
        // The review dialog is shown by the library's own activity; the task completes when it reports back.
        Task<Void> task2 = this.reviewManager.launchReviewFlow(activity, request.getResult());
        // The completion listener logs for any outcome; the success listener below runs only when
        // the launch task succeeds.
        task2.addOnCompleteListener(new ReviewCompletionListener(coroutineScope));
        task2.addOnSuccessListener(new ConsumerFunctionAdapter<Void>(new ReviewFlowSuccessHandler(coroutineScope)));
    }
}
