package auth.signin;

/** A client of a bound sign-in service. */
public final class BaseClient {

    private BaseClient() {
    }

    /** Told when the connection to the service is made or lost. */
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }
}
