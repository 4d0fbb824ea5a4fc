package jallanex.core.beans.dynamic;

/**
 * Describes a field of a bean. Like FeatureDesc, it holds no state.
 */
public class FieldDesc extends FeatureDesc {

    /**
     * Holds nothing; only the type says that a field is described.
     */
    public FieldDesc() {
        super();
    }

}
