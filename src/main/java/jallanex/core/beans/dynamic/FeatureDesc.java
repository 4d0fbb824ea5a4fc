/*
 * Empty common base type extended by the class, factory-method and method descriptors in this
 * package.
 */
package jallanex.core.beans.dynamic;

public class FeatureDesc {

    public FeatureDesc() {
        super();
    }

}
