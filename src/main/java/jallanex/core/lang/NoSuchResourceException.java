package jallanex.core.lang;

/**
 * A class or resource was not found.
 */
public class NoSuchResourceException extends Exception {

    public NoSuchResourceException(String message) {
        super(message);
    }

    /**
     * DefaultResourceLoader passes the ClassNotFoundException here as the cause.
     */
    public NoSuchResourceException(String message, Throwable cause) {
        super(message, cause);
    }

}
