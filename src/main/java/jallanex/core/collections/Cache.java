package jallanex.core.collections;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import jallanex.core.functor.FFactory;

/**
 * A map of bounded size that evicts entries past its maximum size and may fill a miss from a
 * factory.
 */
public interface Cache {

	public Object getMutex();

	public int size();

	public void clear();

	public int getMaxSize();

	public void setMaxSize(int maxSize);

	public boolean isLimit();

	public boolean resize(int newSize);

	public boolean isEmpty();

	public boolean containsKey(Object key);

	public boolean containsValue(Object value);

	/**
	 * A miss may be filled by the factory, so a get can add an entry and push another past the
	 * maximum size.
	 */
	public Object get(Object key);

	public FFactory getFactory();

	public void setFactory(FFactory factory);

	public Object remove(Object key);

	public Object put(Object key, Object value);

	public void putAll(Cache source);

	public void putAll(Map source);

	public Collection values();

	public Set keySet();

	public Set entrySet();

}
