package jallanex.core.lang;

/**
 * Creates objects and disposes of the objects it created.
 */
public interface ObjectCreationProxy {

    public Object create() throws ObjectCreationException;

    /**
     * instance is meant to be an object that this proxy's create made.
     */
    public void destroy(Object instance) throws ObjectDestructionException;

}
