/*
 * Keeps a table from source classes to FTransformer functors and uses it to convert values:
 * transform finds a transformer for the class and applies it to the value with an argument map.
 * Every key operation passes the class through entryClass, which delegates to HClass.box, so
 * stored keys and lookup keys are normalized the same way. find first tries an exact key and then
 * scans the entries for an assignment-compatible type. The table is synchronized and keeps
 * insertion order, and that order decides which compatible entry is chosen. Subclasses can fill
 * the table in init, which the constructor calls.
 */
package jallanex.core.beans;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import jallanex.core.functor.FTransformer;
import jallanex.core.helpers.HBeans;
import jallanex.core.helpers.HClass;
import jallanex.core.helpers.HLog;
import jallanex.core.lang.feature.FeatureFactory;
import jallanex.core.lang.feature.LogFeature;

public class DefaultTypeTransformer implements TypeTransformer {

    private final LogFeature log = FeatureFactory.getLog(TypeTransformer.class);

    /**
     * Insertion order matters here: when findTransformer falls back to scanning, the last
     * compatible entry in iteration order is the one returned.
     */
    private final Map/*<Class, FTransformer>*/ table
        = Collections.synchronizedMap(new LinkedHashMap());

    public DefaultTypeTransformer() {
        // init runs inside this constructor, so an override runs before any field initializers of
        // the subclass have been applied.
        init();
    }

    public FTransformer add(Class clazz, FTransformer transformer) {
        if (log.isTraceEnabled()) log.trace(
            HLog.list("add transformer. ", clazz, transformer));
        // Returns the transformer previously stored under the same normalized key, or null;
        // replacing an existing key keeps its original position in the LinkedHashMap order.
        return (FTransformer)this.table.put(entryClass(clazz), transformer);
    }

    public void clear() {
        this.table.clear();
    }

    public FTransformer remove(Class clazz) {
        if (log.isTraceEnabled()) log.trace(
            HLog.list("remove transformer. ", clazz));
        return (FTransformer)this.table.remove(entryClass(clazz));
    }

    public int size() {
        return this.table.size();
    }

    public Iterator getTypes() {
        return this.table.keySet().iterator();
    }

    public boolean contains(Class clazz) {
        return this.table.containsKey(entryClass(clazz));
    }

    public FTransformer get(Class clazz) {
        return (FTransformer)this.table.get(entryClass(clazz));
    }

    public FTransformer find(Class clazz) {
        // Unlike get, this falls back to an assignment-compatible entry when there is no exact
        // key.
        return this.findTransformer(clazz);
    }

    public Object transform(Class clazz, Object value) {
        // An immutable empty map stands in for the arguments, so transformers always receive a
        // non-null map on this path.
        return this.transform(clazz, value, Collections.EMPTY_MAP);
    }

    public Object transform(Class clazz, Object value, Map args) {
        if (log.isTraceEnabled()) log.trace(
            HLog.list("transform. ", clazz, value, args));
        final FTransformer t
            = this.find(clazz);
        // Only when neither an exact nor a compatible entry exists does the call fail, and then it
        // fails with IllegalArgumentException rather than returning null.
        if (t == null)
            throw new IllegalArgumentException(
                new StringBuffer().append("not find class. ").append(clazz).toString());
        return t.transform(value, args);
    }

    protected void init() {
    }

    protected FTransformer findTransformer(Class fromType) {
        if (log.isTraceEnabled()) log.trace(
            HLog.list("find transformer. ", fromType));
        FTransformer t
            = (FTransformer)this.table.get(entryClass(fromType));
        // no exact entry: the last assignment-compatible entry wins
        if (t == null) {
            // Iterating a view of a Collections.synchronizedMap requires holding the map's own
            // lock, which also keeps add and remove out during the scan.
            synchronized (this.table) {
                final Iterator i
                    = this.table.entrySet().iterator();
                while (i.hasNext()) {
                    final Map.Entry e
                        = (Map.Entry)i.next();
                    final Class entryType
                        = (Class)e.getKey();
                    // The loop does not stop at the first match: if two registered types are both
                    // compatible with fromType, the one added later overwrites t and is returned.
                    if (HBeans.isAssignmentCompatible(entryType, fromType)) {
                        t = (FTransformer)e.getValue();
                    }
                }
            }
        }
        return t;
    }

    /**
     * Overriding this changes the key normalization for add, remove, get, contains and find
     * together.
     */
    protected Class entryClass(Class type) {
        return HClass.box(type);
    }

    protected LogFeature getLog() {
        return log;
    }

    /**
     * Returns the live table, not a copy, so changes made through it affect every lookup.
     */
    protected Map getTable() {
        return table;
    }

}
