package com.esri.mo.file.shp;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * A CpgFile class. This class represents the actual resource accessing the .CPG file on disk and
 * looking up its content. The CPG files are used to specify string encoding in .DBF files associated with Shape files.
 */
public class CpgFile {
	private String filePath;	
	static String[] codePages;
	static String[] javaEncodings;
	
	static {
		// If loading fails the error is only logged, so the lookup arrays can stay null and any
		// later lookup would then throw.
		try {
			loadCodePages(Resource.getProperties("cpg.properties"));
			
		} catch(Exception e) {
			MessageCentre.get().log(e, e);
		}
	}
	
	/**
	 * Constructs a CpgFile object with the specified pathname.
	 *
	 * @param fileName String - The path name for which a CpgFile object is to be created.
	 */
	public CpgFile(String fileName)
	{
		if (fileName == null) throw new IllegalArgumentException();
		if (fileName.length() < 1) throw new IllegalArgumentException();
		filePath = fileName.toString();
	} // end of CpgFile(String)
	
	/**
	 * Gets the value of this CpgFile.
	 **/
	public String getValue() throws IOException
	{ 	File f = new File(filePath);
		// A missing file gives null rather than an exception; an empty file also gives null
		// because readLine returns null at end of file.
		if (f.exists())
		{
			RandomAccessFile pfRAF = new RandomAccessFile(filePath,"r");
			// Only the first line is read, so anything after the first line break is ignored.
			String strVal = pfRAF.readLine();
			pfRAF.close();			
			return strVal;
		}
		else
			return null;
	}

	/**
	 * Sets the value of this CpgFile.
	 * If the value is already set the value will be replaced.
	 **/
	public void setValue(String value) throws IOException
	{
		// The old file is removed first so a shorter new value leaves no trailing bytes from the
		// old content.
		deleteFile();		
		RandomAccessFile pfRAF = new RandomAccessFile(filePath, "rw");
		// Characters outside ASCII cannot be written as themselves; the ASCII charset replaces
		// them.
		pfRAF.write(value.getBytes("ASCII"));
		// The value is always ended with CR LF.
		pfRAF.write((new String("\r\n")).getBytes("ASCII"));
		pfRAF.close();
	}

	/**
	* Deletes the file denoted by this abstract pathname, if the file exists. If this file is a directory,
    * the directory must be empty in order to be deleted. Note that the Java runtime does not guarantee that this method will succeed.
	*/
	public void deleteFile() throws IOException
	{
		File f = new File(filePath);
		if (f.exists())
			f.delete();
	}

	/**
	 * Returns true only when the path exists now; nothing is cached.
	 */
	public boolean exists()
	{
		File f = new File(filePath);
		if (f.exists())
			return true;
		else
			return false;
	}

	/**
	 * Returns the name of this CpgFile.
	 **/
	public String getName() {
		return filePath;
	}
	/**
	 * Find the codepage for a java encoding.
	 */
	public final static String findJavaEncoding(String codepage) {
		
		// The match ignores case and compares against javaEncodings, returning the codePages entry
		// at the same index; null when nothing matches.
		if (codepage == null) throw new IllegalArgumentException();
		for (int i = 0; i < javaEncodings.length; i++)
			if (javaEncodings[i].compareToIgnoreCase(codepage) == 0)
				return codePages[i];
		return null;
	}
	/**
	 * Find the java encoding for a codepage.
	 */
	public final static String findCodepage(String javaEncoding) {

		// The match ignores case and compares against codePages, returning the javaEncodings entry
		// at the same index; null when nothing matches.
		if (javaEncoding == null) throw new IllegalArgumentException();
		for (int i = 0; i < codePages.length; i++)
			if (codePages[i].compareToIgnoreCase(javaEncoding) == 0)
				return javaEncodings[i];
		return null;
	}
	/**
	 * Initializes the array of codepages and array of java encodings.
	 */
	final static void loadCodePages(Properties p) throws Exception {
		
		Exception error = null;
		// TreeMap keeps the keys sorted, so both arrays come out in key order and share one index
		// per entry.
		TreeMap treeMap = new TreeMap();
		Enumeration keys = p.propertyNames();
		while (keys.hasMoreElements()) {
			
			String codePage = (String) keys.nextElement();
			String encodingString = p.getProperty(codePage);
			java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(encodingString);
			while (tokenizer.hasMoreTokens()) {
				
				String encoding = tokenizer.nextToken();

				// each token replaces the previous one, so the last listed encoding is kept
				try {
					// A put into the map replaces any earlier value for the same key, so for a
					// line "x a b" the map ends with x -> b.
					treeMap.put(codePage, encoding);
				}
				catch (Exception e) {
					error = e;
				}
			}
		}

		// Check if no encodings found.
		Set codePageSet = treeMap.keySet();
		if (codePageSet.size() != 0) {
			
			// Allocate tables.
			codePages = new String[codePageSet.size()];
			javaEncodings =  new String[codePageSet.size()];
			
			int position = 0;
			for (Iterator it = codePageSet.iterator(); it.hasNext(); position++) {
				
				String codePage = (String) it.next();
				codePages[position] = codePage;
				javaEncodings[position] = (String) treeMap.get(codePage);
			}
		}
		else
			error = new java.io.IOException(Resource.formatMessage0("CpgCodePageEmpty"));
		
		// The tables are already filled before a deferred error is thrown, so a token error still
		// leaves usable arrays.
		if (error != null) throw error;
	}
} // end of CpgFile
