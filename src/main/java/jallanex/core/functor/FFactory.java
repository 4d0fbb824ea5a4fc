package jallanex.core.functor;

/**
 * Creates the object for a key.
 */
public interface FFactory {

	/**
	 * Receives the key to create for, as a cache passes its missed key.
	 */
	public Object create(Object key);

}
