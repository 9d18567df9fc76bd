/*
 * Declares no members; NetworkEventSource implements it as a marker.
 */
package com.dorsavia.core.network;

public interface NetworkEvents {
}
