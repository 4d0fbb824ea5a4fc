package jallanex.core.beans.dynamic;

/**
 * The argument types and values of a call; the types select the method or constructor.
 */
public class ArgumentsDesc extends FeatureDesc {

    private final Class[] argumentTypes;

    private final Object[] argumentValues;

    /**
     * Both arrays are kept as given, not copied, so later changes by the caller show through.
     */
    public ArgumentsDesc(Class[] types, Object[] values) {
        super();
        this.argumentTypes = types;
        this.argumentValues = values;
    }

    public Class[] getArgumentTypes() {
        return argumentTypes;
    }

    public Object[] getArgumentValues() {
        return argumentValues;
    }

}
