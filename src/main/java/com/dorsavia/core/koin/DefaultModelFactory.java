/*
 * An empty final class that implements ArchMarker and adds no members of its own.
 */
package com.dorsavia.core.koin;

import com.dorsavia.core.arch.ArchMarker;

public final class DefaultModelFactory implements ArchMarker {}
