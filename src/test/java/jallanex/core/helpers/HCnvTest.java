/*
 * Tests HCnv conversions: decimals and dates parsed by pattern with a locale or format symbols, a
 * list of patterns tried in turn, BigDecimal scaled with a rounding mode, strict date parsing,
 * turning date-like objects into a Date, and capitalize.
 */
package jallanex.core.helpers;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class HCnvTest {

	/**
	 * US symbols fix '.' as the decimal separator and the '%' sign, so the parsed results do not
	 * depend on the default locale.
	 */
	static final DecimalFormatSymbols US = new DecimalFormatSymbols(Locale.US);

	@Test
	public void parsesNumbersAndDatesByPattern() throws Exception {
		assertEquals(new BigDecimal("1234.5"), HCnv.toDecimal("1,234.5", Locale.US, "#,##0.0"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-12"),
				HCnv.toDateTime("2026-12-12", Locale.US, "yyyy-MM-dd"));
	}

	@Test
	public void firstPatternThatParsesWins() throws Exception {
		// "X0" fails on "12%" and "0%" parses it as 0.12, so "0" is never tried. When no pattern
		// fits, as with "abc", the result is null.
		assertEquals(new BigDecimal("0.12"), HCnv.toDecimal("12%", US, Arrays.asList(new String[] { "X0", "0%", "0" })));
		assertNull(HCnv.toDecimal("abc", US, Arrays.asList(new String[] { "0", "0%" })));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-12"),
				HCnv.toDateTime("12/12/2026", Locale.US, Arrays.asList(new String[] { "yyyy-MM-dd", "MM/dd/yyyy" })));
	}

	@Test
	public void bigDecimalTakesTheMaximumScaleWithRounding() {
		// The second argument is the rounding mode and the third the maximum scale. 1.235 at scale
		// 2 gives 1.24 with ROUND_HALF_UP and 1.23 with ROUND_DOWN, and 1 is padded to 1.00.
		assertEquals(new BigDecimal("1.24"), HCnv.toDecimal("1.235", BigDecimal.ROUND_HALF_UP, 2, "0.###"));
		assertEquals(new BigDecimal("1.23"), HCnv.toDecimal("1.235", BigDecimal.ROUND_DOWN, 2, "0.###"));
		assertEquals(new BigDecimal("1.00"), HCnv.toDecimal("1", BigDecimal.ROUND_HALF_UP, 2, "0.###"));
	}

	@Test
	public void failingParseGivesNullAndDatesAreNotLenient() {
		assertNull(HCnv.toDecimal("abc", Locale.US, "0"));
		// Month 13 is rejected by default. The overload ending in true is expected to parse the
		// same text.
		assertNull(HCnv.toDateTime("2026-13-01", Locale.US, "yyyy-MM-dd"));
		assertNotNull(HCnv.toDateTime("2026-13-01", new java.text.DateFormatSymbols(Locale.US), "yyyy-MM-dd", true));
	}

	@Test
	public void asDataObjectAcceptsDateCalendarAndMillis() {
		final Date date = new Date(1000L);
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// A Date comes back as the same object. A Calendar or a Long of milliseconds gives an
		// equal Date, and a String is refused with IllegalArgumentException.
		assertSame(date, HCnv.asDataObject(date));
		assertEquals(date, HCnv.asDataObject(calendar));
		assertEquals(date, HCnv.asDataObject(Long.valueOf(1000L)));
		try {
			HCnv.asDataObject("1000");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void capitalize() {
		assertEquals("Abc", HCnv.capitalize("abc"));
		// The empty string comes back empty rather than failing.
		assertEquals("", HCnv.capitalize(""));
	}

}
