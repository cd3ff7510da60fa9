package frame.script.itp;

import java.io.Reader;
import java.util.Objects;

/**
 * A lexer meant to be built on state machines.
 *
 */
class FSMLexer implements Tokenizer
{
	/**
	 * Constructs a lexer from a program ID and an input stream.
	 *
	 * @param programID Program ID
	 * @param reader    Source reader
	 */
	public FSMLexer(String programID, Reader reader)
	{
		// Both arguments are required; a null fails here with NullPointerException rather than on
		// first use.
		this.programID = Objects.requireNonNull(programID);
		this.reader = Objects.requireNonNull(reader);
	}

	@Override
	public Token next() throws ParseError
	{
		// Returning null is the end-of-input signal in Tokenizer; together with hasNext()
		// returning false, this lexer yields no tokens.
		return null;
	}

	@Override
	public Token last()
	{
		return null;
	}

	@Override
	public int lastChar()
	{
		return 0;
	}

	@Override
	public int lastLine()
	{
		return 0;
	}

	@Override
	public String getProgramID()
	{
		return programID;
	}

	@Override
	public Reader getReader()
	{
		return reader;
	}

	@Override
	public boolean hasNext() throws ParseError
	{
		return false;
	}

	private final String programID;
	private final Reader reader;
}
