package jallanex.core.lang;

/**
 * Reflection on a bean or class failed; the reflective cause is kept.
 */
public class IntrospectionBeansException extends Exception {

    public IntrospectionBeansException(String message) {
        super(message);
    }

    /**
     * HBeans passes the target exception of a failed call here, not its reflective wrapper.
     */
    public IntrospectionBeansException(String message, Throwable cause) {
        super(message, cause);
    }

}
