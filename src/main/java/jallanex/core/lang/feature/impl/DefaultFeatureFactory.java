package jallanex.core.lang.feature.impl;

import java.util.Map;

import jallanex.core.lang.feature.FeatureFactory;
import jallanex.core.lang.feature.LogFeature;
import jallanex.core.lang.feature.LogFeatureFactory;
import jallanex.core.lang.feature.ResourceLoader;

/**
 * The factory FeatureFactory builds when its properties name no other. It serves the
 * ResourceLoader and LogFeatureFactory features that the properties register.
 */
public class DefaultFeatureFactory extends FeatureFactory {

    public DefaultFeatureFactory(Map properties) {
        super(properties);
    }

    public ResourceLoader getResourceLoader() {
        // The cast throws ClassCastException if the feature registered under this class is of
        // another type.
        return (ResourceLoader)getFeature(ResourceLoader.class);
    }

    public LogFeature getLogFeature(Class clazz) {
        // Looks the log factory up again on every call; it is not kept in a field.
        return getLogFeatureFactory().getLogFeature(clazz);
    }

    public LogFeature getLogFeature(String name) {
        return getLogFeatureFactory().getLogFeature(name);
    }

    /**
     * Package-private, so the two getLogFeature methods share one lookup.
     */
    LogFeatureFactory getLogFeatureFactory() {
        return (LogFeatureFactory)getFeature(LogFeatureFactory.class);
    }
}
