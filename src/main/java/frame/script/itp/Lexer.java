/*
 * Turns a character stream into tokens, one per call to next(). next() dispatches on the single
 * lookahead character held in current. It builds the raw lexeme in the shared buffer through save,
 * nextChar and popLexeme, then wraps it in a token through an emit method, which also records it
 * as last. String literals go through the StringHelper state machine, which keeps the decoded text
 * apart from the raw lexeme, and numbers go through readNumber. Lines are counted in skipNewline,
 * and parseError builds messages from the line, the buffer and the last token, so callers just
 * call next() until it returns null.
 */
package frame.script.itp;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads tokens one at a time from a reader.
 */
class Lexer
{
    /**
     * Max line returned by lexer.
     */
    public static final int MAX_LINES = (1 << 15) - 3;

    Lexer(String programID, Reader reader)
    {
        this.programID = programID;
        this.reader = reader;
        this.current = 0;
        this.line = 0;
        this.last = null;
    }

    /**
     * Returns the next token, or null once the reader gives -1; line terminators and whitespace
     * are consumed inside the loop without producing tokens, so the loop ends only by returning or
     * throwing. Each branch that returns leaves current on the first character after the token.
     */
    Token next() throws ParseError
    {
        if(line == 0)
        {
            line = 1;
            nextChar();
        }
        while(true) switch(current)
        {
            case -1:
                return null;
            // Each of these terminators counts one line; skipNewline also swallows the second half
            // of a CR LF or LF CR pair.
            case '\n':
            case '\r':
            case 0x2028:
            case 0x2029:
            case 0x85:
                skipNewline();
                break;
            case '"':
                return readString();
            case '=':
                // The character after '=' is read to choose between assignment and equality; for a
                // lone '=' it is already the lookahead for the next token, so no extra read is
                // needed.
                if(nextChar() != '=')
                    return emitReserved("=", Token.TK_ASSIGN);
                nextChar();
                return emitReserved("==", Token.TK_EQ);
            // A token that starts with a digit is always a number, since identifiers may hold
            // digits only after their first character.
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                return readNumber();
            // A bare '.' is a token of its own, so .5 lexes as DOT then 5; the keyword dot maps to
            // the same type.
            case '.':
                nextChar();
                return emitReserved(".", Token.TK_DOT);
            default:
                {
                    // Line terminators were matched by the cases above, so only other whitespace
                    // reaches this and it leaves line unchanged.
                    if(Character.isWhitespace(current))
                        nextChar();
                    else if(SimpleASCII.isAlpha(current) || current == '_')
                    {
                        // The identifier runs while letters, digits or '_' follow; reservedType
                        // then tells keywords such as decl or and apart from names, with
                        // TK_CONST_NAME as its not-reserved answer.
                        do
                            saveThenNext();
                        while(SimpleASCII.isAlnum(current) || current == '_');
                        String s = popLexeme();
                        int type = reservedType(s);
                        return type != Token.TK_CONST_NAME ? emitReserved(s, type) : emitName(s);
                    }
                    else
                    {
                        // One character is taken here, with a following '=' where the pair is
                        // reserved, such as ">=" or "!="; it must match a reserved entry such as
                        // "+" or ";", else it is an invalid token.
                        saveThenNext();
                        // Example: '<' followed by '=' looks up "<=" and takes both characters;
                        // '+' followed by '=' looks up "+=", which has no entry, so "+" is emitted
                        // and '=' starts the next token.
                        if(current == '=' && reservedType(buffer + "=") != Token.TK_CONST_NAME)
                            saveThenNext();
                        String s = popLexeme();
                        int type = reservedType(s);
                        // A lone '!' has no entry, so '!' without a following '=' ends as an
                        // invalid token.
                        if(type != Token.TK_CONST_NAME)
                            return emitReserved(s, type);
                        else
                            throw parseError("Invalid token", s, null);
                    }
                }
        }
    }

    /**
     * Appends the current lookahead to the raw lexeme, so callers save before they advance with
     * nextChar.
     */
    private void save()
    {
        buffer.appendCodePoint(current);
    }

    /**
     * Advances the lookahead and returns it; -1 marks the end of the reader, and an IOException
     * becomes a ParseError that carries it as the cause.
     */
    private int nextChar() throws ParseError
    {
        try
        {
            return current = reader.read();
        }
        catch(IOException ex)
        {
            throw parseError(null, null, ex);
        }
    }

    private int saveThenNext() throws ParseError
    {
        save();
        return nextChar();
    }

    /**
     * Consumes the lookahead only when it is one of the characters in s and reports whether it
     * did; readNumber uses this to spot F, f and '.'.
     */
    private boolean testSaveThenNext(String s) throws ParseError
    {
        if(current != 0 && s.indexOf(current) != -1)
        {
            saveThenNext();
            return true;
        }
        return false;
    }

    /**
     * old keeps the terminator just consumed, so a CR LF or LF CR pair counts as one line while CR
     * CR counts two. The cap keeps line numbers within the short field of each token: at most
     * 32765.
     */
    private void skipNewline() throws ParseError
    {
        int old = current;
        nextChar();
        if(old == '\r' && this.current == '\n' ||
                this.current == '\r' && old == '\n')
            nextChar();
        if(++line > MAX_LINES)
            throw parseError(null, "Too many lines", null);
    }

    /**
     * Trace for "3.5;": '3' is saved, '.' matches and marks a float, '5' is saved, ';' stops the
     * loop, and "3.5" is parsed as 3.5.
     */
    private Token readNumber() throws ParseError
    {
        boolean maybeFloat = false;
        while(true)
        {
            // Any F, f or '.' makes the literal parse as a float; other letters and digits are
            // still taken, so 12ab is swallowed whole and then rejected below.
            if(testSaveThenNext("Ff.")) maybeFloat = true;
            if(!SimpleASCII.isAlnum(current)) break;
            saveThenNext();
        }
        String str = popLexeme();
        try
        {
            // Float.parseFloat accepts a trailing f, so 2f gives 2.0, while 1.2.3 or 12ab fail and
            // raise Malformed number.
            return maybeFloat ? emitNumber(str, Float.parseFloat(str)) : emitNumber(str, Integer.parseInt(str));
        }
        catch(NumberFormatException ex)
        {
            throw parseError("Malformed number", str, ex);
        }
    }

    /**
     * Indexed by HEX_STATE, OCTAL_STATE and UNICODE_STATE; each entry checks the digits collected
     * for that escape once their count is reached.
     */
    private static final EscapeValidator[] ESCAPE_VALIDATOR = new EscapeValidator[3];

    static
    {
        ESCAPE_VALIDATOR[Lexer.HEX_STATE] = seq -> SimpleASCII.isHexDigit(seq.charAt(0)) &&
                SimpleASCII.isHexDigit(seq.charAt(1));
        // The first octal digit is at most 3, so three digits give at most 0377, which is 255.
        ESCAPE_VALIDATOR[Lexer.OCTAL_STATE] = seq -> SimpleASCII.isOctDigit(seq.charAt(0)) &&
                seq.charAt(0) <= '3' &&
                SimpleASCII.isOctDigit(seq.charAt(1)) &&
                SimpleASCII.isOctDigit(seq.charAt(2));
        ESCAPE_VALIDATOR[Lexer.UNICODE_STATE] = seq -> SimpleASCII.isHexDigit(seq.charAt(0)) &&
                SimpleASCII.isHexDigit(seq.charAt(1)) &&
                SimpleASCII.isHexDigit(seq.charAt(2)) &&
                SimpleASCII.isHexDigit(seq.charAt(3));
    }

    @FunctionalInterface
    private interface EscapeValidator
    {
        boolean validate(CharSequence sequence);
    }

    /**
     * Called with current on the opening quote, which goes into the raw lexeme; each pass then
     * reads one character. The token's lexeme is the source text with quotes and backslashes,
     * while its string value is the decoded strBuf: the source "a\tb" gives a 6-character lexeme
     * and a 3-character value.
     */
    private Token readString() throws ParseError
    {
        save();
        // strHelper is shared by every string this lexer reads, so its buffers, state and digit
        // count are cleared first.
        strHelper.reset();

        while(true)
        {
            nextChar(); // current = next
            switch(current)
            {
                // End of input or any line terminator before the closing quote means the string
                // was not closed, so a string never spans lines.
                case -1:
                case '\n':
                case '\r':
                case 0x2028:
                case 0x2029:
                case 0x85:
                    // Over 29 characters the lexeme is cut to 29 and marked with ..., so the
                    // message shows at most 32.
                    int len = buffer.length();
                    if(len > 29)
                    {
                        buffer.setLength(29);
                        buffer.append("...");
                    }
                    throw parseError("Unterminated string", popLexeme(), null);
                case '"':
                    // After a backslash a quote is literal and resets to default; amid hex, octal
                    // or unicode digits it is an error; otherwise it closes the string and the
                    // lexeme keeps both quotes.
                    if(strHelper.isEscaped())
                        strHelper.append('\"').save().toDefault();
                    else if(!strHelper.isDefault())
                        throw parseError("Illegal escape character", "\\" + strHelper.escBuf, null);
                    else
                    {
                        // saveThenNext stores the closing quote and moves past it, so current is
                        // ready for the next token.
                        saveThenNext();
                        return emitString(popLexeme(), strHelper.strBuf.toString());
                    }
                    break;
                // A backslash starts an escape only in default state; right after another
                // backslash it is a literal backslash, and amid escape digits it is an error.
                case '\\':
                    if(strHelper.isEscaped())
                        strHelper.append('\\').save().toDefault();
                    else if(strHelper.isDefault())
                        strHelper.save().toEscape();
                    else
                        throw parseError("Illegal escape character", "\\" + strHelper.escBuf, null);
                    break;
                default:
                    // Every other character goes by state: plain text, the letter after a
                    // backslash, or an escape digit.
                    strHelper.readCharByState();
                    break;
            }
        }
    }

    /**
     * near prefers the token being built: a buffer over 18 characters gives .. plus its last 18,
     * e.g. 30 characters give len 21 and substring(12). Otherwise the last emitted token is shown,
     * cut to .. and its last 9 characters when longer, and before any token the whole buffer is
     * shown after ... The message reads in line N of ID, near X: name: message, with a null name
     * shown as Parse Error.
     */
    private ParseError parseError(String what, CharSequence message, Throwable cause)
    {
        int len = Math.max(buffer.length() - 9, 0);
        String near;
        if(len > 9)
        {
            // fault occurred in this token
            near = ".." + buffer.substring(len - 9);
        }
        else if(last != null)
        {
            if(last.lexeme().length() > 9)
                near = ".." + last.lexeme().substring(last.lexeme().length() - 9);
            else
                near = last.lexeme();
        }
        else
            // this must be at the start
            near = ".." + buffer.toString();
        return new ParseError(line, programID, near, what,
                message != null ? message.toString() : null, cause);
    }

    /**
     * Maps each keyword, operator and grouping lexeme to its Token type; anything else returns
     * TK_CONST_NAME, which callers read as not reserved. TK_EXP and TK_DBLQOUTE have no lexeme
     * here.
     */
    private int reservedType(String s)
    {
        switch(s)
        {
            case "decl":
                return Token.TK_DECL;
            case "label":
                return Token.TK_LABEL;
            case "set":
                return Token.TK_SET;
            case "interpolate":
                return Token.TK_INTERPOLATE;
            case "wait":
                return Token.TK_WAIT;
            case "time":
                return Token.TK_TIME;
            case "image":
                return Token.TK_IMAGE;
            case "func":
                return Token.TK_FUNC;
            case "float":
                return Token.TK_FLOAT;
            case "int":
                return Token.TK_INT;
            case "for":
                return Token.TK_FOR;
            case "if":
                return Token.TK_IF;
            case ">":
                return Token.TK_GTHAN;
            case ">=":
                return Token.TK_GEQ;
            case "<":
                return Token.TK_LTHAN;
            case "<=":
                return Token.TK_LEQ;
            case "!=":
                return Token.TK_NEQ;
            case "==":
                return Token.TK_EQ;
            case "+":
                return Token.TK_ADD;
            case "-":
                return Token.TK_SUB;
            case "*":
                return Token.TK_MUL;
            case "/":
                return Token.TK_DIV;
            case "%":
                return Token.TK_MOD;
            case "not":
                return Token.TK_NOT;
            case "and":
                return Token.TK_AND;
            case "or":
                return Token.TK_OR;
            case "dot":
                return Token.TK_DOT;
            case "{":
                return Token.TK_CBRACKET_L;
            case "}":
                return Token.TK_CBRACKET_R;
            case "(":
                return Token.TK_PAREN_L;
            case ")":
                return Token.TK_PAREN_R;
            case ";":
                return Token.TK_SEMICOLON;
            case ":":
                return Token.TK_COLON;
            case "local":
                return Token.TK_LOCAL;
            case "=":
                return Token.TK_ASSIGN;
            default:
                return Token.TK_CONST_NAME;
        }
    }

    /**
     * Each emit method stamps the current line and records the new token as last, which parseError
     * uses for its near text.
     */
    private Token emitString(String lex, String chrseq)
    {
        return last = new TokenString(line, Token.TK_CONST_STRING, lex, chrseq);
    }

    private Token emitNumber(String str, float flt)
    {
        return last = new TokenNumber(line, Token.TK_CONST_FLOAT, str, flt);
    }

    /**
     * The int widens to float for TokenNumber; only the type TK_CONST_INT marks it as an integer
     * literal.
     */
    private Token emitNumber(String str, int in)
    {
        return last = new TokenNumber(line, Token.TK_CONST_INT, str, in);
    }

    private Token emitReserved(String s, int tktype)
    {
        return last = new TokenReserved(line, tktype, s);
    }

    private Token emitName(String str)
    {
        return last = new TokenName(line, str);
    }

    /**
     * Returns the raw lexeme and empties buffer so the next token starts clean.
     */
    private String popLexeme()
    {
        String lex = buffer.toString();
        buffer.delete(0, buffer.length());
        return lex;
    }

    /**
     * Base for all tokens here: line is stored as a short, which MAX_LINES keeps in range, and the
     * type as a byte, which holds every type from 0 to 40.
     */
    private abstract static class AbstractToken implements Token
    {
        protected short line;
        protected byte tktype;
        protected String lex;

        AbstractToken(int line, int tktype, String str)
        {
            this.line = (short) line;
            this.tktype = (byte) tktype;
            this.lex = str;
        }

        @Override
        public int lineNumber()
        {
            return line;
        }

        @Override
        public int tokenType()
        {
            return tktype;
        }

        @Override
        public String lexeme()
        {
            return lex;
        }

        /**
         * Only TokenString and TokenNumber override this pair, so reserved words and names throw
         * NumberFormatException.
         */
        @Override
        public float floatValue() throws NumberFormatException
        {
            throw new NumberFormatException("Not a number");
        }

        @Override
        public int intValue() throws NumberFormatException
        {
            throw new NumberFormatException("Not a number");
        }

        /**
         * Includes stringValue, so for strings it shows both the raw lexeme and the decoded text.
         */
        @Override
        public String toString()
        {
            StringBuilder str = new StringBuilder(32);
            str.append("Token").append(' ').append('[');
            str.append("line=").append(lineNumber()).append(", ");
            str.append("type=").append(tokenType()).append(", ");
            str.append("lexeme=").append(lexeme()).append(", ");
            str.append("string=").append(stringValue()).append(']');
            return str.toString();
        }
    }

    /**
     * Keywords and operators, whose string value is the lexeme itself.
     */
    private static class TokenReserved extends AbstractToken
    {
        TokenReserved(int line, int tktype, String s)
        {
            super(line, tktype, s);
        }

        @Override
        public String stringValue()
        {
            return lex;
        }
    }

    /**
     * Identifiers that are not reserved, always typed TK_CONST_NAME.
     */
    private static class TokenName extends AbstractToken
    {
        TokenName(int line, String str)
        {
            super(line, Token.TK_CONST_NAME, str);
        }

        @Override
        public String stringValue()
        {
            return lex;
        }
    }

    private static class TokenString extends AbstractToken
    {
        private final String str;
        /**
         * Caches the parsed float; it stays null while parsing fails, so a non-numeric string
         * throws on every call.
         */
        private Float f;

        public TokenString(int line, int tktype, String lexeme, String value)
        {
            super(line, tktype, lexeme);
            str = value;
        }

        @Override
        public String stringValue()
        {
            return str;
        }

        @Override
        public float floatValue() throws NumberFormatException
        {
            // Parsing happens on first success only: for the value 2.5, floatValue returns 2.5 and
            // intValue returns 3.
            if(f == null)
                f = Float.parseFloat(str);
            return f;
        }

        @Override
        public int intValue() throws NumberFormatException
        {
            // Math.round rounds 2.5 to 3, 2.4 to 2 and -2.7 to -3.
            return Math.round(floatValue());
        }
    }

    /**
     * Keeps the value as a float for both int and float literals, while the literal's source text
     * stays in lex.
     */
    private static class TokenNumber extends AbstractToken
    {
        private final float num;

        public TokenNumber(int line, int tktype, String lexeme, float value)
        {
            super(line, tktype, lexeme);
            this.num = value;
        }

        @Override
        public String stringValue()
        {
            return lex;
        }

        @Override
        public float floatValue()
        {
            return num;
        }

        @Override
        public int intValue()
        {
            // Same rounding as TokenString: 2.5 gives 3, -2.7 gives -3.
            return Math.round(num);
        }
    }

    /**
     * Has no lexeme: lexeme() returns null while stringValue() still gives the text passed in.
     */
    private static class PseudoToken extends AbstractToken
    {

        public PseudoToken(int line, int tktype, String str)
        {
            super(line, tktype, str);
        }

        @Override
        public String lexeme()
        {
            return null;
        }

        @Override
        public String stringValue()
        {
            return lex;
        }
    }

    private Reader reader;
    /**
     * Raw text of the token in progress, shared by save, popLexeme and parseError.
     */
    private final StringBuilder buffer = new StringBuilder(32);
    private final StringHelper strHelper = new StringHelper();
    private final String programID;
    /**
     * The one-character lookahead: 0 before the first read, -1 at end of input, otherwise the next
     * unconsumed UTF-16 unit.
     */
    private int current;
    /**
     * 0 until next() first runs, then the current 1-based line.
     */
    private int line;
    /**
     * The most recent token emitted, used only for error context.
     */
    private Token last;

    /**
     * The two negative states never index ESCAPE_VALIDATOR; the three non-negative ones do, and
     * state + 2 gives their digit counts: 2 for hex, 3 for octal, 4 for unicode.
     */
    private static final int ESCAPE_STATE = -2;
    private static final int DEFAULT_STATE = -1;
    private static final int HEX_STATE = 0;
    private static final int OCTAL_STATE = 1;
    private static final int UNICODE_STATE = 2;

    /**
     * Non-static so it can save the lookahead into the outer buffer and read current. strBuf
     * receives the decoded text, and escBuf receives the escape letter and digits, which feed the
     * error messages.
     */
    private class StringHelper
    {
        StringHelper()
        {
            strBuf = new StringBuilder();
            escBuf = new StringBuilder(5);
            state = DEFAULT_STATE;
        }

        void reset()
        {
            strBuf.delete(0, strBuf.length());
            escBuf.delete(0, escBuf.length());
            state = DEFAULT_STATE;
            digits = 0;
        }

        StringHelper append(int c)
        {
            strBuf.appendCodePoint(c);
            return this;
        }

        StringHelper save()
        {
            Lexer.this.save();
            return this;
        }

        StringHelper toEscape()
        {
            state = ESCAPE_STATE;
            return this;
        }

        StringHelper toDefault()
        {
            state = DEFAULT_STATE;
            return this;
        }

        boolean isEscaped()
        {
            return state == ESCAPE_STATE;
        }

        boolean isDefault()
        {
            return state == DEFAULT_STATE;
        }

        void readCharByState() throws ParseError
        {
            // In default state a character is both decoded text and raw lexeme.
            if(state == DEFAULT_STATE)
                append(Lexer.this.current).save();
            else if(state == ESCAPE_STATE)
            {
                switch(Lexer.this.current)
                {
                    case 'b':
                        append('\b').save().toDefault();
                        break;
                    case 't':
                        append('\t').save().toDefault();
                        break;
                    case 'n':
                        append('\n').save().toDefault();
                        break;
                    case 'r':
                        append('\r').save().toDefault();
                        break;
                    case 'f':
                        append('\f').save().toDefault();
                        break;
                    // A digit right after the backslash starts an octal escape and counts as its
                    // first digit; 8 and 9 get in here and are rejected by the validator after
                    // three digits.
                    case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                    case '8':
                    case '9':
                        save();
                        escBuf.appendCodePoint(Lexer.this.current);
                        digits = 1;
                        state = OCTAL_STATE;
                        break;
                    // x and u only set the state; their letter goes to escBuf for messages, and
                    // digits, zero at this point, counts what follows.
                    case 'x':
                        save();
                        escBuf.appendCodePoint(Lexer.this.current);
                        state = HEX_STATE;
                        break;
                    case 'u':
                        save();
                        escBuf.appendCodePoint(Lexer.this.current);
                        state = UNICODE_STATE;
                        break;
                    default:
                        throw parseError("Illegal escape character",
                                new StringBuilder(2)
                                        .append('\\').appendCodePoint(Lexer.this.current), null);
                }
            }
            else
            {
                // collect escape digits; validate once the expected count is reached
                escBuf.appendCodePoint(Lexer.this.current);
                save();
                // Example: \x41 reaches 2 digits in state 0 and \101 reaches 3 in state 1; both
                // give 65.
                if(++digits >= state + 2)
                {
                    String s = digitBuf();
                    if(!ESCAPE_VALIDATOR[state].validate(s))
                        throw parseError("Illegal escape character", "\\" + escBuf, null);
                    // The decoded code point goes to strBuf, while the backslash form stays only
                    // in the raw lexeme.
                    strBuf.appendCodePoint(Integer.parseInt(s, state == OCTAL_STATE ? 8 : 16));
                    toDefault();
                    digits = 0;
                    escBuf.delete(0, escBuf.length());
                }
            }
        }

        /**
         * The last digits characters of escBuf, which drops the leading x or u: for x41 with
         * digits 2 it returns 41.
         */
        String digitBuf()
        {
            return escBuf.substring(escBuf.length() - digits);
        }

        int state;
        int digits;
        final StringBuilder strBuf;
        final StringBuilder escBuf;
    }
}
