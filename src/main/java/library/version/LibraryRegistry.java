package library.version;

import java.util.HashSet;

/** Holds library versions registered at runtime. */
public final class LibraryRegistry {

    /**
     * Volatile, so an instance assigned on one thread is seen by other threads.
     */
    public static volatile LibraryRegistry instance;

    public final HashSet libraries = new HashSet<>();
}
