/*
 * Checks bundle lookup. Texts found in the bundle come back translated or formatted. Missing ones
 * come back exactly as given, and each adds one report line on standard output.
 */
package resources.bundle;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class StringUtilTest
{
    @Test
    public void bundleTextsAreFoundAndMissingOnesReported() throws Exception
    {
        assertEquals("Dear Ann", StringUtil.format("Dear_someone", "Ann"));
        assertEquals("Purchase Now", StringUtil.tran(" Purchase Now "));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured as UTF-8 with autoflush on, so both report lines are in the
        // buffer when it is read.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try
        {
            assertEquals(" No such text ", StringUtil.tran(" No such text "));
            assertEquals("Gone {0}", StringUtil.format("Gone {0}", "x"));
        }
        finally
        {
            // Standard output is restored in finally, so a failed assertion does not leave it
            // redirected for later tests.
            System.setOut(out);
        }
        // Line separators are normalised to "\n", so the expected text matches on any platform.
        assertEquals("Missing translation: No_such_text\nMissing translation: Gone_{0}\n",
                printed.toString("UTF-8").replace(System.lineSeparator(), "\n"));
    }
}
