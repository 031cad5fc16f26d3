package com.esri.mo.axl.map;

import com.esri.mo.data.text.DoubleConversion;
import com.esri.mo.map.dpy.LayerSource;
import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.Color;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * Provides utility functions written in terms of the ElementNode class
 * 
 */
public class Util {
	private static long uniqueIdCounter = 0;
	private static boolean versionFlag = true;
	/** Flag consulted by the element classes of this package. */
	public static int controlFlag;

	/**
	 * Defines the default coordinate separator (space)
	 */
	public static final String csdef_11 = " ";
	/**
	 * Defines the default new tuple separator (semi-colon)
	 */
	public static final String tsdef_11 = ";";
	/**
	 * Defines the current coordinate separator
	 */
	public static String currentCs = csdef_11;
	/**
	 * Defines the current new tuple separator
	 */
	public static String currentTs = tsdef_11;

	/**
	 * Generates a unique ID
	 * 
	 * @return A unique long integer ID
	 */
	public static long getNextUniqueId() {
		// Post-increment, so the first id handed out is 0 and each call moves the shared static
		// counter on by one.
		return uniqueIdCounter++;
	}

	/**
	 * True if AXL version is version 1.1
	 * 
	 * @return version flag
	 */
	public static boolean isVerion_11() {
		return versionFlag;
	}

	/**
	 * Sets the version flag
	 * 
	 * @param ver
	 *            True for version 1.1
	 */
	public static void setVersion_11(boolean ver) {
		versionFlag = ver;
	}

	public static void setCoordinateSeparatorsToDefaults() {
		// Resets both separators together to the space and semicolon defaults.
		currentCs = csdef_11;
		currentTs = tsdef_11;
	}

	/**
	 * Extracts and returns the node value of an ElementNode element.
	 * 
	 * @param node
	 *            The Element Node
	 * @return The node value as a String
	 */
	public static String getTextNodeValue(ElementNode node) {
		String result = "";
		result = node.getNodeValue();
		return result;
	}

	/**
	 * Extracts and returns a Color from a string
	 * 
	 * @param c
	 *            Color string to be decoded
	 * @param def
	 *            Returns the default colour on error
	 * @return The decoded color
	 */
	public static Color getColor(String c, Color def) {
		Color result = def;
		try {
			StringTokenizer st = new StringTokenizer(c, ", "); //$NON-NLS-1$
			int tz = st.countTokens();
			// Only three or four tokens are decoded; both commas and spaces split, so "255, 0, 0"
			// works. A null string, a non-numeric token or a component outside 0-255 makes Color
			// or parseInt throw, and the default is kept.
			if ((tz >= 3) && (tz <= 4)) {
				String rs = st.nextToken();
				String gs = st.nextToken();
				String bs = st.nextToken();
				// Alpha defaults to fully opaque when only three components are given.
				String as = "255"; //$NON-NLS-1$
				if (tz > 3)
					as = st.nextToken();
				result = new Color(Integer.parseInt(rs), Integer
						.parseInt(gs), Integer.parseInt(bs), Integer
						.parseInt(as));
			}
		} catch (Exception t) {
		}
		return result;
	}

	/**
	 * Builds a string representation of a color.
	 * 
	 * @param R
	 *            Red value
	 * @param G
	 *            Green value
	 * @param B
	 *            Blue value
	 * @param A
	 *            Alpha value
	 * @return String representation of Color
	 */
	public static String setColor(int R, int G, int B, int A) {
		StringBuffer sb = new StringBuffer();
		sb.append(R);
		sb.append(","); //$NON-NLS-1$
		sb.append(G);
		sb.append(","); //$NON-NLS-1$
		sb.append(B);
		// Alpha is written only below 255, matching getColor's default of 255. For example
		// (10,20,30,255) gives "10,20,30" and (10,20,30,128) gives "10,20,30,128".
		if (A < 255) {
			sb.append(","); //$NON-NLS-1$
			sb.append(A);
		}
		return sb.toString();
	}

	/**
	 * Extracts and returns an Integer from a string
	 * 
	 * @param st
	 *            The string to decode
	 * @param def
	 *            The default value to return (on error)
	 * @return The decoded value
	 */
	public static int getInteger(String st, int def) {
		int result = def;
		// Null or empty input skips parsing and returns def, as does any non-numeric text.
		if (!Util.isEmptyAttribute(st))
			try {
				result = Integer.parseInt(st);
			} catch (Exception t) {
				result = def;
			}
		return result;
	}

	/**
	 * Match and returns a String from an array of Strings
	 * 
	 * @param target
	 *            The String to search for
	 * @param candidates
	 *            The Strings to match against
	 * @return The first case-insensitive match
	 * @throws IllegalArgumentException
	 *             if no match could be found
	 */
	static String matchIgnoreCase(String target, String[] candidates) {
		for (int i = 0; i < candidates.length; i++)
			if (target.equalsIgnoreCase(candidates[i]))
				return candidates[i];
		// There is no fallback value: an unmatched target always throws.
		throw new IllegalArgumentException();
	}

	/**
	 * Returns the first ElementNode child of the specified parent element
	 * 
	 * @param parentNode
	 *            The parent element
	 * @return The first ElementNode child, or null if there is none
	 */
	public static ElementNode getFirstChildNode(ElementNode parentNode) {
		// Text and comment children are skipped; only element nodes count.
		for (int i = 0; i < parentNode.getLength(); i++)
			if (parentNode.item(i) instanceof ElementNode)
				return (ElementNode) parentNode.item(i);
		return null;
	}

	/**
	 * Returns the first ElementNode child of the specified parent node that
	 * matches the provided name
	 * 
	 * @param parentNode
	 *            The parent node
	 * @param name
	 *            The element name to match against
	 * @return The first matching child, or null if there is none
	 */
	public static ElementNode getFirstChildNodeByTagName(
			ElementNode parentNode, String name) {
		Vector v = getChildrenByTagName(parentNode, name);
		if (v.size() > 0)
			return (ElementNode) v.elementAt(0);
		return null;
	}

	/**
	 * Returns the first ElementNode child of the specified parent node whose
	 * tag name ends with the provided name
	 * 
	 * @param parentNode
	 *            The parent node
	 * @param name
	 *            The tag name suffix to match against
	 * @return The first matching child, or null if there is none
	 */
	public static ElementNode getFirstChildNodeByTagNameSuffix(
			ElementNode parentNode, String name) {
		Vector v = getChildrenByTagNameSuffix(parentNode, name);
		if (v.size() > 0)
			return (ElementNode) v.elementAt(0);
		return null;
	}

	/**
	 * Returns all child nodes of the specified parent that are ElementNodes
	 * 
	 * @param parentNode
	 *            The parent node
	 * @return An array of all child ElementNodes
	 */
	public static ElementNode[] getChildNodes(ElementNode parentNode) {
		Vector v = getElementChildren(parentNode);
		ElementNode[] r = new ElementNode[v.size()];
		for (int i = 0; i < r.length; i++)
			r[i] = (ElementNode) v.elementAt(i);
		return r;
	}

	/**
	 * Returns all ElementNode children of the specified parent node that match
	 * the provided name
	 * 
	 * @param parentNode
	 *            The parent node to search
	 * @param name
	 *            The element name to match against
	 * @return An array of all matching child ElementNodes
	 */
	public static ElementNode[] getChildNodesByTagName(
			ElementNode parentNode, String name) {
		Vector v = getChildrenByTagName(parentNode, name);
		ElementNode[] r = new ElementNode[v.size()];
		for (int i = 0; i < r.length; i++)
			r[i] = (ElementNode) v.elementAt(i);
		return r;
	}

	/**
	 * Returns all ElementNode children of the specified parent node whose tag
	 * name ends with the provided name
	 * 
	 * @param parentNode
	 *            The parent node to search
	 * @param name
	 *            The tag name suffix to match against
	 * @return An array of all matching child ElementNodes
	 */
	public static ElementNode[] getChildNodesByTagNameSuffix(
			ElementNode parentNode, String name) {
		Vector v = getChildrenByTagNameSuffix(parentNode, name);
		ElementNode[] r = new ElementNode[v.size()];
		for (int i = 0; i < r.length; i++)
			r[i] = (ElementNode) v.elementAt(i);
		return r;
	}

	/**
	 * Replaces a child element with a new child element, or appends the new
	 * child if there is no old one
	 * 
	 * @param root
	 *            The parent element
	 * @param newChild
	 *            The new child element
	 * @param oldChild
	 *            The old child element
	 */
	public static void replaceChild(ElementNode root, ElementNode newChild,
			ElementNode oldChild) {
		// A null old child means the new child is appended at the end instead.
		if (oldChild != null)
			root.replaceChild(newChild, oldChild);
		else
			root.appendChild(newChild);
	}

	/**
	 * Adds a child element to the specified parent element
	 * 
	 * @param root
	 *            The parent element
	 * @param child
	 *            The child element to add
	 */
	public static void appendChild(ElementNode root, ElementNode child) {
		root.appendChild(child);
	}

	/**
	 * Returns the trimmed string value from the first child node of type
	 * #text
	 * 
	 * @param node
	 *            The parent node
	 * @return The trimmed string value from the first child node of type #text
	 */
	public static String getNodeText(ElementNode node) {
		for (int i = 0; i < node.getLength(); i++) {
			Node und = node.item(i);
			// Only the first child named "#text" is used; other node types such as CDATA sections
			// have different DOM names and are skipped. Returns "" when there is none.
			if (und.getNodeName().equals("#text"))
				return und.getNodeValue().trim();
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * Returns all children of the specified parent as a Vector
	 * 
	 * @param parentNode
	 *            The parent element
	 * @return A vector containing all child ElementNode nodes of the specified
	 *         parent
	 */
	private static Vector getElementChildren(ElementNode parentNode) {
		Vector v = new Vector();
		for (int i = 0; i < parentNode.getLength(); i++) {
			if (parentNode.item(i) instanceof ElementNode)
				v.addElement(parentNode.item(i));
		}
		return v;
	}

	/**
	 * Returns all ElementNode child nodes that match the specified tag name as
	 * a Vector
	 * 
	 * @param parentNode
	 *            The parent element to search
	 * @param name
	 *            The element name to match against
	 * @return A vector containing all ElementNode child nodes that match the
	 *         specified tag name
	 */
	private static Vector getChildrenByTagName(ElementNode parentNode, String name) {
		Vector v = new Vector();
		for (int i = 0; i < parentNode.getLength(); i++) {
			if ((parentNode.item(i) instanceof ElementNode)
					&& (((ElementNode) parentNode.item(i)).getTagName()).equals(name))
				v.addElement(parentNode.item(i));
		}
		return v;
	}

	/**
	 * Returns all ElementNode child nodes whose tag name ends with the
	 * specified name as a Vector. This is the only difference between this
	 * method and getChildrenByTagName.
	 * 
	 * @param parentNode
	 *            The parent element to search
	 * @param name
	 *            The element name to match against
	 * @return A vector containing all ElementNode child nodes that match the
	 *         specified tag name suffix
	 */
	private static Vector getChildrenByTagNameSuffix(ElementNode parentNode,
			String name) {
		Vector v = new Vector();
		for (int i = 0; i < parentNode.getLength(); i++) {
			if ((parentNode.item(i) instanceof ElementNode)
					&& (((ElementNode) parentNode.item(i)).getTagName()).endsWith(name))
				v.addElement(parentNode.item(i));
		}
		return v;
	}

	/**
	 * Returns a workspace element for the specified layer source
	 * 
	 * @param domdoc
	 *            The XML document responsible for creating the workspace
	 *            element
	 * @param xmlSer
	 *            AXL serializable object
	 * @return The corresponding workspace element, or null on error
	 */
	public static WorkspaceElement getWorkspaceElement(XmlDocument domdoc,
			LayerSource xmlSer) {
		try {
			return xmlSer.toAXL(domdoc);
		} catch (Exception t) {
			// The failure is logged against the source and null is returned, so callers have to
			// check for null.
			MessageCentre.get().log(xmlSer, t);
			return null;
		}
	}

	/**
	 * Indicates if the given attribute is null or empty.
	 * 
	 * @param target
	 *            The string to test
	 * @return true if the given attribute is null or empty
	 */
	public final static boolean isEmptyAttribute(String target) {
		return target == null || target.length() == 0;
	}

	/**
	 * Transforms a double value to a String
	 * 
	 * @param d
	 * @param intdigs
	 * @param fordig
	 * @param minfordig
	 * @param digpow
	 * @return string representation of double value
	 */
	public static String doubleToString(double d, int intdigs, int fordig,
			int minfordig, int digpow) {
		return DoubleConversion.doubleToString(d, intdigs, fordig, minfordig, digpow);
	}

	/**
	 * Transforms a double value to a String
	 * 
	 * @param d
	 * @return the string representation of the double value
	 */
	public static String doubleToString(double d) {
		return DoubleConversion.doubleToString(d);
	}

	/**
	 * Transforms a String value to a double
	 * 
	 * @param s
	 * @param d
	 * @return double value from the string representation
	 */
	public static double stringToDouble(String s, double d) {
		return DoubleConversion.stringToDouble(s, d);
	}

	/**
	 * Replaces every second comma with a semicolon and the other commas with
	 * a space, unless the version 1.1 flag is set
	 * 
	 * @param st
	 *            The string in which to do the replacement
	 * @return The string with the replaced commas
	 */
	public static String replaceSeparators(String st) {
		if (st == null)
			return null;
		// When the version 1.1 flag is set the string is returned unchanged.
		if (versionFlag) // we create/parse according to the standard
			return st;
		StringBuffer sb = new StringBuffer(st);
		int n = 0;
		// Commas alternate between the coordinate and tuple separators, for example "1,2,3,4"
		// becomes "1 2;3 4". Each replacement swaps one character for one, so the length and index
		// i stay valid.
		for (int i = 0; i < sb.length(); i++)
			if (sb.charAt(i) == ',') {
				n++;
				if (n % 2 == 0) {
					sb.replace(i, i + 1, tsdef_11);
				} else
					sb.replace(i, i + 1, csdef_11);
			}
		return sb.toString();
	}

	/**
	 * Extracts the part of a string from the first sign or digit to the last
	 * digit
	 * 
	 * @param s
	 *            The string to extract the number from
	 * @return The number part of the string, or null if there is none
	 */
	public static String extractPureNumber(String s) {
		int start = 0;
		boolean isNumber = false;
		// Scans forward to the first sign or digit; the sign is accepted only as a starting
		// character.
		for (start = 0; start < s.length(); start++) {
			switch (s.charAt(start)) {
			case '-':
			case '+':
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				isNumber = true;
				break;
			}
			if (isNumber)
				break;
		}
		int end = 0;
		isNumber = false;
		// Scans backward to the last digit, so a trailing sign or unit is dropped. For example "
		// x=-12.5px" gives "-12.5", while "a1b2" gives "1b2", since characters in between are
		// kept.
		for (end = s.length() - 1; end >= start; end--) {
			switch (s.charAt(end)) {
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				isNumber = true;
				break;
			}
			if (isNumber)
				break;
		}
		// Reached for an empty string or one without digits, for example "-" alone. A null
		// argument throws before this point.
		if (end < start)
			return null;
		return s.substring(start, end + 1);
	}
}
