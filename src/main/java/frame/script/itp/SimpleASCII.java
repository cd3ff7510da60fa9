package frame.script.itp;

/**
 * Character tests limited to ASCII. Any other code point, -1 included, is
 * false.
 */
final class SimpleASCII
{
	/**
	 * Tests for an ASCII letter, a-z or A-Z.
	 *
	 * @param c Code point
	 * @return {@code true} if c is an ASCII letter
	 */
	static boolean isAlpha(int c)
	{
		return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
	}

	/**
	 * Tests for an ASCII letter or a digit 0-9.
	 *
	 * @param c Code point
	 * @return {@code true} if c is an ASCII letter or digit
	 */
	static boolean isAlnum(int c)
	{
		return isAlpha(c) || c >= '0' && c <= '9';
	}

	/**
	 * Tests for a hex digit, 0-9, a-f or A-F.
	 *
	 * @param c Code point
	 * @return {@code true} if c is a hex digit
	 */
	static boolean isHexDigit(int c)
	{
		return c >= '0' && c <= '9' || c >= 'a' && c <= 'f' || c >= 'A' && c <= 'F';
	}

	/**
	 * Tests for an octal digit, 0-7.
	 *
	 * @param c Code point
	 * @return {@code true} if c is an octal digit
	 */
	static boolean isOctDigit(int c)
	{
		return c >= '0' && c <= '7';
	}

	private SimpleASCII()
	{
	}
}
