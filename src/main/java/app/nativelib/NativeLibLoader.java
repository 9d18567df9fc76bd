package app.nativelib;

import java.util.ArrayList;

/**
 * Keeps each library name in a static list so that repeated load calls for the same name call
 * System.loadLibrary only once.
 */
public final class NativeLibLoader {

    public static final ArrayList<String> loadedLibraries = new ArrayList<>();

    /**
     * Loads the given native library unless it was already loaded
     * @param libraryName The library name
     * @throws UnsatisfiedLinkError if library could not be loaded
     */
    public static void load(String libraryName) throws UnsatisfiedLinkError {
        if (loadedLibraries.contains(libraryName)) return;
       // The name is recorded only after the load succeeds, so a failed load throws and a later
       // call tries again.
       System.loadLibrary(libraryName);
        loadedLibraries.add(libraryName);
    }

}
