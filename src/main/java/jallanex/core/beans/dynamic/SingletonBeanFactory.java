/*
 * Holds the single instance in a SingletonCache object that serves both as storage and as the
 * lock. create and destroy both synchronize on it, so at most one instance is built between
 * destroys, and a destroy cannot interleave with a creation. Destroy accepts only the exact cached
 * object, runs the ClassDesc destroy methods, and then clears the cache so the next create builds
 * a fresh instance.
 */
package jallanex.core.beans.dynamic;

import jallanex.core.lang.IntrospectionBeansException;
import jallanex.core.lang.ObjectCreationException;
import jallanex.core.lang.ObjectDestructionException;

/**
 * Creates one instance lazily and returns that same object on every later create call, until it
 * is destroyed.
 */
public class SingletonBeanFactory implements BeanFactory {

    /**
     * Final so that every caller locks the same holder object.
     */
    final SingletonCache cache = new SingletonCache();

    private ClassDesc classDesc;
    private Class createSource;

    public SingletonBeanFactory() {
        super();
    }

    public void setClassDesc(ClassDesc classDesc) {
        this.classDesc = classDesc;
    }

    public void setCreateSource(Class createSource) {
        this.createSource = createSource;
    }

    public ClassDesc getClassDesc() {
        return classDesc;
    }

    public Class getCreateSource() {
        return this.createSource;
    }

    public Class getInstanceType() {
        return Object.class;
    }

    public Object create() throws ObjectCreationException {
        try {
            // The lock is held through createInstance, so concurrent callers wait and all receive
            // the same object; if creation throws, the cache stays null and the next call tries
            // again.
            synchronized (cache) {
                if (cache.instance == null) {
                    cache.instance = this.getClassDesc().createInstance(getCreateSource());
                }
                return cache.instance;
            }
        } catch (final IntrospectionBeansException e) {
            throw new ObjectCreationException(
                new StringBuffer().append("create singleton instance. ").append(getClassDesc()).toString(),
                e);
        }
    }

    public void destroy(Object instance) throws ObjectDestructionException {
        try {
            synchronized (cache) {
                // Identity comparison: an object that is equal but distinct is rejected, and so is
                // any call made while nothing is cached.
                if (cache.instance == null || cache.instance != instance) {
                    throw new ObjectDestructionException(
                        new StringBuffer().append("is not singleton instance.").append(instance).toString());
                }
                // Destroy methods run before the cache is cleared, so if one throws, the instance
                // stays cached and create keeps returning it.
                this.getClassDesc().destroyInstance(instance);
                cache.instance = null;
            }
        } catch (final IntrospectionBeansException e) {
            throw new ObjectDestructionException(
                new StringBuffer().append("destroy singleton instance. ").append(getClassDesc()).toString(),
                e);
        }
    }

    /**
     * Mutable holder shared by create and destroy under its own lock.
     */
    static final class SingletonCache {
        Object instance
            = null;
    }

}
