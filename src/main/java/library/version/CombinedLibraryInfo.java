/*
 * Builds a space-separated list of name/version tokens from a fixed set given at construction plus
 * whatever the shared registry holds at call time.
 */
package library.version;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A basic implementation for a LibraryInfoProvider that builds out the libraries string from a set
 * of {@link LibraryVersion} instances.
 */
public final class CombinedLibraryInfo implements LibraryInfoProvider {

    public final String libraryNames;

    public final LibraryRegistry registry;

    public CombinedLibraryInfo(Set<LibraryInfo> libraryVersions, LibraryRegistry registry) {
        // The fixed part is joined once here; later changes to the passed set are not seen.
        libraryNames = joinLibraries(libraryVersions);
        this.registry = registry;
    }

    /**
     * Example: libraries a 1.0 and b 2.0 give "a/1.0 b/2.0", an empty set gives an empty string,
     * and token order follows the set's iterator.
     */
    public static String joinLibraries(Set<LibraryInfo> libraries) {
        StringBuilder id = new StringBuilder();
        Iterator<LibraryInfo> libraryIterator = libraries.iterator();
        while (libraryIterator.hasNext()) {
            LibraryInfo library = libraryIterator.next();
            id.append(library.getLibraryName()).append('/').append(library.getVersion());
            if (libraryIterator.hasNext()) {
                id.append(' ');
            }
        }
        return id.toString();
    }

    @Override
    public final String getLibrariesString() {
        Set<LibraryInfo> registeredLibraries;
        // The registry set is copied while holding its lock, so joining works on a snapshot
        // without the lock; an empty snapshot adds no trailing space.
        synchronized (registry.libraries) {
            registeredLibraries = Collections.unmodifiableSet(new LinkedHashSet<>(registry.libraries));
        }
        return registeredLibraries.isEmpty()
                ? libraryNames
                : libraryNames + ' ' + joinLibraries(registeredLibraries);
    }
}
