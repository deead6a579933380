/*
 * The transfer filter lists and the extra allowed hostnames, kept in filters.properties in the
 * settings folder, one list per key with one item per line. The lists start empty.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Every accessor is static and goes through getInstance, so the first call reads the file. Calling
 * load again replaces the instance and drops unsaved changes.
 */
public final class FilterSettings
{
    private static final Log LOG = LogFactory.getLog(FilterSettings.class);
    private static FilterSettings instance;
    /**
     * This starts empty and is replaced by the file's contents in load, so a missing file gives
     * empty lists.
     */
    private Properties values = new Properties();

    public static FilterSettings getInstance()
    {
        if (instance == null)
        {
            load();
        }
        return instance;
    }

    public static void load()
    {
        instance = new FilterSettings();
        instance.values = AppSettings.read("filters.properties");
    }

    /**
     * Write errors are only logged, so the caller cannot tell that saving failed.
     */
    public void save()
    {
        try
        {
            AppSettings.write(values, "filters.properties");
        }
        catch (IOException ex)
        {
            LOG.error(ex);
        }
    }

    private static List<String> getList(String key)
    {
        // The empty case is handled apart because "".split("\n") gives [""], which would be a
        // one-item list holding an empty string. For example "a\nb" gives [a, b] and "" gives [].
        // Each call returns a fresh mutable list, so changing it has no effect until setList.
        String text = getInstance().values.getProperty(key, "");
        return text.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(text.split("\n")));
    }

    private static void setList(String key, List<String> items)
    {
        // Items are joined with line breaks, so an item that itself contains a line break reads
        // back as several items. An empty list is stored as "" and reads back as an empty list.
        // Properties.store escapes the breaks, so each list stays on one line of the file.
        getInstance().values.setProperty(key, String.join("\n", items));
    }

    public static List<String> getAsciiList()
    {
        return getList("ascii");
    }

    public static void setAsciiList(List<String> items)
    {
        setList("ascii", items);
    }

    public static List<String> getPriorityList()
    {
        return getList("priority");
    }

    public static void setPriorityList(List<String> items)
    {
        setList("priority", items);
    }

    public static List<String> getSkipExtensionList()
    {
        return getList("skipExtensions");
    }

    public static void setSkipExtensionList(List<String> items)
    {
        setList("skipExtensions", items);
    }

    public static List<String> getSkipFileList()
    {
        return getList("skipFiles");
    }

    public static void setSkipFileList(List<String> items)
    {
        setList("skipFiles", items);
    }

    public static List<String> getSkipDirectoryList()
    {
        return getList("skipDirectories");
    }

    public static void setSkipDirectoryList(List<String> items)
    {
        setList("skipDirectories", items);
    }

    public static List<String> getAllowedHostnames()
    {
        return getList("allowedHostnames");
    }

    public static void setAllowedHostnames(List<String> items)
    {
        setList("allowedHostnames", items);
    }
}
