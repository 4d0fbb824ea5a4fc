/*
 * Declares how to look up a LogFeature, either by class or by name.
 */
package jallanex.core.lang.feature;

public interface LogFeatureFactory {
    public LogFeature getLogFeature(Class clazz);
    public LogFeature getLogFeature(String name);
}
