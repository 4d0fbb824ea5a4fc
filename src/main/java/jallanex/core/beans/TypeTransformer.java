/*
 * Read-only contract for looking up per-class transformers and applying them to values; get is an
 * exact lookup, while find may return a broader match, as DefaultTypeTransformer does.
 */
package jallanex.core.beans;

import java.util.Iterator;
import java.util.Map;

import jallanex.core.functor.FTransformer;

public interface TypeTransformer {

    public int size();

    public Iterator getTypes();

    public boolean contains(Class fromType);

    public FTransformer get(Class fromType);

    public FTransformer find(Class fromType);

    public Object transform(Class fromType, Object value);

    public Object transform(Class fromType, Object value, Map args);
}
