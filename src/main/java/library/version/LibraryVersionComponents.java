package library.version;

import android.content.Context;

import components.ComponentDefinition;
import components.ConstantFactory;
import components.DependencySpec;

/**
 * A set of methods that generate {@link LibraryVersionComponent}'s which provide information about a
 * single library's version.
 */
public final class LibraryVersionComponents {

    /**
     * A function that uses a given Android Context, and returns a version string for some library.
     */
    public interface VersionProvider<T> {
        /** Gets the version string given an Android Context. */
        String resolveVersion(Context ctx);
    }

    /**
     * Create an instance of {@link LibraryVersionComponent} for the given library name and version
     * provider function.
     */
    public static ComponentDefinition<?> contextVersionComponent(
            String libraryName, VersionProvider<Context> providerFn) {
        // Published as LibraryInfo. The version is resolved only when the factory runs, not when
        // this definition is built.
        ComponentDefinition.Builder builder = ComponentDefinition.builder(LibraryInfo.class);
        builder.type = 1;
        // LibraryVersionComponent reads Context from the container, so Context must be declared as
        // a dependency here.
        builder.add(new DependencySpec(1, 0, Context.class));
        builder.factory = new LibraryVersionComponent(libraryName, providerFn);
        return builder.build();
    }

    /** Creates a component for the given constant names. */
    public static ComponentDefinition<?> constantVersionComponent(String libraryName, String version) {
        // Built eagerly, so a null name or version throws NullPointerException here rather than
        // when the component is requested.
        LibraryVersion libVers = new LibraryVersion(libraryName, version);
        ComponentDefinition.Builder builder = ComponentDefinition.builder(LibraryInfo.class);
        builder.type = 1;
        builder.factory = new ConstantFactory(libVers);
        return builder.build();
    }
}
