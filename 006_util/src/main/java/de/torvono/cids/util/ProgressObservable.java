/*
 * Lets callers attach and detach listeners that follow an object's progress.
 */
package de.torvono.cids.util;

public interface ProgressObservable {

    void addProgressListener(ProgressListener progressListener);

    void removeProgressListener(ProgressListener progressListener);
}
