package jallanex.core.lang.feature;

/**
 * A named log, as made by a LogFeatureFactory.
 */
public interface LogFeature {
    /**
     * Check this before building a costly trace message.
     */
    public boolean isTraceEnabled();
    public void trace(Object message);
}
