package connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;

import auth.signin.BikeSettingsEventRemoteDataSourceDefinition;
import com.google.android.gms.common.internal.Preconditions;

import chart.pkginfo.PackageManagerWrappers;

import compat.BindServiceHelper;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * A generic service connection tracker. It is used to track service connections.
 */
public final class ConnectionTracker {
    /**
     * Tracked connections, each stored as both key and value.
     */
    public final ConcurrentHashMap<ServiceConnection, ServiceConnection> connections
            = new ConcurrentHashMap();

    /**
     * Unbinds a service from the {@link Context} given. A tracked connection is unbound and
     * removed from the tracked connections; any other connection is unbound directly.
     *
     * @param context the {@link Context} to unbind from.
     */
    public final void unbindService(Context context, ServiceConnection serviceConnection) {
        // Connections of this type are never put in the map by bindServiceInternal, so they always
        // take the direct unbind path.
        if (!(serviceConnection instanceof BikeSettingsEventRemoteDataSourceDefinition)
                && connections.containsKey(serviceConnection)) {
            try {
                // The stored value is the same object as the key, so this unbinds the connection
                // that was originally bound.
                ServiceConnection previousConnection =
                        (ServiceConnection) connections.get(serviceConnection);
                try {
                    // Unbind failures are swallowed so that the finally block still drops the
                    // tracking entry.
                    context.unbindService(previousConnection);
                } catch (IllegalArgumentException
                        | IllegalStateException
                        | NoSuchElementException runtimeException) {
                }
            } finally {
                // Removal happens even if unbinding throws, so a connection is never left tracked
                // after an unbind attempt.
                connections.remove(serviceConnection);
            }
        } else {
            try {
                // Untracked connections are still unbound; the exceptions are swallowed so
                // unbinding something never bound does not throw.
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException
                    | IllegalStateException
                    | NoSuchElementException runtimeException) {
            }
        }
    }


    /**
     * Binds to a service, naming the caller by the context's class name and using no executor.
     */
    public final boolean bindService(
            Context context,
            Intent intentServiceProto,
            ServiceConnection serviceConnection,
            int flags
    ) {
        // The context's class name is used only as the caller label in the duplicate binding
        // warning.
        return bindServiceInternal(
                context,
                context.getClass().getName(),
                intentServiceProto,
                serviceConnection, flags, null);
    }

    /**
     * Binds to a service. Each service connection is tracked by the connection itself; binding
     * the same connection again only logs a warning, the binding itself is left to
     * context.bindService.
     *
     * @param context         the {@link Context} to bind from.
     * @param resolvedType    the caller name shown in the duplicate binding warning.
     * @param intentServiceProto an {@link Intent} that resolves to an actual {@code Service}.
     * @param serviceConnection a {@link ServiceConnection} for the connected service.
     * @param flags           values that controls the creation of the service.
     */
    public final boolean bindServiceInternal(
            Context context,
            String resolvedType,
            Intent intentServiceProto,
            ServiceConnection serviceConnection,
            int flags,
            Executor threadPoolExecutor
    ) {
        // Without an explicit component there is no package to check, so the stopped-package test
        // is skipped.
        ComponentName component = intentServiceProto.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            // An unknown package is not treated as stopped; the bind is still attempted.
            try {
                // Note that we cannot allow bindService() for a service in a force-stopped package.
                if ((PackageManagerWrappers.get(context).context.getPackageManager()
                        .getApplicationInfo(packageName, 0).flags & 0x200000) != 0) {
                    // Returning false here leaves the connection untracked, so no cleanup is
                    // needed.
                    android.util.Log.w("ConnectionTracker",
                            "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) {

            }
        }
        // These connections bypass tracking entirely, so unbindService must not expect them in the
        // map.
        if (serviceConnection instanceof BikeSettingsEventRemoteDataSourceDefinition) {
            // The executor overload is used only on API 29 or later and only when an executor is
            // supplied; otherwise the plain bind runs.
            return Build.VERSION.SDK_INT >= 29 && threadPoolExecutor != null
                    ? BindServiceHelper.bindService(flags, context, intentServiceProto, serviceConnection, threadPoolExecutor)
                    : context.bindService(intentServiceProto, serviceConnection, flags);
        } else {
            // putIfAbsent keeps one entry per connection even when several threads bind the same
            // connection at once.
            ServiceConnection serviceConnection2 = (ServiceConnection) connections
                    .putIfAbsent(serviceConnection, serviceConnection);
            // Key and value are always the same object, so a non-null result signals a repeat bind
            // of this connection.
            if (serviceConnection2 != null && serviceConnection != serviceConnection2) {
                android.util.Log.w(
                        "ConnectionTracker",
                        String.format(
                                "Duplicate binding with the same ServiceConnection: %s, %s, %s.",
                                serviceConnection,
                                resolvedType,
                                intentServiceProto.getAction())
                );
            }

            // Starts false so that an exception thrown by the bind call also counts as a failure
            // in the finally block.
            boolean success = false;
            try {
                success = Build.VERSION.SDK_INT >= 29 && threadPoolExecutor != null
                        ? BindServiceHelper.bindService(flags, context, intentServiceProto, serviceConnection, threadPoolExecutor)
                        : context.bindService(intentServiceProto, serviceConnection, flags);
            } finally {
                if (!success) {
                    // The two-argument remove deletes only the exact pair stored here, so a failed
                    // bind never leaves a stale entry.
                    this.connections.remove(serviceConnection, serviceConnection);
                }
            }
            return success;
        }
    }

    /**
     * Volatile so the double-checked read outside the lock sees a fully constructed tracker.
     */
    public static volatile ConnectionTracker instance = null;
    public static final Object instanceLock = new Object();

    /**
     * The instance is created lazily once and shared process-wide.
     */
    public static ConnectionTracker getInstance() {
        if (ConnectionTracker.instance == null) {
            synchronized (instanceLock) {
                if (ConnectionTracker.instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker tracker = instance;
        // Reads the volatile field once into a local so the check and the return use the same
        // value.
        Preconditions.checkNotNull(tracker);
        return tracker;
    }
}
