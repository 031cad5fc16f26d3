/*
 * Builds a column of four labelled combo boxes for category, zone, datum transformation and unit.
 * The category box is filled with the descriptions of the database's coordinate-system sets, in
 * sorted order. Each combo gets its own listener object that holds this panel, and the constructor
 * fires the category listener once after all four listeners are attached. getSystem exposes the
 * system field, and notifyListener passes that field to the MessageListener given at construction,
 * along with the localized change text.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class allows users to select a coordinate system
 * from the database with combo boxes for category, zone,
 * datum transformation and unit.
 */
public class CoordinateSystemSelection extends JPanel{
	/**
	 * Receiver of change messages, set once in the constructor.
	 */
	private MessageListener listener;

	/** Category */
	private JComboBox categoryCombo;
	/** Zone */
	private JComboBox zoneCombo;
	/** Datum Transformation */
	private JComboBox datumTransformCombo;
	/** Unit Combo */
	private JComboBox unitCombo;

	private boolean suppressed;
	private boolean pending;

	private String category;
	private String zone;
	private String datumName;
	private String unitName;
	private Unit unit;
	
	private GeodeticTable setTable;
	private ReferencedCoordinateSystem system;
	
	
	public CoordinateSystemSelection(MessageListener listener){
		super();
		this.listener = listener;

		suppressed = false;

		// Create label combobox and addActionListener combobox for category
		setLayout(new FlowLayout());
		JPanel zoneBoxPanel = new JPanel();
		zoneBoxPanel.setLayout(new BoxLayout(zoneBoxPanel, BoxLayout.Y_AXIS));
		Vector setNames = new Vector();

		Enumeration categories = GeodeticDatabase.getDatabase().coordSetEnumeration();

		while(categories.hasMoreElements()){
			setNames.addElement( ((CoordinateSystemSetTable)categories.nextElement()).getDescription() );

		}


		Object[] objects = setNames.toArray();
		// Sorted by natural String order, which is case-sensitive, so uppercase initials come
		// before lowercase ones.
		Arrays.sort(objects);

		JPanel categoryPanel=new JPanel();
		categoryPanel.add(new JLabel("<html><i>" + Resource.getBundleText("CSSCategory") + " </i>", JLabel.LEFT  ));
		categoryPanel.setLayout(new BoxLayout(categoryPanel, BoxLayout.X_AXIS));
		zoneBoxPanel.add(categoryPanel);

		categoryCombo = new JComboBox(objects);


		categoryCombo.setMaximumRowCount(10);
		categoryCombo.setLightWeightPopupEnabled(false);

		zoneBoxPanel.add(categoryCombo);


		JLabel spacerLabel = new JLabel("  "); //space
		// Caps each spacer at 4 by 4 pixels so that the box layout does not stretch the gaps.
		Dimension dim = new Dimension(4, 4);

		spacerLabel.setMaximumSize(dim);

		zoneBoxPanel.add(spacerLabel);

		//  set the zone
		JPanel zonePanel=new JPanel();
		zonePanel.add(new JLabel("<html><i>" + Resource.getBundleText("CSSZone") + " </i>", JLabel.LEFT  ));
		zonePanel.setLayout(new BoxLayout(zonePanel, BoxLayout.X_AXIS));
		zoneBoxPanel.add(zonePanel);
		zoneCombo = new JComboBox();
		zoneCombo.setMaximumRowCount(10);
		zoneCombo.setLightWeightPopupEnabled(false);
		zoneBoxPanel.add(zoneCombo);

		spacerLabel = new JLabel("  "); //space
		spacerLabel.setMaximumSize(dim);

		zoneBoxPanel.add(spacerLabel);

		//  set the datum transformation
		JPanel datumPanel=new JPanel();
		datumPanel.add(new JLabel("<html><i>" + Resource.getBundleText("CSSDatumTransformation") + " </i>", JLabel.LEFT  ));

		datumPanel.setLayout(new BoxLayout(datumPanel, BoxLayout.X_AXIS));
		zoneBoxPanel.add(datumPanel);
		datumTransformCombo = new JComboBox();
		datumTransformCombo.setMaximumRowCount(10);
		datumTransformCombo.setLightWeightPopupEnabled(false);
		zoneBoxPanel.add(datumTransformCombo);

		spacerLabel = new JLabel("  "); //space
		spacerLabel.setMaximumSize(dim);
		zoneBoxPanel.add(spacerLabel);

		//  set unit
		JPanel unitPanel=new JPanel();
		unitPanel.add( new JLabel("<html><i>" + Resource.getBundleText("CSSUnit") + " </i>", JLabel.LEFT  ));
		unitPanel.setLayout(new BoxLayout(unitPanel, BoxLayout.X_AXIS));
		zoneBoxPanel.add( unitPanel);
		unitCombo = new JComboBox();
		unitCombo.setMaximumRowCount(10);
		unitCombo.setLightWeightPopupEnabled(false);
		zoneBoxPanel.add( unitCombo);

		add(zoneBoxPanel);

		// Called before any listener is attached, so it fires nothing; it throws
		// IllegalArgumentException if the database has no sets.
		categoryCombo.setSelectedIndex(0);
		setVisible(true);

		categoryCombo.addActionListener( new CategorySelectionListener(this));
		zoneCombo.addActionListener( new CoordinateSystemListener(this));
		datumTransformCombo.addActionListener( new DatumSelectionListener(this));
		unitCombo.addActionListener( new UnitSelectionListener(this));


		//  Reselect the category so the listeners fill the other boxes
		String categoryName = (String)categoryCombo.getSelectedItem();
		// JComboBox.setSelectedItem fires an action event even when the item is unchanged, which
		// is what makes this re-selection run the category listener.
		categoryCombo.setSelectedItem(categoryName);
	}

	/**
	 * Method for getting the coordinate system that is currently selected.
	 *
	 * @return the coordinate system
	 */
	public ReferencedCoordinateSystem getSystem(){
		// Returns the field as it is, which is null until something assigns it.
		return system;
	}
	
	private void notifyListener(){
		// Sends the current system, which may be null, as the message payload.
		listener.receiveMessage( this, Resource.getBundleText("CSSCoordSysChange"), system);
	}


}
