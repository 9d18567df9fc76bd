package auth.signin;

import android.content.ServiceConnection;

/** A service connection that ConnectionTracker binds and unbinds directly, without tracking it. */
public interface BikeSettingsEventRemoteDataSourceDefinition extends ServiceConnection {
}
