package com.esri.mo.map.draw;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.Graphics2D;
import java.io.IOException;
import java.util.LinkedList;

/**
 * A composite class for symbols.  This class can be extended to create custom symbols that are composed of other symbols.
 * 
 */
public class GroupSymbol extends BaseSymbol {
	
	/**
	 * Kept in insertion order, which is also draw order: later symbols paint over earlier ones.
	 * Duplicates and nulls are not rejected.
	 */
	private LinkedList symbols = new LinkedList();
	
	/**
	 * Adds a new <code>Symbol</code> to the GroupSymbol.
	 * @param s	<code>Symbol</code> to be added to the GroupSymbol.
	 */
	public synchronized void addSymbol(Symbol s) {
		symbols.add(s);
	}
	
	/**
	 * Removes a <code>Symbol</code> from the GroupSymbol object.
	 * @param s	<code>Symbol</code> to be removed from the GroupSymbol.
	 * @throws SymbolNotFoundException if the <code>Symbol</code> isn't contained by the GroupSymbol.
	 */
	public synchronized void removeSymbol(Symbol s) throws SymbolNotFoundException {
		removeExisting(s);
	}
	
	private void removeExisting(Symbol s) throws SymbolNotFoundException {
		// LinkedList.remove drops only the first element equal to s, so a symbol added twice needs
		// two removals.
		if (symbols.remove(s) == false)
			throw new SymbolNotFoundException();
	}
	
	/**
	 * Removes a <code>Symbol</code> at a given index from the GroupSymbol.
	 * @param i Index of the <code>Symbol</code> to be removed.
	 * @throws ArrayIndexOutOfBoundsException
	 */
	public synchronized void removeSymbolAt(int i) throws ArrayIndexOutOfBoundsException {
		// Looks the symbol up by index and then removes it by equality, so if an equal symbol sits
		// earlier in the list, that earlier one is removed instead of the one at i.
		Symbol s = symbolAt(i);
		try {
			// The symbol was just read from the list, so removal cannot miss. The call re-enters
			// this object's lock, which Java allows.
			removeSymbol(s);
		} catch (SymbolNotFoundException x) {
			//won't be thrown
		}
	}
	
	/**
	 * Gets the number of <code>Symbol</code> in the GroupSymbol.
	 * @return number of <code>Symbol</code> comprising this GroupSymbol.
	 */
	public int size() {
		return symbols.size();
	}
	
	/**
	 * Gets the index of a <code>Symbol</code> from the GroupSymbol.
	 * @param s Symbol for which the index is to be found.
	 * @return index of the <code>Symbol</code> or -1 if the <code>Symbol</code> was not found.
	 */
	public int indexOf(Symbol s) {
		return symbols.indexOf(s);
	}
	
	/**
	 * Gets the <code>Symbol</code> at a given index of the GroupSymbol.
	 * @param i Zero-based index of the <code>Symbol</code> to return.
	 * @return <code>Symbol</code> at the specified index.
	 */
	public Symbol symbolAt(int i) throws ArrayIndexOutOfBoundsException {	
		// LinkedList.get walks the list, so indexed access costs time in proportion to i. A bad
		// index throws IndexOutOfBoundsException.
		return (Symbol)symbols.get(i);
	}
	
	/**
	 * Draws the geometry using the symbol.
	 * @param fgeom Geometry contents which will be drawn with this symbol.
	 * @param g2d Graphics instance that will be used for drawing.
	 * @param env Object instance that may be defined for this method. If defined, it should pass a <code>DrawEnv</code> object 
	 */
	public void draw(FeatureGeometry fgeom, Graphics2D g2d, Object env) {
		// size() is read again on every pass and nothing here holds the lock, so a symbol added or
		// removed during drawing shifts which symbols get drawn. An empty group draws nothing.
		for (int i = 0; i < size(); i++)
			symbolAt(i).draw(fgeom, g2d, env);
	}

	/**
	 * Returns the XML representation of this Symbol using the AXL dictionary.
	 * @return XmlNode
	 * @throws IOException
	 */
	public ElementNode toAXL(XmlDocument xmldoc) throws IOException {
		// Returns null, so a group symbol produces no AXL element.
		return null;
	}

	/**
	 * Sets the properties of the Symbol as defined
	 * in the XML representation.
	 * @param xmlnode
	 * @throws IOException
	 */
	public void fromAXL(ElementNode xmldoc) throws IOException {
	}	
	
}
