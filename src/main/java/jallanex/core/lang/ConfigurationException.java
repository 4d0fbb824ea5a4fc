package jallanex.core.lang;

/**
 * A feature configuration is not usable.
 */
public class ConfigurationException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it.
     */
    public ConfigurationException(String message) {
        super(message);
    }

}
