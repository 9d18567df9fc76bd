package com.dorsavia.android.ui.composables.ridedetails;

import android.app.Activity;
import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.dorsavia.core.logging.LogExtensions;
import com.dorsavia.core.logging.LogSeverity;

/**
 * Completion listener for the review-info request; it launches the in-app review dialog once that
 * request finishes.
 */
public final class ReviewFlowLauncher implements d5.d_2 {
    public final Activity activity;
    public final d5.i_2 reviewRequest;
    public final e6.f_2 reviewManager;
    public final kotlinx.coroutines.f0_2 scope;

    public ReviewFlowLauncher(d5.z_2 reviewRequest, kotlinx.coroutines.f0_2 scope, Activity activity, e6.f_2 reviewManager) {
        this.reviewRequest = reviewRequest;
        this.scope = scope;
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void a(d5.i_2 task) {
        kotlinx.coroutines.f0_2 coroutineScope = this.scope;
        d5.i_2 request = this.reviewRequest;
        // The request failing is logged with its exception and ends here, so no dialog is shown.
        if (!request.k()) {
            LogExtensions.log(coroutineScope, "Unable to launch the review flow. The request was not successful", null, LogSeverity.ERROR, null, request.g(), 10);
            return;
        }
        Activity activity = this.activity;
        // Without an activity there is nothing to start the dialog from, so the flow stops after
        // logging.
        if (activity == null) {
            LogExtensions.log(coroutineScope, "Unable to launch the review flow. The activity was null", null, LogSeverity.ERROR, null, null, 26);
            return;
        }
        LogExtensions.log(coroutineScope, "Attempting to request app review", null, null, null, null, 30);
        e6.b_2 reviewInfo = (e6.b_2) request.h();
        e6.f_2 manager = this.reviewManager;
        d5.z_2 task2;
        // When this flag is set, the code skips the dialog and completes straight away with a null
        // result.
        if (reviewInfo.b()) {
            task2 = d5.l_2.d(null);
        } else {
            // Show the review dialog and complete the task from its result receiver.
            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", reviewInfo.a());
            intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
            d5.j_2 completionSource = new d5.j_2<>();
            // The result receiver completes the source, so task2 only finishes after the dialog
            // reports back.
            intent.putExtra("result_receiver", new e6.e_2(manager.b, completionSource));
            activity.startActivity(intent);
            task2 = completionSource.a;
        }
        androidx.compose.ui.graphics.colorspace.k_2 continuation = new androidx.compose.ui.graphics.colorspace.k_2(coroutineScope, 4);
        // All listeners are attached after the task is chosen, so they run for both the immediate
        // and the dialog path.
        task2.a(d5.k_2.a, continuation);
        task2.n(new ReviewCompletionListener(coroutineScope));
        task2.o(new a7.i_2(coroutineScope));
        task2.p(new ConsumerFunctionAdapter(new ReviewFlowSuccessHandler(coroutineScope)));
    }
}
