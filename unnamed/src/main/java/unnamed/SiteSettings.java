/*
 * Settings of one site: its name and type and its own overwrite rules, which start as a copy of
 * the global ones and are used only when the site does not use the global rules.
 */
package unnamed;

public final class SiteSettings
{
    /** Type of an FTP site, the kind the global rules are filtered for. */
    static final int FTP_SITE = 1;
    private String name;
    private int siteType = FTP_SITE;
    private boolean useGlobalOverwriteRules = true;
    private int[][] overwriteRules = new int[3][4];
    private int overwriteMetadata = GlobalSettings.getInstance().getOverwriteMetadata();

    public SiteSettings(String name)
    {
        this.name = name;
        for (int i = 0; i < overwriteRules.length; i++)
        {
            overwriteRules[i] = GlobalSettings.getInstance().getOverwriteRules()[i].clone();
        }
    }

    public String getName()
    {
        return name;
    }

    public int getSiteType()
    {
        return siteType;
    }

    public int[][] getOverwriteRules()
    {
        return overwriteRules;
    }

    public void setOverwriteRules(int[][] rules)
    {
        overwriteRules = rules;
    }

    public int getOverwriteMetadata()
    {
        return overwriteMetadata;
    }

    public void setOverwriteMetadata(int metadata)
    {
        overwriteMetadata = metadata;
    }

    public boolean isUseGlobalOverwriteRules()
    {
        return useGlobalOverwriteRules;
    }

    public void setUseGlobalOverwriteRules(boolean useGlobal)
    {
        useGlobalOverwriteRules = useGlobal;
    }
}
