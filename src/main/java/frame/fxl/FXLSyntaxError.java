package frame.fxl;

/**
 * This exception is thrown by the user of the Java compiler interface to
 * report syntax errors in FXL source.
 */
public class FXLSyntaxError extends Exception
{
    /**
     * Checked, so compile() callers must catch or declare it; no message constructor exists.
     */
    private static final long serialVersionUID = 1L;
}
