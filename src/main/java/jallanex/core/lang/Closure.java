package jallanex.core.lang;

/**
 * A function of one argument.
 */
public interface Closure {

    /**
     * What a null input means is up to each implementation.
     */
    public Object evaluate(Object input);

}
