/*
 * Benchmarks Lexer against a regular expression on the same source. main takes the source resource
 * name from the first line of open_what. test1 counts the tokens Lexer produces and test2 counts
 * stringPattern matches, and each prints elapsed seconds, used heap in megabytes and its count.
 */
package frame.script.itp;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LexerTest
{
    /**
     * Relative paths resolve against the package of Lexer, frame/script/itp, as
     * Class.getResourceAsStream does.
     */
    private static InputStream openResource(CharSequence path)
    {
        return Lexer.class.getResourceAsStream(path.toString());
    }

    /**
     * Matches a few keywords with optional trailing digits, or double-quoted strings on one line
     * with backslash escapes; test2 counts these matches as its token total.
     */
    private static final Pattern stringPattern =
            Pattern.compile("(decl|label|interpolate|image|wait|>)([0-9]*)|" +
                    "(\"(\\\\.|[a-zA-Z0-9\\p{Punct}\\p{Space}&&[^\"\\\\\\v]])*\")");

    public static void main(String[] args)
    {
        final String source;

        // The first line of this resource names the source resource, which each test opens
        // afresh.
        try(Scanner scan = new Scanner(openResource("open_what")))
        {
            source = scan.nextLine();
        }

        Runnable test1 = () ->
        {
            // The class name serves as the program ID, so it appears in any ParseError message.
            Lexer lex = new Lexer(LexerTest.class.getName(), new InputStreamReader(openResource(source)));
            try
            {
                int tks = 0;
                final long start = System.currentTimeMillis();
                // next() returns null at end of input; a ParseError ends the loop and is logged in
                // place of the summary.
                while(lex.next() != null)
                    tks++;
                // Heap in use at this moment, in units of one million bytes, including whatever
                // was allocated before the test.
                final float mem = (Runtime.getRuntime().totalMemory() -
                        Runtime.getRuntime().freeMemory()) / 1e6f;
                final float tm = (System.currentTimeMillis() - start) / 1e3f;
                System.out.format("     * Took %fs; mem=%fMb; tokens=%d;\n", tm, mem, tks);
            }
            catch(ParseError ex)
            {
                Logger.getLogger(Lexer.class.getName()).log(Level.SEVERE, null, ex);
            }
        };

        Runnable test2 = () ->
        {
            final StringBuilder sb = new StringBuilder(1000);
            try(InputStreamReader reader = new InputStreamReader(openResource(source)))
            {
                for(int i = reader.read(); i != -1; i = reader.read())
                    sb.appendCodePoint(i);
                int tks = 0;
                // Timing starts only after the whole source is in sb, whereas test1's time
                // includes reading, since Lexer reads as it goes.
                final long start = System.currentTimeMillis();

                final Matcher m = stringPattern.matcher(sb);
                while(m.find())
                    tks++;
                final float mem = (Runtime.getRuntime().totalMemory() -
                        Runtime.getRuntime().freeMemory()) / 1e6f;
                final float tm = (System.currentTimeMillis() - start) / 1e3f;
                System.out.format("     * Took %fs; mem=%fMb; tokens=%d;\n", tm, mem, tks);
            }
            catch(IOException ex)
            {
                Logger.getLogger(LexerTest.class.getName()).log(Level.SEVERE, null, ex);
            }
        };
        // Both runs share one JVM, so test2's memory figure also reflects what test1 left behind.
        test1.run();
        test2.run();
    }
}
