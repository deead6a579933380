/*
 * Stand-in for the desktop's web browser, which can't be had here. It opens no page: it records
 * each address it is handed, in memory and, when the system property browser.log names a file, as
 * one line appended to that file.
 */
package unnamed;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class WebBrowser
{
    static final List<String> openedAddresses = new ArrayList<String>();

    public static void open(String address)
    {
        openedAddresses.add(address);
        String log = System.getProperty("browser.log");
        if (log == null)
        {
            return;
        }
        try (FileWriter out = new FileWriter(log, true))
        {
            out.write(address + System.lineSeparator());
        }
        catch (IOException ex)
        {
            System.out.println("Browser log not written: " + ex.getMessage());
        }
    }
}
