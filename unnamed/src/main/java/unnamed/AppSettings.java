/*
 * Program settings kept in app.properties in the settings folder: the registration code and
 * version, the font family, the date format pattern and the end of the evaluation period. The
 * settings folder is ~/.ftp-client unless the system property settings.dir names another; every
 * settings file of the program lives there.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class AppSettings
{
    private static final Log LOG = LogFactory.getLog(AppSettings.class);
    static final long EVALUATION_PERIOD = 30L * 24 * 60 * 60 * 1000;
    private static AppSettings instance;
    private Properties values;

    public static AppSettings getInstance()
    {
        if (instance == null)
        {
            load();
        }
        return instance;
    }

    /**
     * Reads the settings back; the first start records when the evaluation ends.
     */
    static AppSettings load()
    {
        instance = new AppSettings();
        instance.values = read("app.properties");
        if (instance.values.getProperty("trialEndTime") == null)
        {
            instance.values.setProperty("trialEndTime",
                    String.valueOf(System.currentTimeMillis() + EVALUATION_PERIOD));
            try
            {
                instance.save();
            }
            catch (IOException ex)
            {
                LOG.error(ex);
            }
        }
        return instance;
    }

    public void save() throws IOException
    {
        write(values, "app.properties");
    }

    public void setRegistrationCode(String code)
    {
        values.setProperty("registrationCode", code);
    }

    String getRegistrationCode()
    {
        return values.getProperty("registrationCode", "");
    }

    public void setRegisteredVersion(String version)
    {
        values.setProperty("registeredVersion", version);
    }

    public String getFontFamily()
    {
        return values.getProperty("fontFamily", "Dialog");
    }

    public DateFormat getDateFormat()
    {
        return new SimpleDateFormat(values.getProperty("dateFormat", "yyyy-MM-dd"));
    }

    long getTrialEndTime()
    {
        return Long.parseLong(values.getProperty("trialEndTime"));
    }

    static File folder()
    {
        return new File(System.getProperty("settings.dir",
                System.getProperty("user.home") + File.separator + ".ftp-client"));
    }

    /**
     * Reads a settings file of the settings folder; a missing file gives empty settings.
     */
    static Properties read(String fileName)
    {
        Properties properties = new Properties();
        File file = new File(folder(), fileName);
        if (file.exists())
        {
            try (InputStream in = new FileInputStream(file))
            {
                properties.load(in);
            }
            catch (IOException ex)
            {
                LOG.error(ex);
            }
        }
        return properties;
    }

    static void write(Properties properties, String fileName) throws IOException
    {
        folder().mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder(), fileName)))
        {
            properties.store(out, null);
        }
    }
}
