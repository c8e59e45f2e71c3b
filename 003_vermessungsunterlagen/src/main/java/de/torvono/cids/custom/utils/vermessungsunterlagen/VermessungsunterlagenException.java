package de.torvono.cids.custom.utils.vermessungsunterlagen;

/**
 * Checked exception, so callers must catch or declare it.
 */
public class VermessungsunterlagenException extends Exception {

    //~ Constructors -----------------------------------------------------------

    /**
     * Creates a new VermessungsunterlagenException object.
     */
    public VermessungsunterlagenException(final String message) {
        super(message);
    }

    /**
     * Creates a new VermessungsunterlagenException object.
     */
    public VermessungsunterlagenException(final String message, final Exception cause) {
        // The cause is typed as Exception, so an Error cannot be attached here.
        super(message, cause);
    }
}
