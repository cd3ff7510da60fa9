package frame.script.itp;

/**
 * This error is thrown when the Parser encounters illegal syntax or the lexer
 * encounters an illegal token.
 */
public class ParseError extends Exception
{
	/**
	 * Creates a default parse error.
	 */
	public ParseError()
	{
		// Fixed text with no line or program details.
		super("Parse Error");
	}

	/**
	 * Creates a parse error with a message.
	 *
	 * @param message Detailed message
	 */
	public ParseError(String message)
	{
		super(message);
	}

	/**
	 * Creates a parse error with a message and a cause.
	 *
	 * @param message Detailed message
	 * @param cause   Throwable cause
	 */
	public ParseError(String message, Throwable cause)
	{
		super(message, cause);
	}

	/**
	 * Creates a parse error caused by another error.
	 *
	 * @param cause Throwable cause
	 */
	public ParseError(Throwable cause)
	{
		super(cause);
	}

	/**
	 * Builds "in line L of ID, near N: Name: message". For line 3, ID "demo", near "abc", name
	 * "Invalid token" and message "$", the result is "in line 3 of demo, near abc: Invalid token:
	 * $". A null or empty name becomes "Parse Error" and a null or empty ID becomes "<program>". A
	 * null or empty near is left out, but only a null message is omitted, so an empty one still
	 * adds ": ".
	 */
	private static String constructMessage(int line, String near,
										   String programID, String name, String message)
	{
		StringBuilder sb = new StringBuilder(64);
		if(name == null || name.isEmpty())
			name = "Parse Error";
		if(programID == null || programID.isEmpty())
			programID = "<program>";
		sb.append("in line ").append(line).append(" of ").append(programID);
		if(near != null && !near.isEmpty())
			sb.append(", near ").append(near);
		sb.append(": ").append(name);
		if(message != null)
			sb.append(": ").append(message);
		return sb.toString();
	}

	/**
	 * Constructs a parse error with the specified parameters.
	 *
	 * @param line      Line number the error occurred
	 * @param programID Program ID
	 * @param near      Token (can be null)
	 * @param name      Name of error
	 * @param message   Message (can be null)
	 * @param cause     Causing Throwable (can be null)
	 */
	ParseError(int line, String programID, Token near,
			   String name, String message, Throwable cause)
	{
		// The token's lexeme becomes near; a null token or null lexeme leaves out the near part.
		this(line, near != null ? near.lexeme() : null,
				programID, name, message, cause);
	}

	/**
	 * Constructs a parse error with the specified parameters.
	 *
	 * @param line      Line number the error occurred
	 * @param programID Program ID
	 * @param near      Guess of where the error occurred
	 * @param name      Name of error
	 * @param message   Message (can be null)
	 * @param cause     Causing Throwable (can be null)
	 */
	ParseError(int line, String programID, String near,
			   String name, String message, Throwable cause)
	{
		super(constructMessage(line, near, programID, name, message), cause);
	}

	private static final long serialVersionUID = 1L;
}
