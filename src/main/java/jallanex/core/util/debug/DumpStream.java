/*
 * Debug output stream that renders arrays, maps, collections, dates, patterns, beans and reflected
 * fields as readable text on top of a PrintStream. The single-object print(Object) routes each
 * value by runtime type to a printX helper. Those helpers call back into print(Object) for their
 * elements, so nested containers are rendered recursively. Composite outputs run inside
 * synchronized (this) so their pieces stay together when threads share one stream, and Java
 * monitors are reentrant, so helpers may nest freely. Nested array output is capped by
 * repetitionLimit, counted across all levels of one dump.
 */
package jallanex.core.util.debug;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import jallanex.core.helpers.HBeans;
import jallanex.core.helpers.HFmt;
import jallanex.core.lang.VariableInteger;

public class DumpStream extends PrintStream {

  /**
   * The default cap on elements printed by one array dump, counted across all nesting levels.
   */
  public static final int DEFAULT_REPETITION_LIMIT = 1024;

  private int repetitionLimit = DEFAULT_REPETITION_LIMIT;

  public DumpStream() {
    this(System.out, false);
  }

  public DumpStream(boolean autoFlush) {
    this(System.out, autoFlush);
  }

  public DumpStream(OutputStream out, boolean autoFlush) {
    super(out, autoFlush);

  }

  /**
   * Arrays are detected with isArray since they are neither Map nor Collection instances. Any
   * exception is swallowed, so a failure midway, such as a collection modified while being
   * iterated, leaves partial output instead of propagating.
   */
  public void print(Object o) {
    try {
      if (null == o) {
        printNull();
      } else {
        Class cls = o.getClass();
        if (cls.isArray()) {
          printArray(o);
        } else if (o instanceof Map) {
          printMap((Map) o);
        } else if (o instanceof Collection) {
          printColl((Collection) o);
        } else if (o instanceof Date) {
          printDate((Date) o);
        } else if (o instanceof Pattern) {
          printPattern((Pattern) o);
        } else {
          // This must go to the superclass: calling this.print(o) would dispatch back into this
          // method and recurse without end.
          super.print(o);
        }
      }
    } catch (Exception ignore) {

    }
  }

  /**
   * Writes "title : value". The title goes through the type dispatcher, while the primitive picks
   * the matching PrintStream overload; print("n", 3) writes "n : 3".
   */
  public void print(Object title, boolean v) {
    synchronized (this) {
      print(title);
      super.print(" : ");
      print(v);
    }
  }

  public void print(Object title, char v) {
    synchronized (this) {
      print(title);
      super.print(" : ");
      print(v);
    }
  }

  public void print(Object title, double v) {
    synchronized (this) {
      print(title);
      super.print(" : ");
      print(v);
    }
  }

  public void print(Object title, float v) {
    synchronized (this) {
      print(title);
      super.print(" : ");
      print(v);
    }
  }

  public void print(Object title, int v) {
    synchronized (this) {
      print(title);
      super.print(" : ");
      print(v);
    }
  }

  public void print(Object title, long v) {
    synchronized (this) {
      print(title);
      super.print(" : ");
      print(v);
    }
  }

  public void print(Object title, Object v) {
    synchronized (this) {
      print(title);
      super.print(" : ");
      print(v);
    }
  }

  /**
   * Writes "title : name=value"; print("x", "k", 1) gives "x : k=1".
   */
  public void print(Object title, Object name, Object v) {
    synchronized (this) {
      print(title);
      super.print(" : ");
      print(name);
      super.print('=');
      print(v);
    }
  }

  /**
   * Adds a second value after ", ", giving "title : name=v1, v2"; printCompMap relies on this
   * shape.
   */
  public void print(Object title, Object name, Object v1, Object v2) {
    synchronized (this) {
      print(title);
      super.print(" : ");
      print(name);
      super.print('=');
      print(v1);
      print(", ");
      print(v2);
    }
  }

  public void println(Object o) {
    synchronized (this) {
      print(o);
      super.println();
    }
  }

  public void println(Object title, boolean v) {
    synchronized (this) {
      print(title, v);
      super.println();
    }
  }

  public void println(Object title, char v) {
    synchronized (this) {
      print(title, v);
      super.println();
    }
  }

  public void println(Object title, double v) {
    synchronized (this) {
      print(title, v);
      super.println();
    }
  }

  public void println(Object title, float v) {
    synchronized (this) {
      print(title, v);
      super.println();
    }
  }

  public void println(Object title, int v) {
    synchronized (this) {
      print(title, v);
      super.println();
    }
  }

  public void println(Object title, long v) {
    synchronized (this) {
      print(title, v);
      super.println();
    }
  }

  public void println(Object title, Object v) {
    synchronized (this) {
      print(title, v);
      super.println();
    }
  }

  public void println(Object title, Object name, Object v) {
    synchronized (this) {
      print(title, name, v);
      super.println();
    }
  }

  public void println(Object title, Object name, Object v1, Object v2) {
    synchronized (this) {
      print(title, name, v1, v2);
      super.println();
    }
  }

  /**
   * Writes len line breaks; zero or a negative len writes nothing.
   */
  public void printnl(int len) {
    synchronized (this) {
      for (int i = 0; i < len; i++) {
        super.println();
      }
    }
  }

  /**
   * Writes len spaces; zero or a negative len writes nothing.
   */
  public void printsp(int len) {
    synchronized (this) {
      for (int i = 0; i < len; i++) {
        super.print(' ');
      }
    }
  }

  /**
   * A char[] argument selects PrintStream.print(char[]), so the dashes print as text rather than
   * going through the array dump. A negative len throws NegativeArraySizeException.
   */
  public void printLine(int len) {
    synchronized (this) {
      char[] c = new char[len];
      for (int i = 0; i < len; i++) {
        c[i] = '-';
      }
      print(c);
    }
  }

  public void printLineln(int len) {
    synchronized (this) {
      printLine(len);
      super.println();
    }
  }

  /**
   * Starts on a fresh line and frames the title between two dash runs; len 3 and title "T" give
   * "---  T  ---".
   */
  public void printLineln(Object t, int len) {
    synchronized (this) {
      super.println();
      printLine(len);
      printsp(2);
      print(t);
      printsp(2);
      printLine(len);
      super.println();
    }
  }

  /**
   * beginLine and endLine are the numbers of line breaks written before and after the rule.
   */
  public void printLineln(int len, int beginLine, int endLine) {
    synchronized (this) {
      printnl(beginLine);
      printLine(len);
      printnl(endLine);
    }
  }

  public void printDLine(int len) {
    synchronized (this) {
      char[] c = new char[len];
      for (int i = 0; i < len; i++) {
        c[i] = '=';
      }
      print(c);
    }
  }

  public void printDLineln(int len) {
    // Writes one break before and one after, so the rule sits on its own line even if the cursor
    // was midway through a line.
    printDLineln(len, 1, 1);
  }

  public void printDLineln(Object t, int len) {
    synchronized (this) {
      super.println();
      printDLine(len);
      printsp(2);
      print(t);
      printsp(2);
      printDLine(len);
      super.println();
    }
  }

  public void printDLineln(int len, int beginLine, int endLine) {
    synchronized (this) {
      printnl(beginLine);
      printDLine(len);
      printnl(endLine);
    }
  }

  /**
   * Writes the class header followed by the bracketed contents; new int[]{1, 2} gives "<int[2]>[1,
   * 2]". A non-array falls back to its toString.
   */
  public void printArray(Object a) {
    synchronized (this) {
      if (null == a) {
        printNull();
      } else if (a.getClass().isArray()) {
        printClass(a);
        printDeepArrays(a);
      } else {
        super.print(a);
      }
    }
  }

  /**
   * The title line is ended first, so the array dump starts on its own line.
   */
  public void printArray(Object title, Object a) {
    synchronized (this) {
      print(title);
      super.print(" : ");
      super.println();
      printArray(a);
      super.println();
    }
  }

  /**
   * Elements go through print(Object), so nested containers expand recursively. A list of 1 and 2
   * prints "<java.util.ArrayList>[2][1, 2]" followed by a line break.
   */
  public void printColl(Collection c) {
    synchronized (this) {
      if (null == c) {
        printNull();
      } else {
        if (0 == c.size()) {
          printClass(c);
          print("[]");
        } else {
          printClass(c);
          super.print('[');
          Iterator i = c.iterator();
          // hasNext is read again after each element, so the separator goes only between elements,
          // never after the last one.
          for (boolean hasNext = i.hasNext(); hasNext; ) {
            Object o = i.next();
            // A collection that holds itself directly is shown as a marker instead of being
            // printed again, which would recurse forever.
            print(o == c ? "(this Collection)" : o);
            hasNext = i.hasNext();
            if (hasNext) super.print(", ");
          }
          super.println(']');
        }
      }
    }
  }

  public void printMap(Map m) {
    synchronized (this) {
      if (null == m) {
        printNull();
      } else {
        if (0 == m.size()) {
          printClass(m);
          print("{}");
        } else {
          printClass(m);
          super.print('{');
          // st marks the first entry, so ", " goes only between entries.
          boolean st = true;
          for (Iterator i = m.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry e = (Map.Entry) i.next();
            Object key = e.getKey();
            Object value = e.getValue();
            if (st) {
              st = false;
            } else {
              print(", ");
            }
            // A key or value that is the map itself prints as a marker instead of recursing.
            print(key == m ? "(this Map)" : key);
            super.print('=');
            print(value == m ? "(this Map)" : value);
          }
          super.println('}');
        }
      }
    }
  }

  /**
   * Same layout as printColl, but each element is preceded by its class header. Null elements get
   * no header because printClass returns at once on null.
   */
  public void printTypeColl(Collection c) {
    synchronized (this) {
      if (null == c) {
        printNull();
      } else {
        if (0 == c.size()) {
          printClass(c);
          print("[]");
        } else {
          printClass(c);
          super.print('[');
          Iterator i = c.iterator();
          for (boolean hasNext = i.hasNext(); hasNext; ) {
            Object o = i.next();
            printClass(o);
            print(o == c ? "(this Collection)" : o);
            hasNext = i.hasNext();
            if (hasNext) super.print(", ");
          }
          super.println(']');
        }
      }
    }
  }

  /**
   * Each key and value gets its own class header, giving entries like
   * "<java.lang.String>a=<java.lang.Integer>1".
   */
  public void printTypeMap(Map m) {
    synchronized (this) {
      if (null == m) {
        printNull();
      } else {
        if (0 == m.size()) {
          printClass(m);
          print("{}");
        } else {
          printClass(m);
          super.print('{');
          boolean st = true;
          for (Iterator i = m.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry e = (Map.Entry) i.next();
            Object key = e.getKey();
            Object value = e.getValue();
            if (st) {
              st = false;
            } else {
              print(", ");
            }
            printClass(key);
            print(key == m ? "(this Map)" : key);
            super.print('=');
            printClass(value);
            print(value == m ? "(this Map)" : value);
          }
          super.println('}');
        }
      }
    }
  }

  /**
   * Prints one top-level element per indented row, each through printArray, so a nested array
   * shows its own header and contents. Non-array elements print as themselves.
   */
  public void printArrayTbl(Object a) {
    synchronized (this) {
      if (null == a) {
        printNull();
        super.println();
      } else if (a.getClass().isArray()) {
        printClass(a);
        super.println('[');
        int size = Array.getLength(a);
        for (int i = 0; i < size; i++) {
          printsp(2);
          printArray(Array.get(a, i));
          super.println();
        }
        super.println(']');
      } else {
        super.println(a);
      }
    }
  }

  public void printArrayTbl(Object a, int column) {
    synchronized (this) {
      if (null == a) {
        printNull();
        super.println();
      } else if (a.getClass().isArray()) {
        int size = Array.getLength(a);
        if ((0 == size) || column <= 0) {
          printClass(a);
          println("[]");
        } else {
          printClass(a);
          super.println('[');
          // Ceiling of size / column: 5 elements in 2 columns give 3 rows, two full rows and one
          // holding the fifth element.
          int row = (size % column == 0) ? size / column : (size / column) + 1;
          int inx = 0;
          for (int i = 0; i < row; i++) {
            if (inx >= size) {
              break;
            }
            printsp(2);
            // inx advances together with j and is never reset, so it walks the whole array exactly
            // once across all rows.
            for (int j = 0; j < column; j++, inx++) {
              if (inx >= size) {
                break;
              }
              printArray(Array.get(a, inx));
              // A comma follows an element only when it is neither last in its row nor last in the
              // array.
              if ((j + 1) < column && (inx + 1) < size) {
                print(", ");
              }
            }
            super.println();
          }
          super.println(']');
        }
      } else {
        super.println(a);
      }
    }
  }

  /**
   * Writes one element per indented line, since println(Object) ends each one.
   */
  public void printCollTbl(Collection c) {
    synchronized (this) {
      if (null == c) {
        printNull();
        super.println();
      } else if (0 == c.size()) {
        printClass(c);
        println("[]");
      } else {
        printClass(c);
        super.println('[');
        for (Iterator i = c.iterator(); i.hasNext(); ) {
          printsp(2);
          Object o = i.next();
          println(o == c ? "(this Collection)" : o);
        }
        super.println(']');
      }
    }
  }

  /**
   * The separator follows every element except the final one, so full rows end with ", "; three
   * elements in 2 columns print "a, b, " and then "c".
   */
  public void printCollTbl(Collection c, int column) {
    synchronized (this) {
      if (null == c) {
        printNull();
        super.println();
      } else if (0 == c.size() || column <= 0) {
        printClass(c);
        println("[]");
      } else {
        Iterator i = c.iterator();
        boolean hasNext = i.hasNext();
        printClass(c);
        super.println('[');
        while (hasNext) {
          printsp(2);
          // hasNext is refreshed inside the inner loop, so draining the iterator there also ends
          // the outer loop.
          for (int icolumn = 0; hasNext && icolumn < column; icolumn++) {
            Object o = i.next();
            print(o == c ? "(this Collection)" : o);
            hasNext = i.hasNext();
            if (hasNext) super.print(", ");
          }
          super.println();
        }
        super.println(']');
      }
    }
  }

  /**
   * Writes one "key=value" entry per indented line.
   */
  public void printMapTbl(Map m) {
    synchronized (this) {
      if (null == m) {
        printNull();
        super.println();
      } else if (0 == m.size()) {
        printClass(m);
        println("{}");
      } else {
        printClass(m);
        super.println('{');
        for (Iterator i = m.entrySet().iterator(); i.hasNext(); ) {
          Map.Entry e = (Map.Entry) i.next();
          Object key = e.getKey();
          Object value = e.getValue();
          printsp(2);
          print(key == m ? "(this Map)" : key);
          super.print('=');
          println(value == m ? "(this Map)" : value);
        }
        super.println('}');
      }
    }
  }

  /**
   * Property names and values come from HBeans.getProperties, and the "class" entry is skipped. If
   * reading the properties throws, only a line break is written.
   */
  public void printBean(Object bean) {
    synchronized (this) {
      Map props;
      try {
        props = HBeans.getProperties(bean);
      } catch (Exception ignore) {
        super.println();
        return;
      }
      printClass(bean);
      super.print('{');
      boolean st = true;
      for (Iterator i = props.entrySet().iterator(); i.hasNext(); ) {
        Map.Entry e = (Map.Entry) i.next();
        if ("class".equals(e.getKey())) {
          continue;
        }
        if (st) {
          st = false;
        } else {
          print(", ");
        }
        // Keys are expected to be Strings; any other key type makes this cast throw out of the
        // method.
        print((String) e.getKey());
        super.print('=');
        print(e.getValue());
      }
      super.println('}');
    }
  }

  /**
   * Each bean is labelled with its index, as "  [0]" followed by that bean's dump.
   */
  public void printBeans(Object[] beans) {
    synchronized (this) {
      printClass(beans);
      super.println();
      super.println('[');
      for (int i = 0; i < beans.length; i++) {
        printsp(2);
        super.print('[');
        print(i);
        super.print(']');
        printBean(beans[i]);
        super.println();
      }
      super.println(']');
    }
  }

  /**
   * Uses getClass().getName() directly, so unlike printBean no angle brackets or size suffix are
   * written. Each property goes on its own indented line.
   */
  public void printBeanTbl(Object bean) {
    synchronized (this) {
      Map props;
      try {
        props = HBeans.getProperties(bean);
      } catch (Exception ignore) {
        super.println();
        return;
      }
      print(bean.getClass().getName());
      super.println('{');
      for (Iterator i = props.entrySet().iterator(); i.hasNext(); ) {
        Map.Entry e = (Map.Entry) i.next();
        if ("class".equals(e.getKey())) {
          continue;
        }
        printsp(2);
        print((String) e.getKey());
        super.print('=');
        print(e.getValue());
        super.println();
      }
      super.println('}');
    }
  }

  /**
   * printBeanTbl ends with its own closing-brace line, so no extra break is written between beans.
   */
  public void printBeansTbl(Object[] beans) {
    synchronized (this) {
      printClass(beans);
      super.println();
      super.println('[');
      for (int i = 0; i < beans.length; i++) {
        printsp(2);
        super.print("[" + i + "]");
        printBeanTbl(beans[i]);
      }
      super.println(']');
    }
  }

  /**
   * getFields yields public fields, including inherited ones, and only the static final ones are
   * printed. They are read with get(null), since static fields need no instance. Any reflection
   * failure ends the output silently, possibly before the closing brace.
   */
  public void printConstants(Class c) {
    synchronized (this) {
      try {
        printClass(c);
        Field[] fields = c.getFields();
        super.println('{');
        int modifiers;
        for (int i = 0; i < fields.length; i++) {
          modifiers = fields[i].getModifiers();
          if (Modifier.isPublic(modifiers)
              && Modifier.isStatic(modifiers)
              && Modifier.isFinal(modifiers)) {
            printsp(2);
            print("public static final ");
            if (Modifier.isTransient(modifiers)) {
              print("transient ");
            }
            print(fields[i].getName());
            print(" = ");
            println(fields[i].get(null));
          }
        }
        super.println('}');
      } catch (Exception ignore) {

      }
    }
  }

  /**
   * Reads the public fields of the runtime class from the given instance. The type prints through
   * Class.toString, so a reference type shows as "class java.lang.String" and a primitive as
   * "int".
   */
  public void printFields(Object o) {
    synchronized (this) {
      try {
        printClass(o);
        Field[] fields = o.getClass().getFields();
        super.println('{');
        int modifiers;
        for (int i = 0; i < fields.length; i++) {
          modifiers = fields[i].getModifiers();
          if (Modifier.isPublic(modifiers)) {
            printsp(2);
            print("public ");
            if (Modifier.isStatic(modifiers)) {
              print("static ");
            }
            if (Modifier.isFinal(modifiers)) {
              print("final ");
            }
            if (Modifier.isTransient(modifiers)) {
              print("transient ");
            }
            if (Modifier.isVolatile(modifiers)) {
              print("volatile ");
            }
            print(fields[i].getType());
            print(' ');
            print(fields[i].getName());
            print(" = ");
            println(fields[i].get(o));
          }
        }
        super.println('}');
      } catch (Exception ignore) {

      }
    }
  }

  /**
   * Writes a header such as "<java.lang.String>". An array adds its length, so new int[3] gives
   * "<int[3]>", and a collection or map adds its size after the bracket, as in
   * "<java.util.HashMap>[2]". A Class argument is described as itself. Null writes nothing.
   */
  public void printClass(Object o) {
    synchronized (this) {
      if (null == o) {
        return;
      }

      Class cls = o instanceof Class ? (Class) o : o.getClass();
      super.print('<');
      if (cls.isArray()) {
        super.print(cls.getComponentType().getName());
        super.print('[');
        super.print(Array.getLength(o));
        super.print(']');
      } else {
        super.print(cls.getName());
      }
      super.print('>');
      if (o instanceof Collection) {
        super.print('[');
        super.print(((Collection) o).size());
        super.print(']');
      } else if (o instanceof Map) {
        super.print('[');
        super.print(((Map) o).size());
        super.print(']');
      }
    }
  }

  /**
   * An Integer 5 gives "<java.lang.Integer>:5".
   */
  public void printType(Object o) {
    synchronized (this) {
      printClass(o);
      super.print(':');
      print(o);
    }
  }

  public void printTypeln(Object o) {
    synchronized (this) {
      printClass(o);
      super.print(':');
      println(o);
    }
  }

  /**
   * The String literal selects PrintStream.print(String), the more specific overload, so this does
   * not re-enter the dispatcher.
   */
  public void printNull() {
    print("null");
  }

  public void printDate(Date date) {
    // formatDate returns a String for any Date, so print(Object) does not route the result back
    // here.
    print(formatDate(date));
  }

  public void printCurrentTime() {
    Date date = new Date(System.currentTimeMillis());
    printDate(date);
  }

  /**
   * Writes the regex and its flag bits; Pattern.compile("a+", Pattern.CASE_INSENSITIVE) gives
   * "a+,2".
   */
  public void printPattern(Pattern pattern) {
    super.print(pattern.pattern());
    super.print(',');
    super.print(pattern.flags());
  }

  /**
   * Compares two beans property by property through printCompMap. If either bean's properties
   * cannot be read, only a line break is written.
   */
  public void printCompBean(Object from, Object to) {
    synchronized (this) {
      Map fromProp;
      Map toProp;
      try {
        fromProp = HBeans.getProperties(from);
        toProp = HBeans.getProperties(to);
      } catch (Exception ignore) {
        super.println();
        return;
      }
      printCompMap(fromProp, toProp);
    }
  }

  /**
   * Writes one line per key of from, as "TRUE : key=fromValue, toValue" or the FALSE form. Keys
   * present only in to are not listed, and each value from from is compared with whatever to.get
   * returns for that key.
   */
  public void printCompMap(Map from, Map to) {
    synchronized (this) {
      Map.Entry e;
      Object fromValue;
      Object toValue;
      for (Iterator i = from.entrySet().iterator(); i.hasNext(); ) {
        e = (Map.Entry) i.next();
        fromValue = e.getValue();
        toValue = to.get(e.getKey());
        if (deepEquals(fromValue, toValue)) {
          println("TRUE", e.getKey(), fromValue, toValue);
        } else {
          println("FALSE", e.getKey(), fromValue, toValue);
        }
      }
    }
  }

  public int getRepetitionLimit() {
    return repetitionLimit;
  }

  /**
   * A negative limit is rejected before the lock is taken. Zero is allowed and makes every
   * non-empty array print as "[...]".
   */
  public void setRepetitionLimit(int repetitionLimit) {
    if (0 > repetitionLimit) {
      throw new IllegalArgumentException("0 > " + repetitionLimit);
    }
    synchronized (this) {
      this.repetitionLimit = repetitionLimit;
    }
  }

  /**
   * Starts a fresh counter for each top-level call, so the limit applies to each dump separately.
   */
  protected void printDeepArrays(Object a) {
    synchronized (this) {
      if (null == a) {
        printNull();
      } else {
        Class aClass = a.getClass();
        if (aClass.isArray()) {
          printDeepArrays(a, new VariableInteger(), 0);
        } else {
          print(a);
        }
      }
    }
  }

  /**
   * count is shared by all recursion levels, and a nested array takes one slot itself before its
   * own elements. With limit 3, {{1, 2}, {3, 4}} prints "[[1, 2]...]": the outer first element
   * takes slot 1, the values 1 and 2 take slots 2 and 3, and the outer second element hits the
   * limit. This overload takes no lock itself; the one-argument overload holds it.
   */
  protected void printDeepArrays(Object a, VariableInteger count, int row) {
    if (null == a) {
      printNull();
      return;
    }

    super.print('[');
    for (int i = 0; i < Array.getLength(a); i++) {
      // stop once the total number of printed elements reaches the limit
      if (count.intValue() >= getRepetitionLimit()) {
        super.print("...");
        break;
      } else {
        count.increment();
      }
      if (0 != i) {
        print(", ");
      }
      Object e = Array.get(a, i);
      // A null element prints as "null" and is not recursed into.
      if (null == e) {
        printNull();
        continue;
      }

      Class eClass = e.getClass();
      if (eClass.isArray()) {
        printDeepArrays(e, count, row + 1);
        continue;
      }

      print(e);
    }
    super.print(']');
  }

  /**
   * Timestamp and Time are tested before Date because both extend it. Any non-Date input is
   * returned unchanged.
   */
  protected static Object formatDate(Object date) {
    if (date instanceof Timestamp) {
      String s = formatDate((Date) date, "yyyy-MM-dd HH:mm:ss");
      // getNanos is appended as a raw number, so 1.5 ms past the second shows as ".1500000".
      return s + '.' + ((Timestamp) date).getNanos();
    } else if (date instanceof Time) {
      return formatDate((Date) date, "HH:mm:ss");
    } else if (date instanceof Date) {
      return formatDate((Date) date, "yyyy-MM-dd HH:mm:ss.SSS");
    } else {
      return date;
    }
  }

  protected static String formatDate(Date date, String pattern) {
    return HFmt.formatDate(date, pattern);
  }

  /**
   * Recurses into arrays element by element and otherwise uses equals. Two nulls are equal; a
   * single null is not.
   */
  protected static boolean deepEquals(Object from, Object to) {
    // nullが含まれる場合
    if (from == null || to == null) {
      return from == to;
    }

    // 配列同士の場合
    if (from.getClass().isArray() && to.getClass().isArray()) {
      // Component types must match exactly, so Integer[] and Object[] with equal contents are
      // unequal, as are int[] and long[].
      if (!from.getClass().getComponentType().equals(to.getClass().getComponentType())) {
        return false;
      }

      Object o1, o2;
      int size = Array.getLength(from);
      if (size != Array.getLength(to)) {
        return false;
      }

      for (int i = 0; i < size; i++) {
        // Array.get boxes primitive elements, so int elements are compared through Integer.equals
        // in the recursive call.
        o1 = Array.get(from, i);
        o2 = Array.get(to, i);
        if (o1 != null && o2 != null) {
          if (!deepEquals(o1, o2)) {
            return false;
          }
        } else if (o1 != o2) {
          return false;
        }
      }
      return true;
    }

    // Also reached when only one side is an array, in which case equals decides.
    return from.equals(to);
  }

}
