package jallanex.core.helpers;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formatting helpers.
 */
public class HFmt {

	/**
	 * A new formatter per call, since SimpleDateFormat is not thread-safe.
	 */
	public static String formatDate(Date date, String pattern) {
		// Uses the default locale and time zone; a null date throws NullPointerException.
		return new SimpleDateFormat(pattern).format(date);
	}

}
