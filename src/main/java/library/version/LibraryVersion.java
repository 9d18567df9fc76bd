/*
 * Immutable name and version pair that equals any LibraryInfo with the same name and version
 * strings.
 */
package library.version;

/** Library version information. */
public final class LibraryVersion extends LibraryInfo {

    public final String libraryName;

    public final String version;

    public LibraryVersion(String libraryName, String version) {
        // Both fields are checked for null at construction, so equals and hashCode can dereference
        // them without checks.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final String getLibraryName() {
        return libraryName;
    }

    @Override
    public final String getVersion() {
        return version;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any LibraryInfo, not only this class, comparing through its getters.
        if (o instanceof LibraryInfo) {
            LibraryInfo that = (LibraryInfo) o;
            return libraryName.equals(that.getLibraryName()) && version.equals(that.getVersion());
        }
        return false;
    }

    public final int hashCode() {
        // Mixes the two string hashes with the multiplier 1000003, multiplying before each XOR, so
        // swapping name and version usually changes the result.
        int h = 1;
        h *= 1000003;
        h ^= libraryName.hashCode();
        h *= 1000003;
        h ^= version.hashCode();
        return h;
    }

    public final String toString() {
        return "LibraryVersion{" + "libraryName=" + libraryName + ", version=" + version + "}";
    }
}
