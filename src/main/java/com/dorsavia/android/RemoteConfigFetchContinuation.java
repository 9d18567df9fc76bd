/*
 * Holds the state of a suspended remote config fetch and re-enters RemoteConfigImpl.fetchConfig
 * with itself when it is resumed.
 */
package com.dorsavia.android;

@coroutines.SuspendDebugInfo(
        c = "com.dorsavia.android.FirebaseRemoteConfigImpl",
        f = "RemoteConfig.kt",
        l = {149, 153},
        m = "fetch"
)
public final class RemoteConfigFetchContinuation extends coroutines.ContinuationBase {

    // Holds the value passed to invokeSuspend, for fetchConfig to read after resuming.
    Object result;

    int label;

    Object L$0;

    final RemoteConfigImpl this$0;

    public RemoteConfigFetchContinuation(RemoteConfigImpl remoteConfig,
                                  kotlin.coroutines.d_2<? super RemoteConfigFetchContinuation> completion) {
        super(completion);
        this.this$0 = remoteConfig;
    }

    @Override
    public final Object invokeSuspend(Object it) {
        this.result = it;
        // Sets the top bit of label and keeps its lower bits before handing this object back to
        // fetchConfig.
        this.label |= Integer.MIN_VALUE;
        return RemoteConfigImpl.fetchConfig(this.this$0, this);
    }
}
