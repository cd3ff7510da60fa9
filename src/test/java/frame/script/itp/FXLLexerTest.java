/*
 * Tests the FXL Lexer on short sources: reserved words and names, numbers, string escapes,
 * operators, line counting and error messages. tokens() reads until next returns null, and error()
 * expects a ParseError and returns its message. The last test runs the timing program LexerTest
 * and reads the token counts it prints.
 */
package frame.script.itp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class FXLLexerTest
{
	static List<Token> tokens(String source) throws ParseError
	{
		// "demo" is the program name that appears in error messages.
		Lexer lexer = new Lexer("demo", new StringReader(source));
		List<Token> tokens = new ArrayList<>();
		for(Token t = lexer.next(); t != null; t = lexer.next())
			tokens.add(t);
		return tokens;
	}

	static List<String> lexemes(String source) throws ParseError
	{
		List<String> lexemes = new ArrayList<>();
		for(Token t : tokens(source))
			lexemes.add(t.lexeme());
		return lexemes;
	}

	static String error(String source)
	{
		return assertThrows(ParseError.class, () -> tokens(source)).getMessage();
	}

	@Test
	void reservedWordsAndNames() throws ParseError
	{
		List<Integer> types = new ArrayList<>();
		for(Token t : tokens("decl label set interpolate wait time image func float int for if " +
				"not and or dot local logo _x9"))
			types.add(t.tokenType());
		// The reserved words from decl to if take the types 0 to 11 in order, and not, and, or and
		// dot take 24 to 27. local is reserved as 38, while logo and _x9 are both plain names,
		// type 31.
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 24, 25, 26, 27, 38, 31, 31),
				types);
		assertEquals("_x9", tokens("_x9").get(0).stringValue());
	}

	@Test
	void intsFloatsAndMalformedNumbers() throws ParseError
	{
		List<Token> t = tokens("42 1.5 2f 2.5");
		assertEquals(Token.TK_CONST_INT, t.get(0).tokenType());
		assertEquals(42, t.get(0).intValue());
		assertEquals(Token.TK_CONST_FLOAT, t.get(1).tokenType());
		assertEquals(1.5f, t.get(1).floatValue());
		assertEquals(2f, t.get(2).floatValue());
		// intValue rounds a float, so 2.5 gives 3, and it also reads a numeric string, so "-2.7"
		// gives -3. "2f" lexes as the float 2. A name that is not numeric throws
		// NumberFormatException.
		assertEquals(3, t.get(3).intValue());
		assertEquals(-3, tokens("\"-2.7\"").get(0).intValue());
		assertThrows(NumberFormatException.class, () -> tokens("x").get(0).intValue());
		assertTrue(error("12abc").contains("Malformed number: 12abc"));
		// 3000000000 is above the int maximum of 2147483647, and it is refused rather than read
		// some other way.
		assertTrue(error("3000000000").contains("Malformed number"));
	}

	@Test
	void stringsAndTheirEscapes() throws ParseError
	{
		Token s = tokens("\"a\\b\\t\\n\\r\\f\\\"\\\\\\x41\\102\\u0043\u0202\"").get(0);
		assertEquals(Token.TK_CONST_STRING, s.tokenType());
		assertEquals("a\b\t\n\r\f\"\\ABC\u0202", s.stringValue());
		assertEquals("\"a\\b\\t\\n\\r\\f\\\"\\\\\\x41\\102\\u0043\u0202\"", s.lexeme());

		assertTrue(error("\"\\q\"").endsWith("Illegal escape character: \\q"));
		assertTrue(error("\"\\x4g\"").endsWith("Illegal escape character: \\x4g"));
		assertTrue(error("\"\\400\"").endsWith("Illegal escape character: \\400"));
		assertTrue(error("\"\\u00\\\"").endsWith("Illegal escape character: \\u00"));
		assertTrue(error("\"abc").endsWith("Unterminated string: \"abc"));
		assertTrue(error("\"abc\u2028\"").endsWith("Unterminated string: \"abc"));
	}

	@Test
	void operatorsTakeTheirPairs() throws ParseError
	{
		// "==" is read as one token and a lone "=" as another, while "+=" splits into "+" and "=",
		// and "." is a token of its own.
		assertEquals(Arrays.asList("a", "==", "b", "=", "c"), lexemes("a == b = c"));
		assertEquals(Arrays.asList("logo", ".", "x"), lexemes("logo.x"));
		assertEquals(Arrays.asList("x", ">=", "1", "<=", "2", "!=", "3", ">", "<", "+", "="),
				lexemes("x >= 1 <= 2 != 3 > < +="));
		assertEquals(Token.TK_NEQ, tokens("!=").get(0).tokenType());
		assertEquals(Arrays.asList("-", "*", "/", "%", "{", "}", "(", ")", ";", ":"),
				lexemes("- * / % { } ( ) ; :"));
		// "!" is only valid as part of "!=".
		assertTrue(error("a ! b").endsWith("Invalid token: !"));
	}

	@Test
	void linesAreCounted() throws ParseError
	{
		List<Integer> lines = new ArrayList<>();
		for(Token t : tokens("a\nb\r\nc\n\nd\n\re\u2028f\u0085g"))
			lines.add(t.lineNumber());
		assertEquals(Arrays.asList(1, 2, 3, 5, 6, 7, 8), lines);

		// MAX_LINES - 1 breaks put y on the last allowed line; one more break is refused.
		char[] breaks = new char[Lexer.MAX_LINES - 1];
		Arrays.fill(breaks, '\n');
		assertEquals(Lexer.MAX_LINES, tokens(new String(breaks) + "y").get(0).lineNumber());
		assertTrue(error(new String(breaks) + "\ny").endsWith("Too many lines"));
	}

	@Test
	void parseErrorNamesLineProgramAndNear()
	{
		// The message gives the line, the program name and the last token read before the fault,
		// here abc, then the reason.
		assertEquals("in line 2 of demo, near abc: Invalid token: $", error("\nabc $"));
	}

	@Test
	void timingProgramPrintsBothRuns()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try
		{
			LexerTest.main(new String[0]);
		}
		finally
		{
			System.setOut(old);
		}
		// The pattern captures the token count printed for each of the two runs.
		Matcher m = Pattern.compile("\\* Took .*; tokens=(\\d+);").matcher(out.toString());
		for(int run = 0; run < 2; run++)
		{
			assertTrue(m.find(), out.toString());
			assertTrue(Integer.parseInt(m.group(1)) > 0);
		}
		// the regular expression's count for sample.fxl: 6 strings and 18 keywords and '>'
		assertEquals(24, Integer.parseInt(m.group(1)));
	}
}
