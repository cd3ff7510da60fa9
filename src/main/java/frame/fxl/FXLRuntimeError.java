package frame.fxl;

/**
 * This class represents a runtime error. A runtime error occurs when the
 * conversion rules from FXL to native types fails or some other problem occurs.
 * An example of this is if an FXL string is used in computation.
 */
public class FXLRuntimeError extends RuntimeException
{
    /**
     * Unchecked, so it needs no throws clause; only a no-argument constructor exists.
     */
    private static final long serialVersionUID = 1L;
}
