/*
 * Checks the text DumpStream writes for maps, lists, arrays, beans, tables, class constants and
 * compared maps, each printed with its runtime type in angle brackets. Every test prints into an
 * in-memory buffer and reads it back through text(), which also empties it, so each assertion sees
 * only the output written since the last read.
 */
package jallanex.core.util.debug;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import jallanex.core.beans.dynamic.Bean;

public class DumpStreamTest {

  private ByteArrayOutputStream bytes;
  private DumpStream dump;

  @Before
  public void setUp() {
    bytes = new ByteArrayOutputStream();
    dump = new DumpStream(bytes, true);
  }

  /**
   * Flushes first so buffered output reaches the byte buffer, turns CRLF into LF so the expected
   * strings also hold where the line separator is CRLF, and resets the buffer for the next
   * assertion.
   */
  private String text() {
    dump.flush();
    final String s = bytes.toString().replaceAll("\r\n", "\n");
    bytes.reset();
    return s;
  }

  @Test
  public void dumpsArraysCollectionsMapsAndBeans() {
    final Map map = new LinkedHashMap();
    map.put("k", new int[] { 1 });
    dump.println("map", map);
    assertEquals("map : <java.util.LinkedHashMap>[1]{k=<int[1]>[1]}\n\n", text());
    dump.println(Arrays.asList(new Object[] { "a", null }));
    assertEquals("<java.util.Arrays$ArrayList>[2][a, null]\n\n", text());
    dump.printBean(new Bean());
    assertEquals("<jallanex.core.beans.dynamic.Bean>{calls=<java.util.ArrayList>[0][], name=default}\n", text());
  }

  @Test
  public void repetitionLimitCoversTheWholeNestedArray() {
    // With a limit of 3, only the first inner array is written before the ellipsis, so the count
    // runs across the nested elements instead of restarting in each inner array.
    dump.setRepetitionLimit(3);
    dump.print(new int[][] { { 1, 2 }, { 3, 4 } });
    assertEquals("<[I[2]>[[1, 2]...]", text());
    // A limit of 0 still prints an empty array as [] but cuts a one-element array to [...].
    dump.setRepetitionLimit(0);
    dump.print(new int[0]);
    dump.print(new int[1]);
    assertEquals("<int[0]>[]<int[1]>[...]", text());
  }

  @Test
  public void tables() {
    // The second argument sets items per row: three items with 2 per row give the rows "1, 2" and
    // "3", while the default on the next call puts one item on each row.
    dump.printArrayTbl(new int[] { 1, 2, 3 }, 2);
    assertEquals("<int[3]>[\n  1, 2\n  3\n]\n", text());
    dump.printArrayTbl(new int[] { 1, 2 });
    assertEquals("<int[2]>[\n  1\n  2\n]\n", text());
    dump.printCollTbl(Arrays.asList(new String[] { "a", "b", "c" }), 2);
    // Rows of a collection table keep the ", " after their last item, unlike array tables.
    assertEquals("<java.util.Arrays$ArrayList>[3][\n  a, b, \n  c\n]\n", text());
    final Map map = new LinkedHashMap();
    map.put("a", "1");
    dump.printMapTbl(map);
    assertEquals("<java.util.LinkedHashMap>[1]{\n  a=1\n}\n", text());
  }

  @Test
  public void constantsAndComparedMaps() {
    // Only the public static final field is listed, with its modifiers and value.
    dump.printConstants(DumpStream.class);
    assertEquals("<jallanex.core.util.debug.DumpStream>{\n  public static final DEFAULT_REPETITION_LIMIT = 1024\n}\n", text());

    final Map from = new LinkedHashMap();
    from.put("a", new int[] { 1 });
    from.put("b", "x");
    final Map to = new LinkedHashMap();
    to.put("a", new int[] { 1 });
    // Each key of the first map is tagged TRUE when the second map holds an equal value, and int
    // arrays with the same contents count as equal. A key missing from the second map is shown
    // with null and tagged FALSE.
    dump.printCompMap(from, to);
    assertEquals("TRUE : a=<int[1]>[1], <int[1]>[1]\nFALSE : b=x, null\n", text());
  }

}
