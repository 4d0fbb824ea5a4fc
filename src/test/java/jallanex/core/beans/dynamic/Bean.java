/*
 * Serves as the target for the descriptor and factory tests: its constructors, static factory and
 * methods get called reflectively. open, close and setName each append a string to a call list,
 * which the tests read back to check what ran and in what order.
 */
package jallanex.core.beans.dynamic;

import java.util.ArrayList;
import java.util.List;

/**
 * A bean for the descriptor tests: it records the calls made on it.
 */
public class Bean {

    private final List calls = new ArrayList();

    private String name = "default";

    public Bean() {
    }

    /**
     * The name joins the two arguments: ("a", 1) gives "a1".
     */
    public Bean(String name, int size) {
        this.name = name + size;
    }

    public static Bean create(String name) {
        final Bean bean = new Bean();
        // The name is set on the field directly, so the call list stays empty.
        bean.name = "made " + name;
        return bean;
    }

    public void open() {
        calls.add("open " + name);
    }

    public void close() {
        calls.add("close");
    }

    public void fail() {
        // Lets tests check how an exception thrown by an invoked method is wrapped.
        throw new IllegalStateException("boom");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        calls.add("name " + name);
        this.name = name;
    }

    public List getCalls() {
        return calls;
    }

}
