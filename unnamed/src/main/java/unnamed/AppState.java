/*
 * State of the running program: whether it is registered, the user's name, when the evaluation
 * ends, the purchase page's address, the logo and the main window.
 */
package unnamed;

import javax.swing.Icon;

public final class AppState
{
    /** Address of the purchase page, from the system property purchase.url. */
    public static String purchaseUrl = System.getProperty("purchase.url", "http://localhost/purchase.html");
    /** The program's logo; none is shipped, so dialogs show no logo. */
    public static Icon logoIcon = null;
    private static AppState instance;
    public boolean registered = false;
    public String userName = System.getProperty("user.name");
    /** End of the evaluation period, in milliseconds since the epoch. */
    public long trialEndTime;

    public static AppState getInstance()
    {
        if (instance == null)
        {
            instance = new AppState();
        }
        return instance;
    }

    public MainFrame getMainFrame()
    {
        return Application.getInstance().getMainFrame();
    }
}
