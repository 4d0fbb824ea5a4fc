/*
 * Parses text into numbers and dates with java.text formats, plus a few value conversions. Each
 * toDecimal and toDateTime overload fills in defaults (default locale, position 0, non-lenient)
 * and delegates to a fuller one. Single-pattern forms build one format per call; Collection forms
 * reuse one format, apply each pattern in order and return the first success. A parse fails,
 * giving null, only when the ParsePosition records an error index, so text after a valid prefix is
 * accepted. Finite numbers come back as BigDecimal.
 */
package jallanex.core.helpers;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import jallanex.core.lang.Eval;
import jallanex.core.lang.RangeInt;

public class HCnv {
	// ========================================================================================
	// String
	// ========================================================================================

	public static String capitalize(String s) {
		// Null and empty input is returned as given; only the first char changes, so "aBC" becomes
		// "ABC".
		if (s == null || s.length() == 0) {
			return s;
		}
		char[] chars = s.toCharArray();
		chars[0] = Character.toUpperCase(chars[0]);
		return new String(chars);
	}

	// ========================================================================================
	// Number
	// ========================================================================================

	public static Number toDecimal(CharSequence num, String pattern) {
		return toDecimal(num, Locale.getDefault(), pattern);
	}

	public static Number toDecimal(CharSequence num, Locale locale, String pattern) {
		return toDecimal(num, new DecimalFormatSymbols(locale), pattern);
	}

	public static Number toDecimal(CharSequence num, DecimalFormatSymbols symbols, String pattern) {
		return toDecimal(num, symbols, new ParsePosition(0), pattern);
	}

	/**
	 * The caller's ParsePosition is advanced by the parse, so after success its index shows how
	 * much of num was consumed.
	 */
	public static Number toDecimal(CharSequence num, DecimalFormatSymbols symbols, ParsePosition pos, String pattern) {
		DecimalFormat format = new DecimalFormat(pattern, symbols);
		return parseNumber(num, pos, format);
	}

	public static Number toDecimal(CharSequence num, DecimalFormatSymbols symbols, Collection patterns) {
		return toDecimal(num, symbols, 0, patterns);
	}

	public static Number toDecimal(CharSequence num, DecimalFormatSymbols symbols, int posIndex, Collection patterns) {
		DecimalFormat format = new DecimalFormat();
		format.setDecimalFormatSymbols(symbols);

		for (Iterator i = patterns.iterator(); i.hasNext();) {
			String pattern = (String) i.next();

			// A fresh position per pattern is needed because a failed parse leaves an error index
			// set, which would make every later pattern look failed too.
			ParsePosition pos = new ParsePosition(posIndex);
			format.applyPattern(pattern);
			Number n = parseNumber(num, pos, format);
			if (n != null) {
				return n;
			}
		}
		// Also reached at once when patterns is empty.
		return null;
	}

	// ----------------------------------------------------------------------------------------
	// BigDecimal
	public static Number toDecimal(CharSequence num, int roundingMode, int maxScale, String pattern) {
		// Uses default-locale symbols and a scale range from 0 to maxScale.
		return toDecimal(num, new DecimalFormatSymbols(), new ParsePosition(0), roundingMode, new RangeInt(0, maxScale),
				pattern);
	}

	public static Number toDecimal(CharSequence num, DecimalFormatSymbols symbols, ParsePosition pos, int roundingMode,
			RangeInt scale, String pattern) {
		DecimalFormat format = new DecimalFormat(pattern, symbols);
		format.setMinimumFractionDigits(scale.getMin());
		format.setMaximumFractionDigits(scale.getMax() + 1);

		Number n = parseNumber(num, pos, format);
		if (n instanceof BigDecimal) {
			// Finite results are BigDecimal via parseNumber and get exactly scale.getMax() digits:
			// "1.235" with max 2 and BigDecimal.ROUND_HALF_UP gives 1.24. Other values, and null
			// on failure, pass through unscaled.
			return ((BigDecimal) n).setScale(scale.getMax(), roundingMode);
		} else {
			return n;
		}
	}

	// -------------------------------------------------------------------------------------
	static Number parseNumber(CharSequence num, ParsePosition pos, NumberFormat format) {
		// On failure DecimalFormat returns null and sets the error index, so the index must be
		// checked before n is used.
		Number n = format.parse(num.toString(), pos);
		if (pos.getErrorIndex() != -1) {
			return null;
		} else {
			// Finite values go through toString into BigDecimal, e.g. Long 12 gives 12 and Double
			// 1.5 gives 1.5; values Eval.isInfiniteOrNaN flags are returned as is, since strings
			// like "Infinity" or "NaN" are not valid BigDecimal input.
			return Eval.isInfiniteOrNaN(n) ? n : new BigDecimal(n.toString());
		}
	}

	// ========================================================================================
	// DateTime
	// ========================================================================================

	public static Date asDataObject(Object src) {
		// A Date comes back as the same instance, not a copy.
		if (src instanceof Date) {
			return (Date) src;
		}
		if (src instanceof Calendar) {
			return ((Calendar) src).getTime();
		}
		if (src instanceof Number) {
			Calendar calendar = Calendar.getInstance();
			// A Number is read as milliseconds since the epoch.
			calendar.setTimeInMillis(((Number) src).longValue());
			return (calendar.getTime());
		}
		// Reached for every other type, null included.
		throw new IllegalArgumentException("is not Date Type. src=" + src);
	}

	public static Date toDateTime(CharSequence date, String pattern) {
		return toDateTime(date, Locale.getDefault(), pattern);
	}

	public static Date toDateTime(CharSequence date, Locale locale, String pattern) {
		return toDateTime(date, new DateFormatSymbols(locale), pattern);
	}

	public static Date toDateTime(CharSequence date, DateFormatSymbols symbols, String pattern) {
		// Strict by default, so a value like month 13 fails instead of rolling over into the next
		// year.
		return toDateTime(date, symbols, pattern, false);
	}

	public static Date toDateTime(CharSequence date, DateFormatSymbols symbols, String pattern, boolean lenient) {
		return toDateTime(date, symbols, new ParsePosition(0), pattern, lenient);
	}

	public static Date toDateTime(CharSequence date, DateFormatSymbols symbols, ParsePosition pos, String pattern,
			boolean lenient) {
		// Each call builds its own SimpleDateFormat, which is not thread-safe, so no format is
		// shared between calls.
		DateFormat format = new SimpleDateFormat(pattern, symbols);
		format.setLenient(lenient);

		Date d = format.parse(date.toString(), pos);
		// Failure returns null instead of throwing; pos keeps the error index or the consumed
		// length.
		if (pos.getErrorIndex() != -1) {
			return null;
		} else {
			return d;
		}
	}

	public static Date toDateTime(CharSequence date, Collection patterns) {
		return toDateTime(date, Locale.getDefault(), patterns);
	}

	public static Date toDateTime(CharSequence date, Locale locale, Collection patterns) {
		return toDateTime(date, new DateFormatSymbols(locale), patterns, false);
	}

	public static Date toDateTime(CharSequence date, DateFormatSymbols symbols, Collection patterns, boolean lenient) {
		return toDateTime(date, symbols, 0, patterns, lenient);
	}

	public static Date toDateTime(CharSequence date, DateFormatSymbols symbols, int posIndex, Collection patterns,
			boolean lenient) {
		SimpleDateFormat format = new SimpleDateFormat();
		format.setDateFormatSymbols(symbols);
		format.setLenient(lenient);

		String sdate = date.toString();
		for (Iterator i = patterns.iterator(); i.hasNext();) {
			String pattern = (String) i.next();
			// Fresh position per pattern for the same reason as in the numeric Collection form.
			ParsePosition pos = new ParsePosition(posIndex);
			format.applyPattern(pattern);
			Date d = format.parse(sdate, pos);
			if (pos.getErrorIndex() == -1) {
				return d;
			}
		}
		// Null when no pattern matches, including an empty collection.
		return null;
	}

}
