/*
 * Checks that StopWatch writes each event as a line to the given PrintWriter and throws
 * IllegalStateException when its calls come out of order.
 */
package jallanex.core.util.debug;

import static org.junit.Assert.*;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class StopWatchTest {

    @Test
    public void splitsMeasureFromThePreviousSplit() throws Exception {
        final StringWriter out = new StringWriter();
        final StopWatch watch = new StopWatch(new PrintWriter(out, true));
        watch.start();
        Thread.sleep(30);
        // Each split measures from the previous split, so the first covers the 30 ms sleep and the
        // two splits together never exceed the total.
        final long first = watch.split();
        final long second = watch.split();
        final long total = watch.stop();
        assertTrue(first >= 30);
        assertTrue(first + second <= total);
        final String[] lines = out.toString().split("\r?\n");
        // The log holds six lines, starting with the start line and ending with the total time.
        assertEquals(6, lines.length);
        assertTrue(lines[0].startsWith("start : "));
        assertEquals("split : " + first, lines[1]);
        assertEquals("time  : " + total, lines[5]);
    }

    @Test
    public void stateErrors() {
        final StopWatch watch = new StopWatch(new PrintWriter(new StringWriter()));
        try {
            watch.split();
            fail("split before start");
        } catch (IllegalStateException expected) {
        }
        watch.start();
        try {
            watch.start();
            fail("start twice");
        } catch (IllegalStateException expected) {
        }
        // Resume is only allowed after suspend.
        try {
            watch.resume();
            fail("resume when not suspended");
        } catch (IllegalStateException expected) {
        }
        watch.suspend();
        watch.resume();
        watch.stop();
        try {
            watch.start();
            fail("start after stop");
        } catch (IllegalStateException expected) {
        }
        // After stop, start fails until reset.
        watch.reset();
        watch.start();
    }

}
