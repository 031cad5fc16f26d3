package com.esri.mo.ui.mapnotes;

import com.esri.mo.client.aims.BaseFolderProxy;
import com.esri.mo.client.aims.Folder;
import com.esri.mo.client.aims.FolderItem;
import com.esri.mo.client.aims.FolderItems;
import com.esri.mo.client.io.BaseEsrimap;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.data.feat.BaseQueryFilter;
import com.esri.mo.data.feat.DataID;
import com.esri.mo.data.feat.Selectable;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.map.dpy.BaseGraphicsLayer;
import com.esri.mo.map.dpy.DisplayArea;
import com.esri.mo.map.dpy.Element;
import com.esri.mo.map.draw.AoLineStyle;
import com.esri.mo.map.draw.SimplePolygonSymbol;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

/**
 * A MapNotesLayer consists of MapNotes elements. The elements can be added,
 * removed and manipulated: then the layer can be submitted to a Folder at an
 * Esrimap. A special icon is drawn instead of the MapNotes elements while
 * the layer is minimized.
 *
 * @see MapNotesTool MapNotesTool
 * @see MapNotesToolBar MapNotesToolBar
 */
class MapNotesLayer extends BaseGraphicsLayer {

	/**
	 * State holds minimizedState or expandedState. setState accepts any int, and drawWithinScale
	 * draws the icon instead of the elements for any value other than expandedState.
	 */
	private int state = MapNotesLayer.expandedState ;
	private static int minimizedState = 1; 
	private static int expandedState = 2; 
	private boolean selected = false;
	private SimplePolygonSymbol selectionSymbol;
	/**
	 * Loaded from the classpath for each layer. It is drawn in place of the elements while the
	 * layer is minimized, and its width sets the size of the minimized visual extent.
	 */
	private ImageIcon icon = new ImageIcon(getClass().getResource("/com/esri/mo/res/ico/mn/rt_redline.gif"));
	/**
	 * Margin in display units. The expanded visual extent is widened by it, and a quarter of it
	 * (5) offsets the icon when drawing.
	 */
	private int iconMargin = 20;
	private URL folderUrl;
	private String folderName;
	private String details = "";
	public  boolean isOnServerSide = false;
	/**
	 * Running sum of getImageSize() over the FileImageElement elements, kept by addElement,
	 * removeElement and removeAllElements. It never goes below zero.
	 */
	private long totalImageSize ;
	private MapNotesLayer(){}

	public MapNotesLayer(String name) {
		setName(name);
		selectionSymbol = new SimplePolygonSymbol();
		selectionSymbol.setStroke(AoLineStyle.getStroke(1));
		selectionSymbol.setPaint(null);
	}

	/**
	 * The copy takes the name, minimized and selected state, details, parent and folder, and is
	 * always made visible. Elements are cloned one by one; one whose clone throws is skipped, so
	 * the copy may hold fewer elements.
	 */
	public Object clone(){
		MapNotesLayer clone = new MapNotesLayer(getName());
		clone.setVisible(true);
		clone.setMinimized(isMinimized());
		clone.setSelected(isSelected());
		clone.setDetails(getDetails());
		clone.setParent(getParent());

		// An empty filter selects every element of the layer.
		BaseQueryFilter query = new BaseQueryFilter();

		Selectable sel = getSelectableDataset();
		SelectionSet set = sel.select(query);
		// while the toolbar flag is set, the first element is taken without checking hasNext()
		boolean checkclone = MapNotesToolBar.controlFlag != 0;
		if(set!=null){
			if(set.size()>0){
				Iterator iterator = set.iterator();
				while(checkclone||iterator.hasNext()){
					checkclone = (false);
					Element element = (Element)sel.getData((Comparable)iterator.next());
					try{
						clone.addElement((Element)element.clone());
					}catch(Exception e){
						continue ;
					}
				}
			}
		}
		clone.setFolder(folderUrl, folderName);
		return clone;
	}

	/**
	 * Both addElement overloads and removeElement keep totalImageSize in step with the
	 * FileImageElement elements added and removed.
	 */
	public synchronized SelectionSet addElement(Element element) {
		SelectionSet set = super.addElement(element);
		if(element instanceof FileImageElement)
			addToTotalImageSize(((FileImageElement)element).getImageSize());
		return set;
	}

	public synchronized SelectionSet addElement(Element element, int indexOrder) {
		SelectionSet set = super.addElement(element, indexOrder);
		if(element instanceof FileImageElement)
			addToTotalImageSize(((FileImageElement)element).getImageSize());
		return set;
	}

	/**
	 * The size is subtracted even if the element is not in the layer. The clamp in
	 * subtractFromTotalImageSize keeps the total at zero or above.
	 */
	public synchronized void removeElement(Element element) {
		if(element instanceof FileImageElement)
			subtractFromTotalImageSize(((FileImageElement)element).getImageSize());
		super.removeElement(element);
	}

	public synchronized void removeAllElements() {
		super.removeAllElements();
		resetTotalImageSize();
	}

	/**
	 * Removes the mapnotes marked as selected from the MapNotesLayer.
	 */	
	public synchronized void removeSelectedElements() {
		// Elements go through removeElement so the image size total drops for each one. With no
		// selection set nothing is removed.
		SelectionSet set = getSelectionSet();
		if (set == null)
			return;
		Iterator iter = set.iterator();
		// while the toolbar flag is set, the first element is taken without checking hasNext()
		boolean checkclone = MapNotesToolBar.controlFlag != 0;
		while (checkclone||iter.hasNext()) {
			checkclone = (false);
			DataID id = (DataID) iter.next();
			removeElement((Element) set.getTarget().getData(id));
		}
	}
	
	/**
	 * Sets the description of this MapNotesLayer for reference purpose
	 * only: the description is done for a Folder intance at the Esrimap.
	 */
	public void setDetails(String details) {
		this.details = details;
	}

	/**
	 * Gets the description of this MapNotesLayer: the description is done for a 
	 * Folder intance at the Esrimap.
	 */
	public String getDetails() {
		return details;
	}

	/**
	 * Sets the Url of the Esrimap and the name of the Folder to which this
	 * MapNotesLayer is submitted.
	 */	
	public void setFolder(URL url, String folderName) {
		folderUrl = url;
		this.folderName = folderName;
	}	

	/**
	 * @see BaseGraphicsLayer
	 */
	public void recalculateExtent() {
		super.recalculateExtent();
	}

	/**
	 * Submits this MapNotesLayer to a Folder located at the Esrimap. 
	 * @see MapNotesTool MapNotesTool
	 * @see MapNotesToolBar MapNotesToolBar
	 * @param notify  Logs a message telling where the MapNotes were submitted.
	 */
	public void submit(boolean notify){
		Folder folder = null;
		BaseEsrimap esrimap = null;
		try {
			System.out.println(Resource.formatMessage1("MapNotesLayer_folder_url____0_", folderUrl));
			esrimap = new BaseEsrimap(folderUrl);
			folder = new BaseFolderProxy(esrimap, folderName).getFolder();
			if(notify){
				StringTokenizer folderUrlTokens = new StringTokenizer(folderUrl.toString(), "/");
				String prot = folderUrlTokens.nextToken();
				String host = folderUrlTokens.nextToken();
				String url = new StringBuffer().append(prot).append("//").append(host).toString();
				MessageCentre.get().log(this, Resource.formatMessage1("MapNotesLayer_The_MapNotes_have_been_submitted_to__0_", url), MessageCentre.INFO) ;
			}
		} catch (Exception e) {
			MessageCentre.get().log(this, e);
			// Thrown on, so that MapNotesTool.submitSession stops and reports the failure.
			throw new RuntimeException(e.toString());
		}
		
		FolderItems items = folder.getFolderItems();
		// An existing FolderItem with this layer's name is replaced. A failed removal is only
		// logged, and the new item is still added.
		if (items.getFolderItem(getName()) != null) {				
			try {
				items.removeFolderItem(getName());
			}catch (Exception e){
				MessageCentre.get().log(this, e);
				
			}
		}		
		try {
			FolderItem item = new FolderItem(esrimap, folderName, getName());
			System.out.println(Resource.formatMessage1("MapNotesLayer_mapnotes_details____0_", getDetails()));
			item.setDescription(getDetails());
			System.out.println(Resource.formatMessage1("MapNotesLayer_folderItem_description____0_", item.getDescription()));
			items.addFolderItem(item);
			// Element data is attached only after the item is in the folder. Failures here are
			// logged, not thrown.
			com.esri.mo.ui.mapnotes.Util.addFolderItemData(this, item, esrimap, folderName);
		} catch (Exception e) {
			MessageCentre.get().log(this, e);
			
		}
	}

	public void setState(int newState) {
		state = newState;
		
	}
	
	public void setMinimized(boolean b) {
		state = b? minimizedState: expandedState;
	}

	public boolean isMinimized() {
		return (state == minimizedState);
	}

	public void setSelected(boolean b) {
		selected = b;
	}

	public boolean isSelected() {
		return selected;
	}	
	
	/**
	 * Gets a visual (non-spatial) Envelope for this MapNotesLayer: around the
	 * icon while minimized, else around the extent widened by a margin.
	 */
	public Envelope getVisualExtent(Transform tran){
		Rectangle2D.Double rec = getExtent();
		if (rec == null){
			return null;
		}
		// Minimized: a 1 x 1 rectangle at the centre of the extent, inflated by the icon width
		// converted through tran. The extent then follows the icon, not the elements.
		if (isMinimized()) {
			double centerX = rec.x + rec.width/2;
			double centerY = rec.y + rec.height/2;
			double size = 1;
			rec = new Rectangle2D.Double(centerX, centerY, size, size);
			rec = Util.inflate(rec, tran.distance(icon.getIconWidth()));
			return new Envelope(rec.x, rec.y, rec.width, rec.height);
		}
		else {
			// Expanded: the element extent inflated by iconMargin (20) converted through tran.
			rec = Util.inflate(rec, tran.distance(iconMargin));
			return new Envelope(rec.x, rec.y, rec.width, rec.height);
		}
	}
	
	/**
	 * Tells whether the given display point lies within the visual extent
	 * of this MapNotesLayer.
	 */
	public boolean containsVisually(Transform tran, java.awt.Point p){
        // The point is converted through the same transform used for getVisualExtent. A layer with
        // no extent never contains a point.
        com.esri.mo.cs.geom.Point toDisplay = tran.transform(new com.esri.mo.cs.geom.Point(p.x, p.y), null);
        Rectangle2D.Double env = getVisualExtent(tran);		
        if (env == null){
        	return false;
        }
		return env.contains(toDisplay);
	}

	public long getTotalImageSize() {
		return totalImageSize;
	}

	public void resetTotalImageSize() {
		totalImageSize = 0;
	}
	
	public long addToTotalImageSize (long imageSize) {
		totalImageSize += imageSize;
		return totalImageSize;
	}
	
	/**
	 * A subtraction larger than the total leaves zero: 100 - 150 gives 0, not -50.
	 */
	public long subtractFromTotalImageSize (long imageSize) {
		totalImageSize -= imageSize;
		if(totalImageSize < 0)
			resetTotalImageSize();
		return totalImageSize;
	}
	
	/**
	 * This method draws this MapNotesLayer on a specific <code>DisplayArea</code>.
	 * The state of the MapNotesLayer defines whether to draw an icon or the elements.
	 * @param display display area on which the object will be drawn.
	 * @param scale the scale of the map.
	 */
	public void drawWithinScale(DisplayArea display, int scale) {
		// With no extent nothing is drawn, not even the icon or the selection frame.
		if (getExtent() == null){
				return;
		}		
	
		if (state == MapNotesLayer.expandedState) {
			super.drawWithinScale(display,scale);
		}
		if (state != MapNotesLayer.expandedState || MapNotesToolBar.controlFlag != 0) {
			Graphics2D graphics = display.getGraphics();
			Rectangle2D.Double extent = getExtent();
			Transform transform = display.getTransform();
			extent = transform.transform((Envelope) extent);
			AffineTransform aff = display.getInverseTransform().toAffine();
			// correction = 20 / 4 = 5, so the icon is drawn 5 to the right of the extent centre
			// and 5 less in y.
			int correction = iconMargin / 4;
			aff.translate(extent.getX()+extent.getWidth()/2 - icon.getIconWidth()/2 + correction , extent.getY()+extent.getHeight()/2 - icon.getIconHeight()/2 - correction);
			graphics.drawImage(icon.getImage(), aff, null);
		}
		// The selection frame is drawn last, over the elements or the icon.
		if (isSelected()) {
			//Draw selection symbol		  
		    Transform t = display.getInverseTransform();
		    Envelope env = getVisualExtent(t);
			if (env != null) {
				selectionSymbol.draw(env, display.getGraphics(), null); 
			}
		}		
	}
}
