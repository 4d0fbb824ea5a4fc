/*
 * Hands out a new JdkLogFeature on each call, over the Logger that java.util.logging keeps for the
 * name; a class maps to its fully qualified name.
 */
package jallanex.core.lang.feature.impl;

import java.util.logging.Level;
import java.util.logging.Logger;

import jallanex.core.lang.feature.LogFeature;
import jallanex.core.lang.feature.LogFeatureFactory;

/**
 * Log features over java.util.logging: each wraps the Logger of its name, and trace is level
 * FINEST.
 */
public class DefaultLogFeatureFactory implements LogFeatureFactory {

    public DefaultLogFeatureFactory() {
        super();
    }

    public LogFeature getLogFeature(Class clazz) {
        return getLogFeature(clazz.getName());
    }

    public LogFeature getLogFeature(String name) {
        return new JdkLogFeature(Logger.getLogger(name));
    }

    static final class JdkLogFeature implements LogFeature {
        private final Logger logger;

        JdkLogFeature(Logger logger) {
            this.logger = logger;
        }

        /**
         * A caller can test this first to skip building a message the logger would drop.
         */
        public boolean isTraceEnabled() {
            return logger.isLoggable(Level.FINEST);
        }

        public void trace(Object message) {
            // String.valueOf turns a null message into the text null before it is logged.
            logger.log(Level.FINEST, String.valueOf(message));
        }
    }
}
