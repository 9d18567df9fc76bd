/*
 * Adapts ApiConnectionCallbacks to BaseClient.ConnectionCallbacks, passing onConnected and
 * onConnectionSuspended, with its cause code unchanged, straight to the wrapped callbacks.
 */
package auth.signin;

import clientapi.ApiConnectionCallbacks;

public final class CallbackForwarder implements BaseClient.ConnectionCallbacks {

    public final ApiConnectionCallbacks callbacks;

    public CallbackForwarder(ApiConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.callbacks.onConnectionSuspended(cause);
    }

    @Override
    public final void onConnected() {
        this.callbacks.onConnected();
    }
}
