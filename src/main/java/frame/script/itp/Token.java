package frame.script.itp;

/**
 * Token produced by the lexer. Use {@code tokenType} to determine how to handle
 * this object.
 */
public interface Token
{
	// reserved names
	public static final int TK_DECL = 0,
			TK_LABEL = 1,
			TK_SET = 2,
			TK_INTERPOLATE = 3,
			TK_WAIT = 4,
			TK_TIME = 5,
			TK_IMAGE = 6,
			TK_FUNC = 7,
			TK_FLOAT = 8,
			TK_INT = 9,
			TK_FOR = 10,
			TK_IF = 11,
			// operations

		TK_GTHAN = 12,
			TK_GEQ = 13,
			TK_LTHAN = 14,
			TK_LEQ = 15,
			TK_NEQ = 16,
			TK_EQ = 17,
			TK_ADD = 18,
			TK_SUB = 19,
			TK_MUL = 20,
			TK_DIV = 21,
			TK_MOD = 22, // % in FXL
			TK_EXP = 23,
			TK_NOT = 24,
			TK_AND = 25,
			TK_OR = 26,

			TK_DOT = 27,
			TK_CONST_STRING = 28,
			TK_CONST_FLOAT = 29,
			TK_CONST_INT = 30,
			TK_CONST_NAME = 31,
			// groupings
		TK_CBRACKET_L = 32,
			TK_CBRACKET_R = 33,
		TK_PAREN_L = 34,
			TK_PAREN_R = 35,
			TK_SEMICOLON = 36,
			TK_COLON = 37,
			// extra tokens
			TK_LOCAL = 38,
			TK_ASSIGN = 39,
			TK_DBLQOUTE = 40;
	/**
	 * Type ids form the half-open range TKV_BEGIN to TKV_END, 0 to 40 inclusive, so a type t is
	 * valid when TKV_BEGIN <= t < TKV_END. A new type must keep ids contiguous, raise TKV_END, and
	 * stay at or below 127, since the lexer stores types as byte.
	 */
	public static final int TKV_BEGIN = 0, TKV_END = 41;

	/**
	 * The line number for this token
	 *
	 * @return Line number
	 */
	public int lineNumber();

	/**
	 * Returns the calculated type of a token is specified as a simple integer.
	 * For reserved words, operators, and variables, this number is always
	 * calculated. Floats, integers, and strings automatically get a type based
	 * on what they are.
	 *
	 * @return The token type as a number
	 */
	public int tokenType();

	/**
	 * Retuns the lexeme of this token.
	 *
	 * @return Lexeme
	 */
	public String lexeme();

	/**
	 * The access point to the string value of this token.
	 *
	 * @return String value
	 */
	public String stringValue();

	/**
	 * Special accessor of the value as a floating-point number. For string
	 * tokens, the string is parsed with <code>Float.parseFloat</code> the first
	 * time this is called.
	 *
	 * @return Value as a float
	 */
	public float floatValue() throws NumberFormatException;

	/**
	 * Special accessor of the value as an integer. Rounds the value of
	 * <code>floatValue()</code>.
	 *
	 * @return Value rounded to integer
	 */
	public int intValue() throws NumberFormatException;
}
