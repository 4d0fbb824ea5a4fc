/*
 * Shared autoflushing DumpStream instances writing to standard output and standard error.
 */
package jallanex.core.util.debug;

public class Dump {
  public static final DumpStream out = new DumpStream(System.out, true);
  public static final DumpStream err = new DumpStream(System.err, true);
}
