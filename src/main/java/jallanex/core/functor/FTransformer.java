package jallanex.core.functor;

import java.util.Map;

/**
 * Turns a value into another, with optional arguments.
 */
public interface FTransformer {

	/**
	 * How args is read, and whether it may be null, is up to each implementation.
	 */
	public Object transform(Object value, Map args);

}
