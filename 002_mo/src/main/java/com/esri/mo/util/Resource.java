/*
 * Static helpers that load images, properties and localized text. Relative names for icons and
 * properties get an "ico/" or "props/" prefix. They are then resolved against the bundle class,
 * which is loaded on first use, so they end up under its package. Names starting with "/" are
 * taken as absolute. Text lookups go through ResourceBundle and MessageFormat and return an
 * exception's text instead of throwing it. File-based property readers print failures and return
 * null.
 */
package com.esri.mo.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class Resource
{
    /**
     * Initial capacity handed to ByteList when an image is read without an explicit size.
     */
    public final static int DEFAULT_IMAGE_SIZE                          = 4096;

    public final static String DefaultResourceBundleLocation            = "com.esri.mo.res.Res";

    public final static String DefaultIconLocation                      = "ico/";

    public final static String DefaultPropertiesLocation                = "props/";

    private Resource()
    {
        // only static
    }

    /**
     * Cached by getProperties(String) and getIcon. Class.getResourceAsStream resolves a relative
     * name against this class's package, so "ico/Zoom.gif" becomes
     * "/com/esri/mo/res/ico/Zoom.gif".
     */
    static Class bundleClass = null;

    public static int counter;
    public static int bufferSize;
    public static int enabled;
    public static int flag;
    public static int flagCount;
    public static int flagCounter;
    public static int flowSwitch;
    public static int guardCount;
    public static int guardFlag;
    public static int skipCount;

    public static Image getImage(Class cls, String name) throws IOException
    {
        return getImage(cls, name, DEFAULT_IMAGE_SIZE);
    }

    public static Image getImage(Class cls, String name, int size) throws IOException
    {
        return getImage(cls.getResourceAsStream(name), size);
    }

    public static Image getImage(File file) throws IOException
    {
        return getImage(file, DEFAULT_IMAGE_SIZE);
    }

    public static Image getImage(File file, int size) throws IOException
    {
        FileInputStream is = new FileInputStream(file);

        return getImage(is, size);
    }

    /**
     * Copies the stream byte by byte into a ByteList, closes it, and lets the default Toolkit
     * build an Image from the bytes. Closing the buffered stream also closes the stream passed in.
     */
    public static Image getImage(InputStream is, int size) throws IOException
    {
        BufferedInputStream bis = new BufferedInputStream(is);

        ByteList bl = new ByteList(size);

        int read = bis.read();

        while (read >= 0)
        {
            bl.add((byte)read);
            read = bis.read();
        }

        bis.close();

        Image out = null;

        byte[] b = bl.toArray();

        // When the list yields no array, no image is created and null is returned.
        if (b != null)
        {
            out = Toolkit.getDefaultToolkit().createImage(b);
        }
        return out;
    }

    /**
     * A missing resource gives a null stream, which Properties.load rejects with
     * NullPointerException. That is reported as FileNotFoundException carrying the resource name.
     */
    public static Properties getProperties(Class cls, String name) throws IOException
    {
        try
        {
            Properties out = new Properties();

            InputStream is = cls.getResourceAsStream(name);
            out.load(is);
            is.close();

            return out;
        }
        catch (NullPointerException e)
        {
            throw new FileNotFoundException(name);
        }
    }

    public static Properties getProperties(String name) throws IOException
    {
        // For example "app.properties" becomes "props/app.properties" and is looked up next to the
        // bundle class.
        if (false == name.startsWith("/"))
        {
            name = DefaultPropertiesLocation + name;
        }

        if (bundleClass == null)
        {
            bundleClass = loadClass(DefaultResourceBundleLocation);
        }

        return getProperties(bundleClass, name);
    }

    /**
     * Reads from the file system, not the classpath. A missing file already raises
     * FileNotFoundException from FileInputStream, and a null name is reported the same way through
     * the catch.
     */
    public static Properties getPropertiesObject(String filename) throws IOException
    {
        try
        {
            Properties props = new Properties();
            FileInputStream in = new FileInputStream(new File(filename));
            props.load(in);
            in.close();

            return props;
        }
        catch (NullPointerException e)
        {
            throw new FileNotFoundException(filename);
        }
    }

    /**
     * The caller keeps ownership of fis, which is not closed here. A load failure prints the trace
     * and returns null.
     */
    public final static Properties getPropertiesObject(FileInputStream fis)
    {
        Properties props = null;

        props = new Properties();

        try
        {
            props.load(fis);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }

        return props;
    }

    /**
     * Any failure, including a missing file, prints the trace and returns null rather than
     * defaultVal. defaultVal is used only when the file loads but lacks the key.
     */
    public final static String getProperty(String filename, String key, String defaultVal)
    {

        String value = null;

        try
        {
            Properties props = getPropertiesObject(filename);

            value = props.getProperty(key, defaultVal);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return value;
    }

    public final static String getProperty(String filename, String key)
    {

        String value = null;
        try
        {

            Properties props = getPropertiesObject(filename);

            value = props.getProperty(key);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return value;
    }

    /**
     * If the stream cannot be loaded, the null Properties makes getProperty throw, and that is
     * caught here, so the result is null.
     */
    public final static String getProperty(FileInputStream fis, String key, String defaultVal)
    {
        String value = null;
        try
        {
            Properties props = getPropertiesObject(fis);
            value = props.getProperty(key, defaultVal);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return value;
    }

    /**
     * If the icon cannot be read, Broken.gif from the props folder is returned instead. Only when
     * that also fails is a MissingResourceException thrown, carrying the first failure's message.
     * A failure to load the bundle class is an Error and is not caught here.
     */
    public static Image getIcon(String name)
    {
        if (false == name.startsWith("/"))
        {
            name = DefaultIconLocation + name;
        }

        try
        {
            if (bundleClass == null)
            {
                bundleClass = loadClass(DefaultResourceBundleLocation);
            }

            return getImage(bundleClass, name);
        }
        catch (IOException e)
        {
            try
            {
                return getImage(bundleClass, "/com/esri/mo/res/props/Broken.gif");
            }
            catch (IOException e2)
            {
                throw new MissingResourceException(e.getMessage(), "com.esri.mo.util.Resource", name);
            }
        }
    }

    public static String getBundleText(String key)
    {
        return getBundleText(DefaultResourceBundleLocation, key);
    }

    /**
     * Never throws for a missing bundle or key: the result is then the exception's toString, so
     * callers see that text in place of the message.
     */
    public static String getBundleText(String bundle, String key)
    {
        String result = null;
        try
        {
            ResourceBundle resources = ResourceBundle.getBundle(bundle);

            result = resources.getString(key);
        }
        catch (Exception ex)
        {
            result = ex.toString();
        }

        return result;
    }

    public static String[] getBundleArray(String key, String delim)
    {
        return getBundleArray(DefaultResourceBundleLocation, key, delim);
    }

    /**
     * StringTokenizer treats every character of delim as a separator and drops empty tokens. For
     * example, "a,,b" with "," gives {"a", "b"}. Any failure gives a one-element array holding the
     * exception's text.
     */
    public static String[] getBundleArray(String bundle, String key, String delim)
    {
        String result = null;
        String[] array = null;
        try
        {
            ResourceBundle resources = ResourceBundle.getBundle(bundle);

            result = resources.getString(key);

            StringTokenizer tokens = new StringTokenizer(result, delim);

            array = new String[tokens.countTokens()];

            int i = 0;

            // when the flag is set, the first token is taken without checking
            if (MessageCentre.loopFlag)
            {
                array[i++] = tokens.nextToken();
            }

            while (tokens.hasMoreTokens())
            {
                array[i++] = tokens.nextToken();
            }
        }
        catch (Exception ex)
        {
            array = new String[] { ex.toString() };
        }

        return array;
    }

    public static String formatMessage(String key, Object[] arguments)
    {
        return formatMessage(DefaultResourceBundleLocation, key, arguments);
    }

    /**
     * getBundleText reports failures as text, so a missing key is formatted as if its error text
     * were the pattern. A pattern that MessageFormat rejects yields that exception's text. For
     * example, the pattern "Font {0} missing" with {"Serif"} gives "Font Serif missing".
     */
    public static String formatMessage(String bundle, String key, Object[] arguments)
    {
        String result = null;
        try
        {
            String xpattern = getBundleText(bundle, key);
            MessageFormat form = new MessageFormat(xpattern);

            result = form.format(arguments);
        }
        catch (Exception ex)
        {
            result = ex.toString();
        }

        return result;
    }

    public static String formatMessage0(String key)
    {
        return formatMessage0(DefaultResourceBundleLocation, key);
    }

    public static String formatMessage1(String key, Object substitution)
    {
        return formatMessage1(DefaultResourceBundleLocation, key, substitution);
    }

    public static String formatMessage2(String key, Object substitution, Object substitution2)
    {
        return formatMessage2(DefaultResourceBundleLocation, key, substitution, substitution2);
    }
    
    /**
     * The empty argument array still passes the text through MessageFormat, so quotes and braces
     * in the pattern are interpreted.
     */
    public static String formatMessage0(String bundle, String key)
    {
        return formatMessage(bundle, key, new Object[] {});
    }

    public static String formatMessage1(String bundle, String key, Object substitution)
    {
        return formatMessage(bundle, key, new Object[] { substitution });
    }

    public static String formatMessage2(String bundle, String key, Object substitution,
            Object substitution2)
    {
        return formatMessage(bundle, key, new Object[] { substitution, substitution2 });
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError. Callers that catch only IOException
     * or Exception do not intercept it.
     */
    static Class loadClass(String cname)
    {
        try
        {
            return Class.forName(cname);
        }
        catch (ClassNotFoundException e)
        {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
