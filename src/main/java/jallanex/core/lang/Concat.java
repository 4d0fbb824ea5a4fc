/*
 * Appends both values to one buffer, so a null becomes the text null.
 */
package jallanex.core.lang;

/**
 * Joins texts.
 */
public class Concat {

    public static String get(Object s1, Object s2) {
        return new StringBuffer().append(s1).append(s2).toString();
    }

}
