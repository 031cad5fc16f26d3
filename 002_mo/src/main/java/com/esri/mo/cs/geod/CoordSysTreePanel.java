/*
 * Builds a two-tab Swing panel for picking a coordinate system. The first tab splits a category
 * tree from GeodeticDatabase on the left against a detail form on the right. The second tab holds
 * a CoordSysDesignerPanel. Selecting a tree leaf runs showCoordinateSystem, which loads the system
 * into selectedSystem, fills the labels, swaps in the datum or sphere combo, selects matching
 * entries and lists the projection parameters. Selections in the datum combos and the
 * transformation combo trigger listeners that rebuild the transformation choices and the method
 * text. getSystem reads selectedSystem or the designer, depending on which tab is showing.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

/** 
 *  Panel for choosing a coordinate system from a category tree or designing a custom one.
 */

public class CoordSysTreePanel extends JPanel implements GeoDialogInfo {  	

 /** 
  * @return The chosen ReferencedCoordinateSystem.  
  */

 public ReferencedCoordinateSystem getSystem() {
  // Tab 0 is the split pane added first in the constructor, and any other index is the designer
  // tab. The result follows the visible tab, and it is null on tab 0 after a branch is selected.
  if (tabbedPane.getSelectedIndex() == 0) {
  	return selectedSystem;
  }
 	return designerPanel.getSystem();
 }   
  
 /**
  * The unit getters return null and the setters ignore their argument, so the angular unit combo's
  * choice is never read back through these methods.
  */
 public Unit getAngularUnit() {
 	return null;
 }
 
 public Unit getLinearUnit() {
 	return null;
 }

 public void setAngularUnit(Unit unit) { 
 }
 
 public void setLinearUnit(Unit unit){ 	
 }
 
private JComboBox angularUnitCombo, datumCombo, sphereCombo, transformationCombo;
private JLabel angularUnitLabel, transformationLabel, transformationMethodLabel, remarksLabel;
private JTree categoryTree; 
private JPanel detailPanel, selectionPanel, parametersPanel;
private JLabel datumTransformationIdLabel, coordSysIdLabel, ellipsoidLabel, 
                                  projectionLabel;          
/**
 * Set by showCoordinateSystem, cleared when a non-leaf is selected, and read by getSystem.
 */
private ReferencedCoordinateSystem selectedSystem; 
private CoordSysDesignerPanel designerPanel;
private JTabbedPane tabbedPane;    

public CoordSysTreePanel() {	
 setLayout(new BorderLayout());    	 
 categoryTree = new JTree(GeodeticDatabase.getDatabase().categoryTree().getRoot());
 // A non-positive row height makes JTree ask the cell renderer for each row's height.
 categoryTree.setRowHeight(-1);
	// Style the lines between branches
 categoryTree.putClientProperty("JTree.lineStyle", "Angled");
	// Use a custom leaf icon
 DefaultTreeCellRenderer cellrenderer = new DefaultTreeCellRenderer();
 cellrenderer.setLeafIcon(new ImageIcon(getClass().getResource("/com/esri/mo/res/ico/ShapeLayer16c.gif")));
 categoryTree.setCellRenderer(cellrenderer);
 categoryTree.setEditable(false);
 categoryTree.addTreeSelectionListener(new TreeSelectionListener() {
  public void valueChanged(TreeSelectionEvent event) {
   // Only leaf nodes carry a table name and key to load. A branch or an emptied selection hides
   // the details and clears selectedSystem.
   CategoryNode lpc = (CategoryNode)categoryTree.getLastSelectedPathComponent();
   if (lpc != null && lpc instanceof CategoryLeafNode) {
    CategoryLeafNode oel = (CategoryLeafNode)lpc;
    showCoordinateSystem(oel.getTable(), oel.getKey());
    detailPanel.setVisible(true);
    // validate is called after each visibility change so the layout is recomputed at once.
    detailPanel.validate();
   } else {
    detailPanel.setVisible(false);
    detailPanel.validate();
    selectedSystem = null; 
   }
  }
 });
 // With single selection, the last selected path component is the only selected node.
 categoryTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
 tabbedPane = new JTabbedPane();
 JScrollPane treePanel = new JScrollPane();
 treePanel.getViewport().add(categoryTree, null);
 JSplitPane split = new JSplitPane();
 split.setPreferredSize(new Dimension(500, 300));
 split.add(treePanel, JSplitPane.LEFT);
 detailPanel = new JPanel();
 detailPanel.setLayout(new BoxLayout(detailPanel, BoxLayout.Y_AXIS));
 selectionPanel = new JPanel();
 JPanel outer = new JPanel();
 outer.setLayout(new BoxLayout(outer, BoxLayout.Y_AXIS));
 selectionPanel.setLayout(new BoxLayout(selectionPanel, BoxLayout.Y_AXIS));
 outer.add(new JLabel(""));
 angularUnitLabel = new JLabel("<html><i>" + Resource.getBundleText("CSTPUnits") + "</i>", JLabel.LEFT);
 // An X alignment of 1 right-aligns these components within the vertical BoxLayout.
 angularUnitLabel.setAlignmentX(1f);
 angularUnitCombo = new JComboBox();
 angularUnitCombo.setMaximumRowCount(10);
 // A heavyweight popup can draw over heavyweight components that a lightweight one would sit
 // beneath.
 angularUnitCombo.setLightWeightPopupEnabled(false);
 JLabel datumLabel = new JLabel("<html><i>" + Resource.getBundleText("CSTPDatum") + "</i>", JLabel.LEFT);
 datumLabel.setAlignmentX(1f);
 try {
   // The datum combo comes from the geographic coordinate system table, with this panel passed to
   // createComponent.
   datumCombo = (JComboBox)GeodeticDatabase.getDatabase().getGeographicCoordinateSystemTable().createComponent(this);
   sphereCombo = new JComboBox();
   Iterator gcsi = GeodeticDatabase.getDatabase().getGeographicCoordinateSystemTable().iterator();
   DefaultComboBoxModel model = new DefaultComboBoxModel();
   // The loop runs until the iterator is exhausted, then installs the model and breaks. Only
   // systems whose ellipsoid is a sphere reach sphereCombo.
   for (boolean tk = true; tk; ) {
     if (gcsi.hasNext()) {
       GeographicCoordinateSystem gcs = (GeographicCoordinateSystem)gcsi.next();
       if (gcs.getEllipsoid().isSphere()) {
         model.addElement(gcs);
       }
     } else {
       sphereCombo.setModel(model);
       break;
  }
  }
 } catch (Exception exc) {
   // A failure here is only printed, and construction goes on.
   exc.printStackTrace();
 }
 datumCombo.setMaximumRowCount(10);
 datumCombo.setLightWeightPopupEnabled(false); 
 transformationLabel = new JLabel(
  "<html><i>" + Resource.getBundleText("CSTPTransformation") + "</i>", JLabel.LEFT);
 transformationLabel.setAlignmentX(1f);
 transformationCombo = new JComboBox();
 transformationCombo.setMaximumRowCount(10);
 transformationCombo.setLightWeightPopupEnabled(false);	
 // The add order fixes the indexes: label 0, datum combo 1, transformation label 2, transformation
 // combo 3, unit label 4, unit combo 5. showCoordinateSystem swaps the child at index 1.
 selectionPanel.add(datumLabel);	 
 selectionPanel.add(datumCombo);
 selectionPanel.add(transformationLabel);
 selectionPanel.add(transformationCombo);
 selectionPanel.add(angularUnitLabel);
 selectionPanel.add(angularUnitCombo);
 outer.add(new JLabel(" "));
 JPanel pp = new JPanel();
 // Each row pairs an italic title with an initially empty value label that showCoordinateSystem
 // fills in.
 pp.add( new JLabel("<html><i>" + Resource.getBundleText("CSTPRemarks") + " </i>", JLabel.LEFT)); 
 pp.setLayout(new BoxLayout(pp, BoxLayout.X_AXIS));
 remarksLabel = new JLabel("", JLabel.LEFT);
 pp.add(remarksLabel);
 outer.add(pp); 
 pp = new JPanel();
 pp.add(new JLabel(
  "<html><i>" + Resource.getBundleText("CSTPTransformationMethod") + " </i>", JLabel.LEFT));
 pp.setLayout(new BoxLayout(pp, BoxLayout.X_AXIS));
 transformationMethodLabel = new JLabel("", JLabel.LEFT);
 pp.add(transformationMethodLabel);
 outer.add(pp);
 pp = new JPanel();
 pp.add(new JLabel(
  "<html><i>" + Resource.getBundleText("CSTPCoordinateSystemID") + " </i>", JLabel.LEFT));
 pp.setLayout(new BoxLayout(pp, BoxLayout.X_AXIS));
 coordSysIdLabel = new JLabel("", JLabel.LEFT);
 pp.add(coordSysIdLabel);
 outer.add(pp);
 pp = new JPanel();
 pp.add(new JLabel(
  "<html><i>" + Resource.getBundleText("CSTPDatumTransformationID") + " </i>", JLabel.LEFT));
 pp.setLayout(new BoxLayout(pp, BoxLayout.X_AXIS));
 datumTransformationIdLabel = new JLabel("",JLabel.LEFT);
 pp.add(datumTransformationIdLabel);
 outer.add(pp);
 pp = new JPanel();
 pp.add(new JLabel(
  "<html><i>" + Resource.getBundleText("CSTPEllipsoid") + " </i>", JLabel.LEFT));
 pp.setLayout(new BoxLayout(pp, BoxLayout.X_AXIS));
 ellipsoidLabel = new JLabel("", JLabel.LEFT);
 pp.add(ellipsoidLabel); 
 outer.add(pp); 
 pp = new JPanel();
 JLabel projectionTitleLabel = new JLabel(
  "<html><i>" + Resource.getBundleText("CSTPProjection") + " </i>", JLabel.LEFT);
 pp.setLayout(new BoxLayout(pp, BoxLayout.X_AXIS));
 pp.add(projectionTitleLabel);
 projectionLabel = new JLabel("", JLabel.LEFT);
 pp.add(projectionLabel);
 outer.add(pp);
 parametersPanel = new JPanel();
 parametersPanel.setLayout(new BoxLayout(parametersPanel, BoxLayout.Y_AXIS));
 outer.add(parametersPanel);
 detailPanel.add(selectionPanel);		
 detailPanel.add(outer);
 // A JPanel defaults to FlowLayout, so wrapping detailPanel keeps it at preferred size inside the
 // scroll viewport.
 JPanel FINALpanel = new JPanel();
 FINALpanel.add(detailPanel);
 JScrollPane jsp = new JScrollPane();
 jsp.getViewport().add(FINALpanel, null);
 split.add(jsp, JSplitPane.RIGHT);
 // The standard tab is added first, giving it index 0 as getSystem expects.
 tabbedPane.add(split, Resource.getBundleText("CSTPStandard"));
 designerPanel = new CoordSysDesignerPanel(); 
 tabbedPane.add(designerPanel, Resource.getBundleText("CSTPCustom"));
 add(tabbedPane, BorderLayout.CENTER);		
	// Add listeners   	
 datumCombo.addActionListener(this.new DatumSelectionListener());
 // Each datum combo gets its own listener instance, and both listeners rebuild the shared
 // transformationCombo.
 sphereCombo.addActionListener(this.new DatumSelectionListener());
 transformationCombo.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent event) {
   JComboBox box = (JComboBox)event.getSource();
   // The instanceof test also skips a null selection, for example when the model is empty.
   if (box.getSelectedItem() instanceof ReferencedDatum) {
   	ReferencedDatum rd = (ReferencedDatum)box.getSelectedItem();
    transformationMethodLabel.setText(rd.getDatumTransformation().getDescription());
   } 
  }
 });	
 // The details stay hidden until a leaf is selected.
 detailPanel.setVisible(false);
 setVisible(true);
 validate();
}

/**
 * Looks up the named row in the named set table and refreshes every detail control from it. If the
 * lookup throws, the trace is printed and selectedSystem is left null.
 */
void showCoordinateSystem(String tableName, String rowName) {
 GeodeticDatabase gdb = GeodeticDatabase.getDatabase();
	// Get the object from the database.
 CoordinateSystemSetTable objectTable = gdb.getCoordinateSystemSetTable(tableName);
 selectedSystem = null;
 try {
  selectedSystem = (ReferencedCoordinateSystem)objectTable.getObject(rowName);
 } catch (Exception e) {
  e.printStackTrace();
 }	
	// Figure what units are possible.
 DefaultComboBoxModel model = new DefaultComboBoxModel();
 // Linear-unit systems hide the angular unit controls. Otherwise the combo is refilled with
 // descriptions of the FactorBasedUnit entries, and the selection below is then made by
 // description string.
 if (selectedSystem.getUnit() instanceof LinearUnit) {
  angularUnitCombo.setVisible(false);
  angularUnitLabel.setVisible(false);
 } else {
  Iterator cti = gdb.iterator(gdb.getAngularUnitTable());
  for (boolean tk = true; tk; ) {
   if (cti.hasNext()) {
    Unit cu = (Unit)cti.next();
    if (cu instanceof FactorBasedUnit) {
     model.addElement(cu.getDescription());
    }
   } else {
    angularUnitCombo.setModel(model);
    angularUnitCombo.setEnabled(true);
    angularUnitCombo.setVisible(true);
    angularUnitLabel.setVisible(true);
    break;    
   }
  }
 }
 angularUnitCombo.setSelectedItem(
  selectedSystem.getUnit().getDescription());
	// Fill in the labels.
 if (selectedSystem.getLongDescription().length() < 2) {
  remarksLabel.setText(selectedSystem.getDescription());	
 } else {
  remarksLabel.setText(selectedSystem.getLongDescription());
 }
 ReferencedDatum rd = selectedSystem.getReferencedDatum();
	// Show the datum transformation ID.
 int dtid = rd.getDatumTransformationID();
 // 0 shows the undefined text, -1 shows the none-needed text, and any other value shows its
 // number, for example 1234 shows as "1234".
 if (dtid == 0) {
  datumTransformationIdLabel.setText(Resource.getBundleText("CSTPUndefined"));	
 } else if (dtid == -1) {
  datumTransformationIdLabel.setText(Resource.getBundleText("CSTPNoneNeeded"));
 } else {
  datumTransformationIdLabel.setText(Integer.toString(dtid));
 }
	// Show the coordinate system ID.
 int csid = selectedSystem.getCoordSysID();
 if (csid == 0) {
  coordSysIdLabel.setText(Resource.getBundleText("CSTPUndefined"));
 } else {
  coordSysIdLabel.setText(Integer.toString(csid));
 }
	// Fill in the relevant combos.
 Ellipsoid ellipsoid = selectedSystem.getEllipsoid();
 ellipsoidLabel.setText(ellipsoid.getDescription());
 projectionLabel.setText(selectedSystem.getProjection().getDescription());
 JComboBox activeDatumCombo = null;
 Projection pj = selectedSystem.getProjection();
 // Index 1 always holds whichever datum combo was placed there last. It is replaced by datumCombo
 // for projections with an ellipsoidal solution, and by sphereCombo otherwise.
 selectionPanel.remove(1);
 if (pj.hasEllipsoidalSolution()) {
  selectionPanel.add(datumCombo, 1);		
  activeDatumCombo = datumCombo;
 } else {
  selectionPanel.add(sphereCombo, 1);
  activeDatumCombo = sphereCombo;
 }
 // The datum name is cut at its first dash, so "ABC-XYZ" becomes "ABC" and is matched exactly
 // against the entries; the first match wins. JComboBox.setSelectedItem fires an action event, so
 // DatumSelectionListener rebuilds transformationCombo before the loop below reads it. If nothing
 // matches, the combo keeps its previous model.
 String th = rd.getName().toString();
 int dash = th.indexOf('-');
 if (dash != -1) {
  th = th.substring(0, dash);
 }
 for (int ix = 0; ix < activeDatumCombo.getItemCount(); ++ix) {
  GeographicCoordinateSystem gcss = (GeographicCoordinateSystem)activeDatumCombo.getItemAt(ix);
  if (!(gcss.getName().equals(th))) {
   continue;
  }
  activeDatumCombo.setSelectedItem(gcss);
  break;  
 }
	// Select the right datum transformation.
 for (int ix = 0; ix < transformationCombo.getItemCount(); ++ix) {
  ReferencedDatum trd = (ReferencedDatum)transformationCombo.getItemAt(ix);
  if (rd.getName().equals(trd.getName())) {
   // Selection is by the ReferencedDatum object itself, matching the combo's items.
   transformationCombo.setSelectedItem(trd);
   break;
  }
 }
	// Fill in the projection parameter panel.
 parametersPanel.removeAll();
 ProjectionSchema pjs = pj.getFactory();
 Unit firstUnit = null, secondUnit = null;
 if (pjs != null) {
  // Parameter 0 is shown as the first unit. Parameter 1 is the second unit, replaced by the
  // system's linear unit when the names differ. Later parameters are converted with both units and
  // formatted with at most 8 fraction digits, so 0.123456789 shows as 0.12345679.
  for (int ix = 0; ix < pjs.getNumberOfParameters(); ++ix) {
   Parameter rs = pjs.getParameterSchema(ix);		
   Object value = pj.getParameterValue(ix);
   // A parameter with a null value or schema gets no row, yet the index still advances, so the
   // unit roles stay tied to positions 0 and 1.
   if (value != null && rs != null) {
    JPanel pp = new JPanel();
    pp.setLayout(new BoxLayout(pp, BoxLayout.X_AXIS));
    StringBuffer buffer = new StringBuffer("<html><i>");
    buffer.append(rs.getDescription());
	buffer.append("</i>");
	pp.add(new JLabel(buffer.toString(), JLabel.LEFT));
    if (ix == 0) {
     firstUnit = (Unit)value;
     pp.add(new JLabel(value.toString(), JLabel.LEFT));
    } else if (ix == 1) {
     secondUnit = (Unit)value;
     if (selectedSystem.getUnit() instanceof LinearUnit) {
      LinearUnit cu = (LinearUnit)selectedSystem.getUnit();	
	  if (!(cu.getName().equals(secondUnit.getName()))) {
	   secondUnit = cu;
	  }
     } 
     pp.add(new JLabel(secondUnit.toString(), JLabel.LEFT));
    } else {
     try {
      String sval = rs.convertFrom(
       value, firstUnit, secondUnit);
      DecimalFormat df = new DecimalFormat();
      df.setMaximumFractionDigits(8);
      sval = df.format(Double.parseDouble(sval));
      // DecimalFormat groups digits per locale, so 500000 shows as 500,000 where commas are used.
      // A failed conversion or parse leaves the row with only its title.
      pp.add(new JLabel(sval, JLabel.LEFT));
     } catch (Exception exc) {
     }
    }
    parametersPanel.add(pp);
   }
  }
 }
}

/**
 * Handles changes to datums, changes available options for datum transformation.
 */

 class DatumSelectionListener implements ActionListener {
  public void actionPerformed(ActionEvent event) {
   // Rebuilds the transformation choices from referenced-datum rows whose names start with the
   // selected system's name.
   GeographicCoordinateSystem gcs = (GeographicCoordinateSystem)
    ((JComboBox)event.getSource()).getSelectedItem();
   String th = gcs.getName();
   int ix = th.indexOf('@');
   GeodeticDatabase gdb = GeodeticDatabase.getDatabase();
   GeodeticTable objectTable = gdb.getReferencedDatumTable();
   Iterator rows = gdb.rowIterator(objectTable);
   DefaultComboBoxModel model = new DefaultComboBoxModel();	 
   for (boolean tk = true; tk; ) {
    if (rows.hasNext()) {
     GeodeticRow row = (GeodeticRow)rows.next();
     // For the selected name "ABC", the rows "ABC" and "ABC-1" qualify, while "ABC@2" is dropped
     // below.
     if (row.getName().startsWith(th)) {
      int ixx = row.getName().indexOf('@');
      // Skip '@' variants unless the selected name has one itself.
      if (ix == -1 && ixx != -1) continue;
      try {
       // Rows whose object cannot be created are left out without notice.
       Object rd = objectTable.createObject(row);
       model.addElement(rd);
      } catch (Exception exc) {
      }
     }      
    } else {
     break;
    }
   }	
   transformationCombo.setModel(model);
   // Fewer than two options leaves nothing to choose, so the combo and its label are hidden.
   if (transformationCombo.getItemCount() < 2) {
    transformationCombo.setVisible(false);
    transformationLabel.setVisible(false);
   } else {
	transformationCombo.setVisible(true);
	transformationLabel.setVisible(true);  
   } 
  }
 }

/**
 * Static accessors through which the separate listener classes (TreeSelectionHandler,
 * GeographicSystemListener, DatumDescriptionListener) reach the parts of a panel.
 */
static JTree getTree(CoordSysTreePanel p) {
 return p.categoryTree;
}

static JPanel getDetailsPanel(CoordSysTreePanel p) {
 return p.detailPanel;
}

/**
 * Sets the field directly, without refreshing any of the labels that showCoordinateSystem fills.
 */
static void setSelectedObject(CoordSysTreePanel p, ReferencedCoordinateSystem system) {
 p.selectedSystem = system;
}

static JComboBox getDatumBox(CoordSysTreePanel p) {
 // Returns the transformation combo, whose items are ReferencedDatum objects.
 return p.transformationCombo;
}

static JLabel getDatumLabel(CoordSysTreePanel p) {
 // Returns the title label shown beside the transformation combo.
 return p.transformationLabel;
}

static JLabel getTransformationLabel(CoordSysTreePanel p) {
 // Returns the label that shows the selected datum transformation's description.
 return p.transformationMethodLabel;
}
}
