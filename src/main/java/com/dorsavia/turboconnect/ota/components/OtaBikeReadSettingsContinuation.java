/*
 * Holds the state of OtaBike's readSettingsForComponent while it is suspended. Resuming stores the
 * incoming result, flags label and re-enters the function through the static accessor with this
 * object as its continuation.
 */
package com.dorsavia.turboconnect.ota.components;

import kotlin.coroutines.Continuation;

@mc.e_2(c = "com.dorsavia.turboconnect.ota.components.OtaBike", f = "OtaBike.kt", l = 180, m = "readSettingsForComponent")
public final class OtaBikeReadSettingsContinuation extends mc.c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    /**
     * The OtaBike instance whose readSettingsForComponent is resumed, fixed at construction.
     */
    final OtaBike this$0;

    public OtaBikeReadSettingsContinuation(final OtaBike this$0, final Continuation<? super OtaBikeReadSettingsContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit tells the suspend function it is being resumed with this state
        this.label |= Integer.MIN_VALUE;
        // The function's return value, including the suspension marker, goes straight back to the
        // code that resumed this continuation.
        return OtaBike._access$readSettingsForComponent(this.this$0, null, null, this);
    }
}
