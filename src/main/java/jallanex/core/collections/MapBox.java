package jallanex.core.collections;

/**
 * A key and its value, made by {@link MapBoxUtils} to stand as a map key.
 */
public interface MapBox {

	public Object getKey();

	public Object getValue();

	public Object setValue(Object value);

}
