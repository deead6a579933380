/*
 * The application object: holds the main window, the help page's address and the overwrite
 * options with the rule of which option a rule cell may take.
 */
package unnamed;

public final class Application
{
    /** Address of the help page, from the system property help.page. */
    public static String helpPage = System.getProperty("help.page", "http://localhost/help.html");
    /** Names of the overwrite options; stored rules are indexes into this array. */
    public static final String[] overwriteOptions = {"Overwrite", "Resume", "Skip", "Rename", "Ask"};
    static final int RESUME = 1;
    /** Column that the metadata choice asks with. */
    static final int METADATA_COLUMN = 8;
    private static Application instance;
    private MainFrame mainFrame;

    public static Application getInstance()
    {
        if (instance == null)
        {
            instance = new Application();
        }
        return instance;
    }

    public MainFrame getMainFrame()
    {
        return mainFrame;
    }

    void setMainFrame(MainFrame frame)
    {
        mainFrame = frame;
    }

    /**
     * Resuming appends to a smaller destination file, so it is offered only in the Smaller row of
     * a transfer column (never for metadata) and only for an FTP site; every other option is
     * always allowed.
     */
    public static boolean isOverwriteOptionAllowed(int siteType, int column, int row, int option)
    {
        return option != RESUME
                || (row == 0 && column != METADATA_COLUMN && siteType == SiteSettings.FTP_SITE);
    }
}
