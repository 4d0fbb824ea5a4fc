/*
 * A checked exception declared by ObjectCreationProxy.destroy; the two-argument form keeps the
 * underlying cause.
 */
package jallanex.core.lang;

/**
 * An object could not be destroyed.
 */
public class ObjectDestructionException extends Exception {

    public ObjectDestructionException(String message) {
        super(message);
    }

    public ObjectDestructionException(String message, Throwable cause) {
        super(message, cause);
    }

}
