/*
 * Builds the HeartBeatController from the dependency container, using the context, the app
 * instance's storage key, every registered HeartBeatDependency and a provider for
 * LibraryInfoProvider.
 */
package app.heartbeat;

import android.content.Context;

import components.DependencyContainer;
import components.InstanceFactory;

import library.version.LibraryInfoProvider;

import platform.AppInstance;

public final class HeartBeatRegistrar implements InstanceFactory {

    @Override
    public Object create(DependencyContainer container) {
        return new HeartBeatController(
                container.get(Context.class),
                container.get(AppInstance.class).getStorageKey(),
                container.getSet(HeartBeatDependency.class),
                container.getProvider(LibraryInfoProvider.class));
    }
}
