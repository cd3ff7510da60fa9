package frame.fxl;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * This interface represents a compiler whose sole purpose in Frame is to
 * compile FXL.
 */
@FunctionalInterface
public interface Compiler
{

    /**
     * Compiles the specified source and writes all warnings/errors to the
     * specified stream.
     * <p>
     * If no errors occur during compilation, this method returns the compiled
     * program; otherwise {@code null} is returned to signify a failed
     * compilation. If the source cannot be read or written due to an IO error,
     * an exception is thrown.
     *
     * @param source    Code stream
     * @param errStream The output stream
     * @param options   Compiler options usually passed to {@code main()}
     * @return The compiled program or {@code null} if the compilation failed
     * @throws IOException if an IO error occurs
     */
    public Program compile(InputStream source, PrintStream errStream, String... options)
            throws IOException, FXLSyntaxError;

    /**
     * Compiles the specified source and writes all warnings/errors to stdout.
     * see {@link #compile(java.io.InputStream, java.io.PrintStream, java.lang.String...)
     * }
     * for details
     *
     * @param source  Code stream
     * @param options Compiler options usually passed to {@code main()}
     * @return The compiled program or {@code null} if the compilation failed
     * @throws IOException if an IO error occurs
     * @see #compile(InputStream, PrintStream, String...)
     */

    public default Program compile(InputStream source, String... options)
            throws IOException, FXLSyntaxError
    {
        // Warnings and errors go to System.out here, not System.err.
        return compile(source, System.out, options);
    }

    /**
     * Gets compiler info for the help text.
     *
     * @return Compiler info
     */
    public default String getCompilerInfo()
    {
        // The default gives no info and returns null, so help text built from this must allow a
        // null string.
        return null;
    }
}
