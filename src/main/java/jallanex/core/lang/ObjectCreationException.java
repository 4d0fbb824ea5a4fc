package jallanex.core.lang;

/**
 * An object could not be created.
 */
public class ObjectCreationException extends Exception {

    public ObjectCreationException(String message) {
        super(message);
    }

    /**
     * The cause keeps the lookup or reflection failure behind the creation.
     */
    public ObjectCreationException(String message, Throwable cause) {
        super(message, cause);
    }

}
