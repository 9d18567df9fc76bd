package clientapi;

/** Told when an API client's connection is made or lost. */
public interface ApiConnectionCallbacks {
    void onConnected();

    void onConnectionSuspended(int cause);
}
