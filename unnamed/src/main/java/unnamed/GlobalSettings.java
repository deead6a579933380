/*
 * Global settings kept in global.properties in the settings folder: the overwrite rules, as
 * indexes into Application.overwriteOptions for the rows Smaller, Same and Larger against the
 * columns Downloading, Uploading, Local to Local and FXP, and the metadata choice; plus the font
 * and background of the rule tables.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class GlobalSettings
{
    private static final Log LOG = LogFactory.getLog(GlobalSettings.class);
    /**
     * Smaller files resume (local copies are overwritten), same-sized ones are skipped and for
     * larger ones the user is asked; metadata is overwritten.
     */
    private static final String DEFAULT_RULES = "1,1,0,1;2,2,2,2;4,4,4,4";
    private static GlobalSettings instance;
    private int[][] overwriteRules = new int[3][4];
    private int overwriteMetadata;

    public static GlobalSettings getInstance()
    {
        if (instance == null)
        {
            load();
        }
        return instance;
    }

    static void load()
    {
        Properties values = AppSettings.read("global.properties");
        instance = new GlobalSettings();
        String[] rows = values.getProperty("overwriteRules", DEFAULT_RULES).split(";");
        for (int i = 0; i < rows.length; i++)
        {
            String[] cells = rows[i].split(",");
            for (int j = 0; j < cells.length; j++)
            {
                instance.overwriteRules[i][j] = Integer.parseInt(cells[j]);
            }
        }
        instance.overwriteMetadata = Integer.parseInt(values.getProperty("overwriteMetadata", "0"));
    }

    public void save()
    {
        StringBuilder rules = new StringBuilder();
        for (int[] row : overwriteRules)
        {
            for (int j = 0; j < row.length; j++)
            {
                rules.append(row[j]).append(j < row.length - 1 ? "," : ";");
            }
        }
        Properties values = new Properties();
        values.setProperty("overwriteRules", rules.toString());
        values.setProperty("overwriteMetadata", String.valueOf(overwriteMetadata));
        try
        {
            AppSettings.write(values, "global.properties");
        }
        catch (IOException ex)
        {
            LOG.error(ex);
        }
    }

    public Font getTableFont()
    {
        return new Font(AppSettings.getInstance().getFontFamily(), Font.PLAIN, 12);
    }

    public Color getTableBackground()
    {
        return Color.WHITE;
    }

    public int getOverwriteRule(int row, int column)
    {
        return overwriteRules[row][column];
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
}
