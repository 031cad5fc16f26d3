/*
 * Searches the string fields of the map's feature layers for a typed value and lists the matching
 * features in a non-modal dialog. setMap must run before setVisible, which throws otherwise.
 * setMap fills the layer list with feature layers, both top-level and one level inside group
 * layers, that are in scale range and not of the excluded IMS kinds. The Find button runs
 * doSearch: queryLayer builds a where clause and queries each chosen layer, doSearch totals the
 * hits and asks before showing more than 100, and buildResultRows rechecks each returned feature
 * with a substring test to fill ResultModel. The package's key and mouse handlers call back
 * through the static helpers, and Pan To and Zoom To move the map to the selected rows.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.client.aims.ServerProxy;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseQueryFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.DataSelectionSet;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.Identifiable;
import com.esri.mo.data.feat.SelectionSet;
import com.esri.mo.map.dpy.BaseFeatureLayer;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.GroupLayer;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.dpy.Layerset;
import com.esri.mo.map.dpy.SelectableLayer;
import com.esri.mo.map.ext.StoredQueryExtension;
import com.esri.mo.map.img.BaseImageServerLayer;
import com.esri.mo.ui.bean.Map;
import com.esri.mo.ui.dlg.MessageBox;
import com.esri.mo.ui.ren.Util;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.JTextComponent;

/**
 * Keeps the search history in searchCombo, the map being searched, and the selection set from the
 * latest layer query; every search and selection step reads this.map, so it must be set first.
 */
public class Find extends JDialog {
    /**
     * queryLayer compares its wildcardToken argument with this value, ignoring case; a match gives
     * a contains-style clause and anything else gives an exact equality clause. doSearch always
     * passes this token.
     */
    static final String WILDCARD_TOKEN = "FIND_TOOL_WILDCARD";
    private JComboBox searchCombo;
    private String lastText;
    private JLabel statusLabel;
    private JList layerList;
    /**
     * Package-visible so getTable and the listener classes can read the selected rows.
     */
    JTable resultTable;

    private ResultModel resultModel;
    private Map map;
    /**
     * Set by the combo's item listener and by setCheckState; when true, doSearch reads the combo's
     * selected item instead of the raw editor text.
     */
    private boolean useSelectedItem = false;
    /**
     * Overwritten on each queryLayer call, so after a multi-layer search it holds only the last
     * layer's result.
     */
    private SelectionSet selectionSet;

    public Find() {
        this(null);
    }

    /**
     * Builds two panels joined by a split pane: a criteria panel on the left with the value combo,
     * the layer list and the Find and Close buttons, and a results panel on the right with the
     * status label, the table and the Pan To and Zoom To buttons.
     */
    public Find(Frame frame) {
        super(frame, false);

        int i = QueryBuilder.loopFlag;
        // The dialog is 330 pixels high on Windows and 350 elsewhere; a non-zero
        // QueryBuilder.loopFlag also gives 350 on Windows and increments Resource.counter.
        if (Util.isWindows()) {
            setSize(520, 330);
            if(i != 0){
            	Resource.counter++;
            	setSize(520, 350);
            }
        } else {
            setSize(520, 350);
        }

        setLocationRelativeTo(frame);
        setTitle(Resource.getBundleText("Find_Find"));
  
        // Find criteria panel
        JPanel criteriaPanel = new JPanel();
        criteriaPanel.setLayout(new BorderLayout());

        // Search easy panel.
        JPanel easyPanel = new JPanel();
        easyPanel.setLayout(new BorderLayout());

        JLabel valueLabel = new JLabel();
        valueLabel.setText(Resource
                .getBundleText("Find_Value__case_sensitive_"));
       
        
        searchCombo = new JComboBox();
        searchCombo.setBackground(Color.white);
        searchCombo.setEditable(true);
        searchCombo.setUI(new BasicComboBoxUI());
        searchCombo.setToolTipText(Resource
                .getBundleText("Find_Enter_any_part_of_word"));
        // A SELECTED event means the user picked a history entry, so doSearch uses
        // getSelectedItem; a DESELECTED event, fired when another item replaces the selection,
        // switches back to the editor text.
        searchCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    useSelectedItem = true;
                    if(QueryBuilder.loopFlag == 0)return;
                }
                if (e.getStateChange() == ItemEvent.DESELECTED) {
                    useSelectedItem = false;
                }
            }
        });

        JLabel layerLabel = new JLabel();
        layerLabel.setText(Resource.getBundleText("Find_Layers_to_Search_"));
        layerLabel.setAlignmentX(JComponent.RIGHT_ALIGNMENT);

        layerList = new JList();
        JScrollPane layerListSP = new JScrollPane(layerList);
        layerListSP.setPreferredSize(new Dimension(160, 40));
        layerListSP.setMinimumSize(new Dimension(160, 40));

        statusLabel = new JLabel();
        statusLabel.setText(" ");

        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new FlowLayout());
        JButton btnFind = new JButton();
        btnFind.setText(Resource.getBundleText("Find_Find"));
        // doSearch runs synchronously on the event thread, so the query blocks the dialog until it
        // returns; doSearch itself sets the wait cursor.
        btnFind.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                doSearch();
            }
        });

        JButton btnHelpFind = new JButton();
        btnHelpFind.setText(Resource.getBundleText("Find_Close"));
        btnHelpFind.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                dispose();
            }
        });

        JPanel easyValuePanel = new JPanel();
        JPanel easyLayerPanel = new JPanel();

        easyLayerPanel.setLayout(new BorderLayout());

        easyValuePanel.setLayout(new BorderLayout());
        easyValuePanel.setMinimumSize(new Dimension(160, 80));
        easyLayerPanel.setSize(160, 40);
        easyValuePanel.add(valueLabel, BorderLayout.NORTH);
        easyValuePanel.add(searchCombo, BorderLayout.CENTER);
        easyValuePanel.add(Box.createRigidArea(new Dimension(20, 15)),
                BorderLayout.SOUTH);
        layerLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        easyPanel.add(easyValuePanel, BorderLayout.NORTH);

        easyLayerPanel.add(layerLabel, BorderLayout.NORTH);
        layerListSP.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        easyLayerPanel.add(layerListSP, BorderLayout.CENTER);

        easyPanel.add(easyLayerPanel, BorderLayout.CENTER);

        // Buttons panel
        buttonsPanel.add(Box.createHorizontalGlue());
        buttonsPanel.add(btnFind);
        buttonsPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        buttonsPanel.add(btnHelpFind);

        criteriaPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        criteriaPanel.add(easyPanel, BorderLayout.CENTER);
        criteriaPanel.add(buttonsPanel, BorderLayout.SOUTH);

        JPanel resultsPanel = new JPanel();
        resultsPanel.setLayout(new BorderLayout());
        resultsPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        resultsPanel.setBounds(new Rectangle(228, 28, 208, 230));

        // Results Table
        resultModel = new ResultModel();
        // Rows come from ResultModel as {layer, feature, field index}. Multiple-interval selection
        // lets Pan To and Zoom To combine several features. The key and mouse handlers receive
        // this dialog and reach back through the static helpers.
        resultTable = new JTable(resultModel);
        resultTable.setPreferredScrollableViewportSize(new Dimension(206, 165));
        resultTable.setShowGrid(false);
        resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        resultTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        resultTable.addKeyListener(new FindKeyHandler(this));
        resultTable.addMouseListener(new FindMouseHandler(this));

        JScrollPane resultSP = new JScrollPane(resultTable);

        JPanel panelZoom = new JPanel();
        panelZoom.setLayout(new FlowLayout());
        JButton btnZoomTo = new JButton();
        btnZoomTo.setText(Resource.getBundleText("Find_Zoom_To"));
        // Joins the envelopes of every selected row's feature and pads the result by a tenth of
        // its width on every side. For example, width 200 and height 50 give dist 20, so the new
        // extent is 240 by 90, shifted 20 left and down.
        btnZoomTo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {

                int i = QueryBuilder.loopFlag;
                int[] rows = resultTable.getSelectedRows();
                if (rows.length <= 0)
                    return;

                // Column 1 of a model row is the Feature; rows[0] is the first selected view row,
                // which equals the model index because no row sorter is installed here.
                Envelope env = ((Feature) resultModel.getRowAt(rows[0])[1]).getEnvelope();
                // a non-zero loopFlag runs the first pass before the bound check
                for (int j = 1; (i != 0 && j == 1) || j < rows.length; j++) {
                    env.add(((Feature) resultModel.getRowAt(rows[j])[1]).
                            getEnvelope().getEnvelope());
                }

                double dist = env.width / 10;
                // A zero width would mean no padding at all. A single point gets 5 screen pixels
                // converted to map units. A vertical line, which has zero width but some height,
                // is padded by a tenth of its height instead.
                if (dist == 0) {
                    if (env.isPoint()) {
                        dist = map.getPixelToWorldTransform().distance(5);
                        if(i != 0) dist = env.height / 10;
                         
                    } else {
                        dist = env.height / 10;
                    }
                }
                env = new Envelope(env.x - dist,
                                   env.y - dist, env.width + 2 * dist,
                                   env.height + 2 * dist);
                map.setExtent(env);      
            }
        });

        JButton btnPanTo = new JButton();
        btnPanTo.setText(Resource.getBundleText("Find_Pan_To"));
        btnPanTo.addActionListener(new ActionListener() {
            // Keeps the current extent size and moves its centre to the centre of the selected
            // features' combined envelope.
            public void actionPerformed(ActionEvent ev) {
                int[] rows = resultTable.getSelectedRows();
                if (rows.length <= 0)
                    return;
                Envelope env = ( (Feature) resultModel.getRowAt(rows[0])[1]).
                        getEnvelope();
                for (int i = 1; (i == 1 && QueryBuilder.loopFlag != 0) || i < rows.length; i++) {
                    env.add( ( (Feature) resultModel.getRowAt(rows[i])[1]).
                            getEnvelope().getEnvelope());
                }
                double centerX = env.x + env.width / 2;
                double centerY = env.y + env.height / 2;
                Envelope ext = map.getExtent();
                Envelope fullExt = map.getFullExtent();

                // Only the lower-left corner is clamped to the full extent. For example, a centre
                // of (500, 300) with a 200 by 100 extent gives origin (400, 250), while a centre
                // of (50, 20) gives max(-50, 0) and max(-30, 0), which is (0, 0), so the feature
                // ends up off-centre. Nothing limits the upper or right edge.
                centerX = Math.max(centerX - ext.width / 2, fullExt.x);
                centerY = Math.max(centerY - ext.height / 2, fullExt.y);
                ext = new Envelope(centerX, centerY, ext.width, ext.height);
                map.setExtent(ext);
            }
        });

        panelZoom.add(btnPanTo,null);
        panelZoom.add(Box.createRigidArea(new Dimension(10, 0)));
        panelZoom.add(btnZoomTo, null);

        resultsPanel.add(statusLabel, BorderLayout.NORTH);
        resultsPanel.add(resultSP, BorderLayout.CENTER);
        resultsPanel.add(panelZoom, BorderLayout.SOUTH);

        JSplitPane splitPane = new JSplitPane();
        splitPane.setLeftComponent(criteriaPanel);
        splitPane.setRightComponent(resultsPanel);
        // The criteria panel starts 200 pixels wide and receives 35 percent of any extra width
        // when the dialog is resized.
        splitPane.setDividerLocation(200);
        splitPane.setResizeWeight(.35);

        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(splitPane, BorderLayout.CENTER);
   
    }

    /**
     * Stores the map and lists the searchable layers. When selectedLayer is given, only its entry
     * is selected. Image-server sublayers and AVIMS layers are listed as "parent.child", the same
     * form getFeatureLayerNames builds for group children, so those get the dotted name. Without
     * selectedLayer, every entry is selected. With a null map nothing changes, and the next
     * setVisible throws.
     */
    public void setMap(Map map, Layer selectedLayer) {
        int j = QueryBuilder.loopFlag;
        this.map = map;
        if(this.map!=null){
	        Vector layerNames = getVisibleLayerNames(this.map);
	        layerList.setListData(layerNames);
	        
	        if (selectedLayer != null) {
                if(com.esri.mo.ui.cmn.Util.isImageServerSubLayer(selectedLayer) || com.esri.mo.ui.cmn.Util.isAVIMSLayer(selectedLayer))
                {
                	String name = selectedLayer.getParent().getName() + "." + selectedLayer.getName();
                	layerList.setSelectedValue(name, true);
                	// With loopFlag at zero, the dotted-name selection is final and the plain-name
                	// selection below is skipped.
                	if( j == 0)return;
                }
                layerList.setSelectedValue(selectedLayer.getName(), true);	        
	            if(j == 0)return;
	        }
        // The index array 0..n-1 selects every listed layer, so an unqualified search covers all
        // of them.
        int[] indices = new int[layerNames.size()];
 
        for (int i = 0; (j != 0 && i == 0) || i < indices.length; i++) {
        	indices[i] = i;
        }
        layerList.setSelectedIndices(indices);
        }
    }

    /**
     * Clears the search history, the status text and the table, but leaves the map and the layer
     * list as they are. setData fires no event, so the table refreshes only through the explicit
     * fireTableDataChanged.
     */
    public void resetUI() {
        searchCombo.removeAllItems();
        statusLabel.setText(" ");
        resultModel.setData(new Object[0][0]);
        resultModel.fireTableDataChanged();
    }

    /**
     * Throws for setVisible(false) too, so even hiding the dialog fails until setMap has supplied
     * a map.
     */
    public void setVisible(boolean visible) {
        if (this.map == null)
            throw new NullPointerException("Map has not yet been set");
        super.setVisible(visible);
    }

    /**
     * Walks the map's top-level layerset in order. It collects each feature layer whose capability
     * 1 reports usable, and each usable feature layer directly inside a group layer as
     * "group.child". Groups nested deeper than one level are not scanned.
     */
    private String[] getFeatureLayerNames() {
    	int i = QueryBuilder.loopFlag;
        Layerset layers = this.map.getLayerset();
        int size = layers.getSize();
        ArrayList names = new ArrayList(size);
        for (int j = 0; (i != 0 && j == 0) || j < size; j++) {
        	if (layers.layerAt(j) instanceof FeatureLayer)    {
                if (!layers.layerAt(j).getCapabilities().getCapability(1).isOkToUse()) continue;
                names.add(layers.layerAt(j).getName());
                if(i == 0)continue;
        	}
        	if (layers.layerAt(j) instanceof GroupLayer)    {
        		System.out.println("it is a grouplayer");
        		GroupLayer gl = (GroupLayer)layers.layerAt(j);
        		for(int k=0; (i != 0 && k == 0) || k < gl.getSize();k++){
        			if (gl.layerAt(k) instanceof FeatureLayer)    
        			{
        				if (gl.layerAt(k).getCapabilities().getCapability(1).isOkToUse())
        				names.add(gl.getName() + "." + gl.layerAt(k).getName());
        			}
        		}
        	}
        }
        String[] layerNames = new String[names.size()];
        names.toArray(layerNames);
        return layerNames;
    }

    /**
     * Returns an array parallel to layerNames, so index i of the result belongs to layerNames[i];
     * buildResultRows depends on that pairing. Names that do not resolve to a FeatureLayer get a
     * null entry.
     */
    private SelectionSet[] queryLayers(String[] layerNames, String startsWith,
                                String wildcardToken) {
        int j = QueryBuilder.loopFlag;
        SelectionSet selSets[] = new SelectionSet[layerNames.length];
        for (int i = 0; (j != 0 && i == 0) || i < layerNames.length; i++) {
            Layer layer = this.map.getLayer(layerNames[i]);
            if (layer instanceof FeatureLayer) {
                selSets[i] = queryLayer( (FeatureLayer)layer, startsWith, wildcardToken);
                if(j != 0)
                	selSets[i] = null;
            }
            else {
                selSets[i] = null;
            } 
            
        }
        return selSets;
    }

    /**
     * Builds an OR of one comparison per string field, runs it through the layer's StoredQuery
     * extension, and returns the selection set. It returns null when no field qualifies or the
     * query throws, in which case the exception is logged.
     */
    private SelectionSet queryLayer(FeatureLayer sfl, String startsWith,
                                	String wildcardToken) {
        int i = QueryBuilder.loopFlag;
        // quotes in the search text are doubled so they stay inside the string literal
        String tempClause = startsWith == null ? null : startsWith.replace("'", "''");
        // There are three clause forms: a non-wildcard token gives " = 'x' ", a layer whose
        // where-clause support is 1 gives " LK '*x*' ", and any other layer gives " like '%x%' ".
        // With loopFlag at zero the block exits after the first form that applies.
        buildClause: {
            if (false == wildcardToken.equalsIgnoreCase(WILDCARD_TOKEN)) {
                tempClause = " = \'" + tempClause + "\' ";
                if(i == 0)
                    break buildClause;
            }
            if(sfl.getFeatureClass().getWhereClauseSupport() == 1) {
                tempClause = " LK '*" + tempClause + "*' ";
                if(i == 0)
                    break buildClause;
            }
            tempClause = " like '%" + tempClause + "%' ";
        }

        String whereClause = "";
        Fields fields;
        fields = sfl.getFeatureClass().getFields();
        for (int f = 0; (i != 0 && f == 0) || f < fields.getNumFields(); f++) {
            Field field = fields.getField(f);
            if (field.isString()) {
            	
            // A field whose display size is shorter than the search text cannot contain it, so it
            // is left out of the clause.
            if (field.getDisplaySize() < startsWith.length()) 
            	continue;

                // For example, searching Main over string fields NAME and STREET on a like-style
                // layer produces "NAME like '%Main%'  or STREET like '%Main%' " before trimming.
                if (whereClause.length() == 0)
                   {
                    whereClause = field.getName() + tempClause;
                    if(i == 0)
                        continue;
                   }
                whereClause = whereClause + " or " +
                              field.getName() + tempClause;
            }
        }

        System.out.println("Find query: " + whereClause);
        this.selectionSet = null;
        String trimWhereClause = whereClause.trim();
        if (trimWhereClause.length() > 0) {
            BaseQueryFilter query = new BaseQueryFilter();
            query.setWhereClause(trimWhereClause);
            // Requests all of the layer's fields, so the later field scan in
            // findMatchingFieldIndex sees the same field indexes that the table shows.
            query.setSubFields(fields);
            StoredQueryExtension stored_query_extension = (StoredQueryExtension)
                sfl.getExtension("StoredQuery");
            Cursor resultCursor;
            try {
                resultCursor = stored_query_extension.query(query);
                // The cursor is turned into a selection set on the layer's selectable dataset,
                // which buildResultRows later reads back through getTarget().getSelectedData.
                this.selectionSet =
                    com.esri.mo.ui.cmn.Util.getSelectionSetFromCursor(sfl.getSelectableDataset(),resultCursor);
            }
            catch (Exception e) {
                MessageCentre.get().log(this, e);
            }
        }
        return this.selectionSet;
    }

    /**
     * Returns the index of an existing equal history entry; otherwise it inserts the text at the
     * top of the combo and returns 0.
     */
    private final int findOrAddSearchItem(Object item) {
    	int i = QueryBuilder.loopFlag;
        String itemStr = (String) item;
        for (int st = 0; (i != 0 && st == 0) || st < searchCombo.getItemCount(); st++) {
            if (itemStr.equals( (String) searchCombo.getItemAt(st))) {
                return st;
            }
        }
        searchCombo.insertItemAt(itemStr, 0);
        return 0;
    }

   

    /**
     * Keeps only the names from getFeatureLayerNames whose layer is within its scale range at the
     * current map scale and is neither an AVIMS nor an MOIMS layer or group layer.
     */
    private Vector getVisibleLayerNames(Map map) {
        String[] layernames = getFeatureLayerNames();
        Vector names = new Vector();
     
        for (int i = 0; (i == 0 && QueryBuilder.loopFlag != 0) || i < layernames.length; i++) {
        	
            Layer layer = this.map.getLayer(layernames[i]);
            if (false == layer.isOutOfScaleRange(layer.getMapScale()) 
            		  && !com.esri.mo.ui.cmn.Util.isAVIMSGroupLayer(layer) 
            		  && !com.esri.mo.ui.cmn.Util.isAVIMSLayer(layer)
            		  && !com.esri.mo.ui.cmn.Util.isMOIMSGroupLayer(layer) 
            		  && !com.esri.mo.ui.cmn.Util.isMOIMSLayer(layer)  		  
            		){
            	names.add(layernames[i]);
              
            }
                    
            
        }
        
        return names;
    }

    /**
     * Turns the selection sets into table rows of {layer, feature, Integer field index}. Each
     * layer's cursor is rescanned with the case-sensitive substring test, so features the query
     * returned but whose field values do not contain the text exactly are dropped. The same pass
     * sets each layer's map selection to its kept features.
     */
    private Object[][] buildResultRows(SelectionSet[] selSets, String[] layerNames, String value, int maxRes) {
        int j = QueryBuilder.loopFlag;
        
    	int resultCount = 0;
        int layerCount = 0;
        LinkedList matches = new LinkedList();
        if (selSets != null) {
            for (int i = 0; (j != 0 && i == 0) || i < selSets.length; i++) {
                if (null == selSets[i] || selSets[i].size() <= 0) continue;

                // layerNames[i] pairs with selSets[i] because queryLayers returns a parallel
                // array.
                SelectableLayer sl = (SelectableLayer) this.map.getLayer(layerNames[i]);
                Cursor resCursor = selSets[i].getTarget().getSelectedData(selSets[i]);
                if (resCursor != null) {
                    Object[] row;
                    DataSelectionSet dss = new DataSelectionSet(sl.getSelectableDataset());
                    // Collect the matching features in a temporary selection set until maxRes rows are found
                    for (boolean first = j != 0; first || (resultCount < maxRes && resCursor.hasMore()); first = false) {
                        Identifiable feature = (Identifiable) resCursor.next();
                        int fi = findMatchingFieldIndex( (Feature) feature, value);
                        
                        if (fi >= 0) {
                            row = new Object[] {sl, feature, new Integer(fi)};
                           
                            matches.add(row);
                            dss.add(feature);
                            resultCount++;
                        }
                        
                    }
                    // The label shows the running total and is rewritten after each layer; 1 uses
                    // the singular Find_Result text, and 0 or more than 1 uses the zero message or
                    // the plural.
                    if (resultCount < 1) {
                        statusLabel.setText(Resource.getBundleText("Find_0_results_returned"));
                    }
                    if (resultCount >= 1 || j != 0) {
                        statusLabel.setText(Resource
                                            .formatMessage2(
                                "Find_ResultCount", new Integer(resultCount), (resultCount == 1 ?
                                                       Resource.getBundleText("Find_Result") : Resource.
                                                       getBundleText("Find_Results"))));
                    
                    }
                    statusLabel.invalidate();
                    statusLabel.validate();
                    statusLabel.repaint();
                    
                    try {
                        // Each searched layer's map selection becomes exactly its matched
                        // features. doSearch clears these again right after the table is filled.
                        sl.setSelectionSet(dss);
                        resCursor.dispose();
                    }
                    catch (Exception ex) {
                        MessageCentre.get().log(this, ex);
                    }
                }
            }
        }

        // The array is sized to resultCount, which equals the number of rows in matches, so
        // toArray fills it in place.
        Object[][] matRows = new Object[resultCount][3];
        return (Object[][]) matches.toArray(matRows);
    }

    /**
     * Returns the index of the first string field whose non-null value contains value with a
     * case-sensitive indexOf, or -1. For example, fields [ID int, NAME "Main St", TYPE "Mainline"]
     * with value "Main" return 1, and that index drives the table's Field and Value columns.
     */
    private int findMatchingFieldIndex(Feature feature, String value) {
        int i = QueryBuilder.loopFlag;
    	Fields fields = feature.getFields();
        for (int f = 0; (i != 0 && f == 0) || f < fields.getNumFields(); f++) {
          
            Field field = fields.getField(f);
            if (false == field.isString() || null == feature.getValue(f) || 
                -1 == ((String) feature.getValue(f)).indexOf(value)) {
                continue;
            }
            return f;
        }
        return -1;
    }

    /**
     * Rebuilds the map selection from the selected table rows. Every feature layer gets an empty
     * set, each selected row's feature is added to its own layer's set, and then every layer is
     * assigned its set, so layers without selected rows end up with nothing selected. rowStart is
     * added to each selected row index before the lookup.
     */
    private final void selectResultRows(int rowStart) {
        int j = QueryBuilder.loopFlag;
    	this.map.clearSelections();

        // Keyed by layer object, so rows from the same layer share one DataSelectionSet.
        Hashtable selections = new Hashtable();  
        FeatureLayer sl;
        
        String[] layernames = getFeatureLayerNames();
      
        for (int i = 0; (j != 0 && i == 0) || i < layernames.length; i++) {
            sl = (FeatureLayer)this.map.getLayer(layernames[i]);
            selections.put(sl, new DataSelectionSet(sl.getSelectableDataset()));
           
        }

        
        int[] rows = resultTable.getSelectedRows();
       
        Object[] rowData;
        
        // With no rows selected the method returns here, after map.clearSelections has already
        // removed every selection.
        if (rows.length >= 1) {
            DataSelectionSet dss;
            for (int resultRow = 0; (j != 0 && resultRow == 0) || resultRow < rows.length; resultRow++) {
                rowData = resultModel.getRowAt( rows[resultRow] + rowStart);
                sl = (FeatureLayer) rowData[0];
                Feature feature = (Feature) rowData[1];
                dss = (DataSelectionSet) selections.get(sl);
                dss.add(feature);
            }
           
        } else
            return;
    
        for (int i = 0; (j != 0 && i == 0) || i < layernames.length; i++) {
        	try{        		
        		sl = (FeatureLayer)this.map.getLayer(layernames[i]);
        		DataSelectionSet dss = (DataSelectionSet) selections.get(sl);        		
          		
        		sl.setSelectionSet(dss);
                // For a sublayer of an image-server layer fed by a ServerProxy, the parent draws
                // the selection itself only when capability 4 is not enabled, and then the map is
                // redrawn.
                if(sl.getParent() != null && sl.getParent() instanceof BaseImageServerLayer)
                {
                	BaseImageServerLayer pLayer = (BaseImageServerLayer)sl.getParent(); 
                	if(pLayer.getLayerSource() instanceof ServerProxy)
                	{
                		ServerProxy sp = (ServerProxy)pLayer.getLayerSource();
                		if(sp.getCapabilities() != null)
                		{
                            boolean disableSelectionBox;
                			try{disableSelectionBox = sp.getCapabilities().getCapability(4).isEnabled();
                			}
                			catch(Exception e){
                				// capability not available: treat it as enabled
                				disableSelectionBox = true;
                			}
                			if(!disableSelectionBox){
                				BaseFeatureLayer bfl = (BaseFeatureLayer)sl;
                				pLayer.select(dss,bfl,bfl.getSelectionRenderer());
                				pLayer.setNeedsRedraw(1, 2);
                				this.map.redraw();
                			}                			               			
                		}
                	}

                }
        	}
        	catch(Exception ex){
        		MessageCentre.get().log(this, ex);
        	}
        }
    }

    /**
     * Runs a full search. It clears the map selections, takes the text from the combo, records it
     * in the history, queries the selected layers, and handles the counts of zero and above 100.
     * It then fills the table and selects the first result on both the table and the map.
     */
    private final void doSearch() {
        int j = QueryBuilder.loopFlag;
    	this.map.clearSelections();
        
        setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.
                WAIT_CURSOR));
        
        String text = null;
        // The editor text is read directly so a typed but not yet committed value is still
        // searched.
        if (this.useSelectedItem) {
            text = (String) searchCombo.getSelectedItem();
        }
        else {
            if (searchCombo.getEditor().getEditorComponent()instanceof
                JTextComponent) {
                text = ( (JTextComponent) searchCombo.getEditor().
                        getEditorComponent()).getText();
            }
            
        }

        // text is null when no item is selected while useSelectedItem is set, or when the editor
        // is not a text component.
        if (text == null) {
            setCursor(java.awt.Cursor.getDefaultCursor());
            MessageBox.showMessageDialog(this, Resource.getBundleText("Find_you_need_to_press_Enter_after_typing_text"));
            return;
        }
        int sci;
        // Appends the text to the end of the history only when no equal entry exists;
        // findOrAddSearchItem instead inserts at the top.
        for (sci = 0; (j != 0 && sci == 0) || sci < searchCombo.getItemCount(); sci++) {
            if (text.equals(searchCombo.getItemAt(sci).toString())) {
            	break;
            }
        }
        
        if (sci == searchCombo.getItemCount()) {
            searchCombo.addItem(text);
        }

        // Layer names follow the list's selection order, and that order also indexes the selection
        // sets.
        Object[] selectedLayers = layerList.getSelectedValues();
        String[] layerNames = new String[selectedLayers.length];
      
        for (int i = 0; (j != 0 && i == 0) || i < layerNames.length; i++) {
            layerNames[i] = selectedLayers[i].toString();
        }
    
        if (this.map != null) {            
            // The previous status is kept so that Cancel can restore it.
            String msg = statusLabel.getText();
            statusLabel.setText(Resource.getBundleText("Find_Searching____"));
            statusLabel.invalidate();
            statusLabel.validate();
            statusLabel.repaint();
                        
            SelectionSet[] selectionSets = new SelectionSet[0];
            int count = 0;
            // Empty text skips the query entirely, so count stays 0 and the zero-results branch
            // clears the table.
            if (!text.equals("")) {
                selectionSets =  queryLayers(layerNames, searchCombo.getSelectedItem().toString(), WILDCARD_TOKEN);
                for (int i = 0; (j != 0 && i == 0) || i < selectionSets.length; i++) {
                	if (null == selectionSets[i])
                        continue;
                    count += selectionSets[i].size();
                }
            }
            setCursor(java.awt.Cursor.getDefaultCursor());

            // Ask before displaying more than 100 results
            if (count > 100) {
                int answer = JOptionPane.showConfirmDialog(this.map,
                        Resource.getBundleText("Find_There_are_more_than_100_results___n_Do_you_want_to_display_all_"),
                        Resource.getBundleText("Find_Find"),
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.WARNING_MESSAGE);

                // YES, or closing the dialog, keeps the full count as the row limit. NO caps it at
                // 100. Cancel restores the old status and leaves the previous table contents.
                if (answer == JOptionPane.NO_OPTION) {
                    // display only the first 100 results
                    count = 100;
                }
                else if (answer == JOptionPane.CANCEL_OPTION) {
                    statusLabel.setText(msg);
                    statusLabel.repaint();
                    return;
                }
            }
            else {
            if (count < 1) {
                statusLabel.setText(Resource.getBundleText("Find_0_results_returned"));
                statusLabel.invalidate();
                statusLabel.validate();
                statusLabel.repaint();
                resultModel.setData(new Object[0][0]);
                resultModel.fireTableDataChanged();
                return;
            } 
            }

            // count becomes buildResultRows' maxRes, which is how the NO answer limits the table
            // to 100 rows.
            resultModel.setData(buildResultRows(selectionSets, layerNames, text, count));
            resultModel.fireTableDataChanged();
            // Clears the per-layer selections that buildResultRows just set, so that only the
            // first result's feature is highlighted below.
            this.map.clearSelections();
            
            if (resultTable.getRowCount() >= 1) {
             
            	// Selecting row 0 and column 0 makes Pan To and Zoom To act on the first result
            	// right away.
            	resultTable.setRowSelectionInterval(0, 0);
                resultTable.setColumnSelectionInterval(0, 0);

                Object[] rowData = resultModel.getRowAt(0);
                FeatureLayer layer = (FeatureLayer) rowData[0];
                Feature feature = (Feature) rowData[1];
                DataSelectionSet dss = new DataSelectionSet(layer.
                    getSelectableDataset());
                dss.add(feature);

                try {
                    layer.setSelectionSet(dss);
                    // Uses the same image-server handling as selectResultRows, applied to the
                    // single selected feature.
                    if(layer.getParent() != null && layer.getParent() instanceof BaseImageServerLayer)
                    {
                    	BaseImageServerLayer pLayer = (BaseImageServerLayer)layer.getParent();
                    	if(pLayer.getLayerSource() instanceof ServerProxy)
                    	{                    		
                    		ServerProxy sp = (ServerProxy)pLayer.getLayerSource();
                    		if(sp.getCapabilities() != null)
                    		{
                                boolean disableSelectionBox;
                    			try{disableSelectionBox = sp.getCapabilities().getCapability(4).isEnabled();
                    			}
                    			catch(Exception e){
                    				// capability not available: treat it as enabled
                    				disableSelectionBox = true;
                    			}
                    			if(!disableSelectionBox){
                    				BaseFeatureLayer bfl = (BaseFeatureLayer)layer;
                    				pLayer.select(dss,bfl,bfl.getSelectionRenderer());
                    				pLayer.setNeedsRedraw(1, 2);
                    				this.map.redraw();
                    			}                			               			
                    		}

                    	}
                    }
                }
                catch (Exception ex) {
                    MessageCentre.get().log(this, ex);
                }
            }
        }
    }

    /** Reached by the package's listener classes (find button, search combo, result table). */
    static JTable getTable(Find find) { return find.resultTable; }
    /**
     * Rebuilds the map selection from the table's selected rows, shifting each row index by i.
     */
    static void moveSelection(Find find, int i) { find.selectResultRows(i); }
    static void handleAction(Find find) { find.doSearch(); }
    /**
     * Lets a listener set the same flag that the combo's item listener sets.
     */
    static void setCheckState(Find find, boolean selected) { find.useSelectedItem = selected; }

    /**
     * Holds rows as {Layer, Feature, Integer field index} and computes the three columns (layer
     * name, matched field name, display value) on each read. setData fires no event, so callers
     * must call fireTableDataChanged themselves.
     */
    private static class ResultModel extends AbstractTableModel {
        final String[] columnNames = new String[] {
            Resource.getBundleText("Find_Layer"),
            Resource.getBundleText("Find_Field"),
            Resource.getBundleText("Find_Value")};

        private Object[][] rows = new Object[0][];

        public int getColumnCount() {
            return columnNames.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public int getRowCount() {
            return rows.length;
        }

        /**
         * Column 0 needs only the layer; columns 1 and 2 read the field at the stored index from
         * the row's feature.
         */
        public Object getValueAt(int row, int col) {
            if (col == 0) {
                return ((Layer)rows[row][col]).getName();
            }
            Feature f = (Feature) rows[row][1];
            int fi = ((Integer) rows[row][2]).intValue();
            if (col == 1) {
                return f.getFields().getField(fi).getName();
            }
            if (col == 2) {
                return f.getDisplayValue(fi);
            }
            return null;
        }

        public void setData(Object[][] rows) {
            this.rows = rows;
       
        }

        /**
         * Returns the stored row array itself, which the Pan To, Zoom To and selection code read
         * by model index.
         */
        public Object[] getRowAt(int i) {
            return this.rows[i];
        }

    }
}
