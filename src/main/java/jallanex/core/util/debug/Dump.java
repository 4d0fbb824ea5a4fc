package jallanex.core.util.debug;

/**
 * Shared dump streams over System.out and System.err, flushing automatically.
 */
public class Dump {
  public static final jallanex.core.util.debug.DumpStream out = new DumpStream(System.out, true);
  public static final jallanex.core.util.debug.DumpStream err = new DumpStream(System.err, true);
}
