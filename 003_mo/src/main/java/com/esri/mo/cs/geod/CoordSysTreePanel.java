/*
 * Shows a tree of coordinate-system categories next to a details pane, with a second tab that
 * holds a designer panel for custom systems. loadSystem fetches one system from the shared
 * geodetic database by set name and system name, and keeps it in the system field. It then
 * rewrites the detail labels, the unit choices, the datum selectors and the projection parameter
 * rows from that system. The constructor places the geographic combo at index 1 of the selector
 * panel, and loadSystem swaps that slot between the geographic combo and a sphere-only combo.
 * getSystem returns the loaded system on the first tab and the designer's system on any other tab.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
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
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

public class CoordSysTreePanel extends JPanel implements GeoDialogInfo{
	
	private JTabbedPane tabbedPane;
	private CoordSysDesignerPanel customPanel;
	/**
	 * Holds the system from the last loadSystem call; getSystem returns it while the standard tab
	 * is selected.
	 */
	private ReferencedCoordinateSystem system;
	private JLabel projectionLabel;
	private JLabel ellipsoidLabel;
	private JLabel coordSysIdLabel;
	private JLabel datumTransformIdLabel;
	/**
	 * Cleared and refilled with one row per shown projection parameter on each load.
	 */
	private JPanel parametersPanel;
	/**
	 * Children in order: datum label, geographic or sphere combo, transformation label, datum
	 * combo, units label, units combo; loadSystem relies on index 1.
	 */
	private JPanel selectorPanel;
	private JPanel contentPanel;
	private JTree categoryTree;
	private JLabel remarksLabel;
	private JLabel transformationMethodLabel;
	private JLabel transformationLabel;
	private JComboBox datumCombo;
	private JComboBox sphereCombo;
	private JComboBox geographicCombo;
	private JLabel unitsLabel;
	private JComboBox unitsCombo;

	/**
	 * Reads the named system and refreshes the pane from it. Order matters here: the system combo
	 * is selected before the datum combo is scanned, and the parameters at indices 0 and 1 are
	 * read before later parameters, which are converted with them.
	 */
	void loadSystem(String setName, String sysName){
		GeodeticDatabase db = GeodeticDatabase.getDatabase();
		GeodeticTable projTable = db.getCoordinateSystemSetTable(setName);
		
		// Cleared first, so a failed lookup does not leave the previous system in the field.
		system = null;

		try{
			system = (ReferencedCoordinateSystem)projTable.getObject(sysName);
		}catch (Exception e){

			e.printStackTrace();
		}

		DefaultComboBoxModel boxModel = new DefaultComboBoxModel();

		// Angular systems get a combo that lists only the factor-based angular units, by
		// description; linear systems hide the unit combo and its label.
		if(!(system.getUnit() instanceof LinearUnit)){
			Iterator units = db.iterator(db.getAngularUnitTable());
			while(units.hasNext()){
				Unit unit = (Unit)units.next();
				if(unit instanceof FactorBasedUnit){
					boxModel.addElement(((NamedObject)unit).getDescription());
				}
			}
			unitsCombo.setModel(boxModel);
			unitsCombo.setEnabled(true);
			unitsCombo.setVisible(true);
			unitsLabel.setVisible(true);
		}else{
			unitsCombo.setVisible(false);
			unitsLabel.setVisible(false);
		}

		// Selection is by description text, which matches the strings added to the model above.
		unitsCombo.setSelectedItem(system.getUnit().getDescription());

		// A long description shorter than two characters, for example an empty one, counts as
		// missing, and the short description is shown instead.
		if(system.getLongDescription().length()<2){
			remarksLabel.setText(system.getDescription());
		}else{
			remarksLabel.setText(system.getLongDescription());
		}

		ReferencedDatum refDatum = system.getReferencedDatum();



		// Zero shows the undefined text and -1 shows the none-needed text; any other value shows
		// its number, so 15 shows "15".
		int transformID = refDatum.getDatumTransformationID();
		if(transformID == 0){
			datumTransformIdLabel.setText(Resource.getBundleText("CSTPUndefined"));
		}else if(transformID == -1){
			datumTransformIdLabel.setText(Resource.getBundleText("CSTPNoneNeeded"));
		}else{
			datumTransformIdLabel.setText(Integer.toString(transformID));
		}

		int coordSysID = system.getCoordSysID();

		// Zero is shown as undefined; unlike the transformation ID, -1 has no separate case here.
		if(coordSysID == 0){
			coordSysIdLabel.setText(Resource.getBundleText("CSTPUndefined"));
		}else{
			coordSysIdLabel.setText(Integer.toString(coordSysID));
		}

		
		BaseNamedGeodeticObject ellipsoid = system.getEllipsoid();
		ellipsoidLabel.setText(ellipsoid.getDescription());

		projectionLabel.setText(system.getProjection().getDescription());

		JComboBox demo = null;

		Projection proj = system.getProjection();

		// Index 1 holds whichever system combo was shown last; removing it and re-adding at index
		// 1 keeps the datum label above and the transformation rows below.
		selectorPanel.remove(1);

		// Projections without an ellipsoidal solution offer only spheres
		if(proj.hasEllipsoidalSolution()){
			selectorPanel.add(geographicCombo, 1);
			demo = geographicCombo;
		}else{
			selectorPanel.add(sphereCombo, 1);
			demo = sphereCombo;
		}


		// Only the part before the first hyphen is compared with geographic names, so a datum
		// named "ABC-2" selects the entry named "ABC"; a name with no hyphen is used whole. If
		// nothing matches, the combo keeps its current selection.
		String datumName = refDatum.getName().toString();
		int hyphen;
		if((hyphen = datumName.indexOf('-'))!=-1){
			datumName = datumName.substring(0, hyphen);
		}

		for(int i=0; i < demo.getItemCount(); i++){
			// Items are cast to GeographicCoordinateSystem, so both system combos must hold only
			// such objects.
			GeographicCoordinateSystem geo = (GeographicCoordinateSystem)demo.getItemAt(i);
			String geoName = geo.getName();

			if(geoName.equals(datumName)){
				demo.setSelectedItem(geo);
				break;
			}
		}

		// Datums are matched by name, not by identity; the first match wins. This runs after the
		// geographic selection above, whose listener refills this combo.
		for(int i=0; i < datumCombo.getItemCount(); i++){
			ReferencedDatum other = (ReferencedDatum)datumCombo.getItemAt(i);
			String datum1 = refDatum.getName();
			String datum2 = other.getName();

			if(datum1.equals(datum2)){
				datumCombo.setSelectedItem(other);
				break;
			}
		}

		// The previous projection's rows are dropped before the new ones are built.
		parametersPanel.removeAll();
		ProjectionSchema factory = proj.getFactory();
		Unit projLinearUnit = null;
		Unit projAngularUnit = null;

		// A projection without a schema gets no parameter rows. A parameter whose schema or value
		// is null is skipped entirely; when that happens at index 0 or 1, the matching unit
		// variable stays null.
		if(factory != null){
			for(int i=0; i < factory.getNumberOfParameters(); i++){

				Parameter parameter = factory.getParameterSchema(i);
				Object parValue = proj.getParameterValue(i);

				if(parValue != null && parameter != null){

					Container paraCont = new JPanel();
					paraCont.setLayout(new BoxLayout(paraCont, BoxLayout.X_AXIS));

					StringBuffer paraString = new StringBuffer();
					paraString.append("<html><i>");
					paraString.append(parameter.getDescription());
					paraString.append("</i>");

					paraCont.add(new JLabel(paraString.toString(), JLabel.LEFT));

					// Index 0 is taken as the projection's linear unit and shown as is.
					if(i==0){
						projLinearUnit = (Unit)parValue;
						paraCont.add(new JLabel(parValue.toString(), JLabel.LEFT));
					}else if(i==1){
						// The unit at index 1 is passed as the second unit to every later
						// conversion.
						projAngularUnit = (Unit)parValue;

						// The system's linear unit replaces a differing projection unit
						if(system.getUnit() instanceof LinearUnit){
							LinearUnit preferedUnit = (LinearUnit)system.getUnit();
							if(!((NamedObject)preferedUnit).getName().equals(((NamedObject)projAngularUnit).getName())) {
								projAngularUnit = preferedUnit;
							}
						}
						
						paraCont.add(new JLabel(projAngularUnit.toString(), JLabel.LEFT));
					}else{

						try{
							// Later parameters are converted with the two units found above, then
							// parsed and reformatted with at most eight fraction digits and the
							// default locale's grouping; for example, "500000.123456789" becomes
							// "500,000.12345679" in an English locale.
							String preferedValue = parameter.convertFrom(parValue, projLinearUnit, projAngularUnit);


							DecimalFormat format = new DecimalFormat();
							format.setMaximumFractionDigits(8);

							double val = Double.parseDouble(preferedValue);

							preferedValue = format.format(val);


							paraCont.add(new JLabel(preferedValue.toString(), JLabel.LEFT));

						}catch(Exception e){
							// value left out, the parameter name is still shown
						}
					}


					// Each row shows the italic description, followed by the value label when one
					// was produced.
					parametersPanel.add(paraCont);
				}
			}
		}
	}

	public void setLinearUnit(Unit solution) {
	}

	public void setAngularUnit(Unit solution) {
	}


	public Unit getLinearUnit() {
		return null;
	}

	public Unit getAngularUnit() {
		return null;
	}

	/**
	 * Builds the tree, the selector and detail panes and both tabs. The combo listeners are
	 * attached only at the end, so the selections made while filling the combos fire none of them.
	 */
	public CoordSysTreePanel(){
		this.setLayout(new BorderLayout());

		DefaultTreeModel treeModel = GeodeticDatabase.getDatabase().categoryTree();
		TreeNode treeNode = (TreeNode)treeModel.getRoot();

		categoryTree = new JTree(treeNode);
		// A non-positive row height lets the renderer size each row.
		categoryTree.setRowHeight(-1);
		categoryTree.putClientProperty("JTree.lineStyle", "Angled");
		DefaultTreeCellRenderer treeCellRenderer = new DefaultTreeCellRenderer();
		treeCellRenderer.setLeafIcon(new ImageIcon(getClass().getResource("/com/esri/mo/res/ico/ShapeLayer16c.gif")));
		categoryTree.setCellRenderer(treeCellRenderer);
		categoryTree.setEditable(false);
		// Single selection means the handler only ever deals with one chosen node.
		categoryTree.addTreeSelectionListener(new TreeSelectionHandler(this));
		categoryTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		tabbedPane = new JTabbedPane();
		JScrollPane treeScroll = new JScrollPane();
		treeScroll.getViewport().add(categoryTree, null);

		JSplitPane splitPane = new JSplitPane();
		splitPane.setPreferredSize(new Dimension(500, 300));
		splitPane.add(treeScroll, JSplitPane.LEFT);

		contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));

		selectorPanel = new JPanel();
		JPanel info = new JPanel();
		info.setLayout(new BoxLayout(info, BoxLayout.Y_AXIS));
		selectorPanel.setLayout(new BoxLayout(selectorPanel, BoxLayout.Y_AXIS));

		//Spacer for top
		JLabel spacer = new JLabel("");
		info.add(spacer);

		unitsLabel = new JLabel("<html><i>" + Resource.getBundleText("CSTPUnits") + "</i>", JLabel.LEFT);
		unitsLabel.setAlignmentX(JLabel.RIGHT_ALIGNMENT);

		unitsCombo = new JComboBox();
		unitsCombo.setMaximumRowCount(10);
		unitsCombo.setLightWeightPopupEnabled(false);

		JLabel datumLabel = new JLabel("<html><i>" + Resource.getBundleText("CSTPDatum") + "</i>", JLabel.LEFT);
		datumLabel.setAlignmentX(JLabel.RIGHT_ALIGNMENT);

		try{
			// The geographic combo comes from the database table. The sphere combo is filled here,
			// in table order, with only the geographic systems whose ellipsoid is a sphere.
			geographicCombo = (JComboBox)GeodeticDatabase.getDatabase().getGeographicCoordinateSystemTable().createComponent(this);
			sphereCombo = new JComboBox();

			//Create iteration that picks sphere only
			Iterator iterator = GeodeticDatabase.getDatabase().getGeographicCoordinateSystemTable().iterator();

			DefaultComboBoxModel sphereModel = new DefaultComboBoxModel();

			while(iterator.hasNext()){
				GeographicCoordinateSystem geo = (GeographicCoordinateSystem)iterator.next();

				if(geo.getEllipsoid().isSphere()){
					sphereModel.addElement(geo);
				}
			}
			sphereCombo.setModel(sphereModel);

		}catch(Exception e){
			e.printStackTrace();
		}
		geographicCombo.setMaximumRowCount(10);
		geographicCombo.setLightWeightPopupEnabled(false);

		transformationLabel = new JLabel("<html><i>" + Resource.getBundleText("CSTPTransformation") + "</i>", JLabel.LEFT);
		transformationLabel.setAlignmentX(JLabel.RIGHT_ALIGNMENT);

		datumCombo = new JComboBox();
		datumCombo.setMaximumRowCount(10);
		datumCombo.setLightWeightPopupEnabled(false);

		// This order puts the geographic combo at index 1, the slot that loadSystem replaces.
		selectorPanel.add(datumLabel);
		selectorPanel.add(geographicCombo);

		selectorPanel.add(transformationLabel);
		selectorPanel.add(datumCombo);

		selectorPanel.add(unitsLabel);
		selectorPanel.add(unitsCombo);

		//Spacer for after datum
		spacer = new JLabel(" ");
		info.add(spacer);

		JPanel remarksPanel = new JPanel();

		remarksPanel.add(new JLabel("<html><i>" + Resource.getBundleText("CSTPRemarks") + " </i>", JLabel.LEFT));
		remarksPanel.setLayout(new BoxLayout(remarksPanel, BoxLayout.X_AXIS));

		remarksLabel = new JLabel("", JLabel.LEFT);
		remarksPanel.add(remarksLabel);

		info.add(remarksPanel);

		JPanel methodPanel = new JPanel();
		methodPanel.add(new JLabel("<html><i>" + Resource.getBundleText("CSTPTransformationMethod") + " </i>", JLabel.LEFT));
		methodPanel.setLayout(new BoxLayout(methodPanel, BoxLayout.X_AXIS));
		transformationMethodLabel = new JLabel("", JLabel.LEFT);
		methodPanel.add(transformationMethodLabel);
		info.add(methodPanel);

		JPanel idPanel = new JPanel();
		idPanel.add(new JLabel("<html><i>" + Resource.getBundleText("CSTPCoordinateSystemID") + " </i>", JLabel.LEFT));
		idPanel.setLayout(new BoxLayout(idPanel, BoxLayout.X_AXIS));
		coordSysIdLabel = new JLabel("", JLabel.LEFT);
		idPanel.add(coordSysIdLabel);
		info.add(idPanel);

		JPanel tranIDPanel = new JPanel();
		tranIDPanel.add(new JLabel("<html><i>" + Resource.getBundleText("CSTPDatumTransformationID") + " </i>", JLabel.LEFT));

		tranIDPanel.setLayout(new BoxLayout(tranIDPanel, BoxLayout.X_AXIS));
		datumTransformIdLabel = new JLabel("", JLabel.LEFT);
		tranIDPanel.add(datumTransformIdLabel);
		info.add(tranIDPanel);

		JPanel elPanel = new JPanel();
		elPanel.add(new JLabel("<html><i>" + Resource.getBundleText("CSTPEllipsoid") + " </i>", JLabel.LEFT));
		elPanel.setLayout(new BoxLayout(elPanel, BoxLayout.X_AXIS));
		ellipsoidLabel = new JLabel("", JLabel.LEFT);
		elPanel.add(ellipsoidLabel);
		info.add(elPanel);

		JPanel proPanel = new JPanel();
		JLabel paraLabel = new JLabel("<html><i>" + Resource.getBundleText("CSTPProjection") + " </i>", JLabel.LEFT);
		proPanel.setLayout(new BoxLayout(proPanel, BoxLayout.X_AXIS));
		proPanel.add(paraLabel);
		projectionLabel = new JLabel("", JLabel.LEFT);
		proPanel.add(projectionLabel);
		info.add(proPanel);

		parametersPanel = new JPanel();
		parametersPanel.setLayout(new BoxLayout(parametersPanel, BoxLayout.Y_AXIS));
		info.add(parametersPanel);

		contentPanel.add(selectorPanel);
		contentPanel.add(info);

		// The wrapper's default flow layout keeps the content at its preferred size inside the
		// scroll viewport instead of stretching it.
		JPanel dummy = new JPanel();
		dummy.add(contentPanel);

		JScrollPane contentScroll = new JScrollPane();
		contentScroll.getViewport().add(dummy, null);

		splitPane.add(contentScroll, JSplitPane.RIGHT);

		// The standard view is tab 0 and the designer is tab 1, which is the split that getSystem
		// relies on.
		tabbedPane.add(splitPane, Resource.getBundleText("CSTPStandard"));

		customPanel = new CoordSysDesignerPanel();
		tabbedPane.add(customPanel, Resource.getBundleText("CSTPCustom"));

		add(tabbedPane, BorderLayout.CENTER);


		// Both system combos get their own listener instance, each bound to this panel, so either
		// combo can drive the same updates.
		geographicCombo.addActionListener(new GeographicSystemListener(this));
		sphereCombo.addActionListener(new GeographicSystemListener(this));
		datumCombo.addActionListener( new DatumDescriptionListener(this));

		// The detail pane starts hidden; nothing in this constructor shows it.
		contentPanel.setVisible(false);
		setVisible(true);

		validate();
	}


	/**
	 * Tab 0 is the tree view, and any other tab defers to the designer panel; on tab 0 the result
	 * is null until a system has been loaded.
	 */
	public ReferencedCoordinateSystem getSystem(){
		if(tabbedPane.getSelectedIndex() == 0)
			return system;
		else
			return customPanel.getSystem();
	}


}
