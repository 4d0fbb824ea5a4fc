/*
 * Exercises DefaultTypeTransformer, which maps a source class to an FTransformer and applies that
 * entry to a value. The tests cover exact lookup, fallback to a compatible entry, matching a
 * primitive through its wrapper, reads racing a writer thread, and the error for a type with no
 * entry. Each test builds its own transformer, so no state is shared between tests.
 */
package jallanex.core.beans;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;

import jallanex.core.functor.FTransformer;

public class DefaultTypeTransformerTest {

    /**
     * Returns a transformer that prefixes its input with a label, so an assertion can tell which
     * entry handled the call: "text" applied to "x" gives "text:x".
     */
    static FTransformer named(final String name) {
        return new FTransformer() {
            public Object transform(Object value, Map args) {
                return name + ":" + value;
            }
        };
    }

    @Test
    public void transformsByExactSourceType() {
        final DefaultTypeTransformer t = new DefaultTypeTransformer();
        final FTransformer text = named("text");
        // add returns the entry it replaced, which is null here because the transformer starts
        // empty.
        assertNull(t.add(String.class, text));
        assertEquals("text:x", t.transform(String.class, "x"));
        assertSame(text, t.get(String.class));
        assertSame(text, t.remove(String.class));
        assertFalse(t.contains(String.class));
    }

    @Test
    public void exactEntryFirstElseLastCompatibleEntryWins() {
        // CharSequence, Object and Number are added in that order, and String is compatible with
        // the first two. The expected result is "object", the later of those two, not the closer
        // CharSequence. get finds exact entries only, so it returns null for String.
        final DefaultTypeTransformer t = new DefaultTypeTransformer();
        t.add(CharSequence.class, named("chars"));
        t.add(Object.class, named("object"));
        t.add(Number.class, named("number"));
        assertNull(t.get(String.class));
        assertEquals("object:x", t.transform(String.class, "x"));
        // Once an exact String entry exists, it is chosen over the compatible ones.
        t.add(String.class, named("string"));
        assertEquals("string:x", t.transform(String.class, "x"));
    }

    @Test
    public void primitiveTypeFindsItsWrapperEntry() {
        final DefaultTypeTransformer t = new DefaultTypeTransformer();
        t.add(Integer.class, named("int"));
        // int.class is matched by the Integer entry.
        assertTrue(t.contains(int.class));
        assertEquals("int:1", t.transform(int.class, Integer.valueOf(1)));
    }

    @Test
    public void scanWhileAnotherThreadAddsAndRemoves() throws Exception {
        final DefaultTypeTransformer t = new DefaultTypeTransformer();
        final FTransformer object = named("object");
        t.add(Object.class, object);
        // The writer adds and removes an Integer entry 100000 times while this thread keeps
        // transforming a String. Each of those reads must still reach the Object entry while the
        // entry list changes under it.
        final Thread writer = new Thread() {
            public void run() {
                for (int i = 0; i < 100000; i++) {
                    t.add(Integer.class, object);
                    t.remove(Integer.class);
                }
            }
        };
        writer.start();
        // The number of reads depends on how long the writer runs, so it varies from run to run.
        while (writer.isAlive()) {
            assertEquals("object:x", t.transform(String.class, "x"));
        }
        writer.join();
    }

    /**
     * With no entry at all, transform throws IllegalArgumentException instead of returning null.
     */
    @Test(expected = IllegalArgumentException.class)
    public void unknownTypeThrows() {
        new DefaultTypeTransformer().transform(String.class, "x");
    }

}
