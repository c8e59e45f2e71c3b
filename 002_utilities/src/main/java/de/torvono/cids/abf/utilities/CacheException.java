/*
 * Unchecked exception that pairs a message with its underlying cause, so callers need not declare
 * it.
 */
package de.torvono.cids.abf.utilities;

public class CacheException extends RuntimeException {
    //~ Constructors ---------------------------------------------------------

    public CacheException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
