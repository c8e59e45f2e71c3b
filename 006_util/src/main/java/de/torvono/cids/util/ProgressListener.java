package de.torvono.cids.util;

/**
 * Receives progress notifications from a {@link ProgressObservable} it is registered with.
 */
public interface ProgressListener {
}
