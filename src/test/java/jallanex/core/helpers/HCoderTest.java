package jallanex.core.helpers;

import static org.junit.Assert.*;

import org.junit.Test;

public class HCoderTest {

	static final String TEXT = "key = a:b #!\\ \t\n\r\f\u0001 caf\u00e9 \u65e5\u672c";

	@Test
	public void escapesRoundTrip() {
		assertEquals(TEXT, HCoder.decodeUnicodeEscapes(HCoder.encodeUnicodeEscapes(TEXT)));
		assertEquals(TEXT, HCoder.decodePropertiesEscapes(HCoder.encodePropertiesEscapes(TEXT)));
	}

	@Test
	public void unicodeEscapesAreUpperCaseHexAboveTilde() {
		assertEquals("caf\\u00E9 \\u65E5~\\", HCoder.encodeUnicodeEscapes("caf\u00e9 \u65e5~\\"));
		assertEquals("\u00e9\u00e9 \\t", HCoder.decodeUnicodeEscapes("\\u00e9\\u00E9 \\t"));
		assertNull(HCoder.encodeUnicodeEscapes(null));
		assertNull(HCoder.decodeUnicodeEscapes(null));
	}

	@Test
	public void propertiesEscapes() {
		assertEquals("a\\ \\=\\:\\#\\!\\\\\\t\\n\\r\\f\\u0001\\u00E9",
				HCoder.encodePropertiesEscapes("a =:#!\\\t\n\r\f\u0001\u00e9"));
		assertEquals("x\u00e9", HCoder.decodePropertiesEscapes("\\x\\u00e9\\"));
		assertNull(HCoder.decodePropertiesEscapes(null));
	}

	@Test
	public void malformedUnicodeEscapeThrows() {
		final String[] malformed = { "\\u12", "\\u12G4", "\\u" };
		for (int i = 0; i < malformed.length; i++) {
			try {
				HCoder.decodeUnicodeEscapes(malformed[i]);
				fail(malformed[i]);
			} catch (IllegalArgumentException expected) {
			}
			try {
				HCoder.decodePropertiesEscapes(malformed[i]);
				fail(malformed[i]);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

}
