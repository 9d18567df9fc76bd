package com.dorsavia.core.arch;

/**
 * Marker interface.
 */
public interface ArchMarker {
}
