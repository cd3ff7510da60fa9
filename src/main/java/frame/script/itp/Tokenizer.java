package frame.script.itp;

import java.io.Reader;

/**
 * next() signals end of input by returning null, so callers loop until null. hasNext() promises
 * the next call to next() yields a token, and last() returns the most recent token from next().
 */
public interface Tokenizer {
	/**
	 * Obtains this parser's program ID.
	 *
	 * @return Program ID
	 */
	String getProgramID();

	/**
	 * Obtains the bound reader that this lexer is reading from.
	 *
	 * @return Reader instance
	 */
	Reader getReader();

	/**
	 * Reads the next couple tokens from the bound reader and calculates the
	 * resulting token. If the resulting token is successfully parsed, that token
	 * is returned.
	 * <p>
	 * If the end of the reader is reached, null is returned.
	 * <p>
	 * If the lexer cannot parse whatever falls through the reader or the reader
	 * throws an IO related exception, this method throws an exception.
	 *
	 * @return The next token in the stream
	 * @throws ParseError if the lexer cannot parse the next token
	 * @throws ParseError if an IO exception occurs
	 */
	Token next() throws ParseError;

	/**
	 * Obtains the last token produced by {@code next()}.
	 */
	Token last();

	/**
	 * Tests if the lexer has a value to process.
	 *
	 * @return {@code true} if the lexer can return a token on the next call to
	 * {@code next()}
	 * @throws ParseError if an IO exception occurs
	 */
	boolean hasNext() throws ParseError;

	/**
	 * Obtains the last character read by the lexer.
	 *
	 * @return The last character read
	 */
	int lastChar();

	/**
	 * Obtains the current line number.
	 */
	int lastLine();
}
