/*
 * Factory that builds a LibraryVersion by asking the provider for a version string, passing the
 * Context taken from the dependency container.
 */
package library.version;

import android.content.Context;

import components.DependencyProvider;
import components.InstanceFactory;

/** A version component that generates a {@link LibraryVersion} from a version provider function. */
public final class LibraryVersionComponent implements InstanceFactory {

    public final String libraryName;

    public final LibraryVersionComponents.VersionProvider<Context> provider;

    public LibraryVersionComponent(String libraryName, LibraryVersionComponents.VersionProvider<Context> provider) {
        this.libraryName = libraryName;
        this.provider = provider;
    }

    @Override
    public final Object create(DependencyProvider container) {
        Context appContext = container.get(Context.class);
        String version = provider.resolveVersion(appContext);
        // LibraryVersion rejects a null version, so a provider returning null makes create throw
        // NullPointerException.
        return new LibraryVersion(libraryName, version);
    }
}
