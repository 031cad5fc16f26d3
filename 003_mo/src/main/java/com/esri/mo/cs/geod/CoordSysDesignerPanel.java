package com.esri.mo.cs.geod;

import com.esri.mo.ui.dlg.MessageBox;
import com.esri.mo.util.Resource;

import java.awt.GridLayout;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * CoordSysDesignerPanel
 * Coordinate system designer panel: lets the user pick a projection, a geographic
 * coordinate system and a transformation, and builds a coordinate system from them.
 */

public class CoordSysDesignerPanel extends JPanel implements GeoDialogInfo, MessageListener
	{
	/**
	 * returns a coordinateSystem based on GUI selections,
	 * if the projection parameters are invalid an error dialog is shown and null is returned.
	 */
	public ReferencedCoordinateSystem getSystem()
		{

		// The datum comes from the transformation combo; only the prime meridian is taken from the
		// selected geographic system.
		ReferencedDatum geographicSystem = (ReferencedDatum)transformationMethodCombo.getSelectedItem();
		try{
			// May throw ValidationException for bad parameters, which is handled below.
			com.esri.mo.cs.geod.Projection proj = parameterPanel.getProjection ();
			GeographicCoordinateSystem geoCoordSys = (GeographicCoordinateSystem)geoSystemCombo.getSelectedItem();
			ReferencedCoordinateSystem coord = new ReferencedCoordinateSystemImpl (geographicSystem, proj, geoCoordSys.getPrimeMeridian());
			return coord; }
		catch (com.esri.mo.cs.geod.ValidationException e)
			{
			MessageBox.showMessageDialog (this,
			e.getMessageString(),
			Resource.getBundleText("CSDPError"),
			0);
			}
		// Reached only after the error dialog, so callers must handle null.
		return null;
		}

/************************* GeoDialogInfo interface *******************************/

	public Unit getLinearUnit	() {return null;}
	/**
	 * This panel has no units of its own; the getters return null and the setters ignore their
	 * argument.
	 */
	public Unit getAngularUnit	() {return null;}
	public void setLinearUnit	(com.esri.mo.cs.geod.Unit unit) {;}
	public void setAngularUnit	(com.esri.mo.cs.geod.Unit unit) {;}
			/***************************MessageListener Interface********************/
	/**
	 * Not used by this panel
	 */
	public void receiveMessage (Object source,  String propertyName, Object value) {}
	/**
	 * Not used by this panel
	 */
	public void receiveMessage (Object source,  String propertyName, Object [] value) {}

	public CoordSysDesignerPanel ()
		{
				super ();
				JPanel mainPanel;
				// set up the top half of the panel
				add (mainPanel = new JPanel () );
				mainPanel.setLayout (new BoxLayout (mainPanel, BoxLayout.Y_AXIS));
				mainPanel.add  (gridPanel = new JPanel () );
				mainPanel.add (lowerPanel = new JPanel ()) ;
				// Four rows of label and control: projection, geographic system, transformation
				// and transformation method.
				gridPanel.setLayout (new GridLayout (4,2));
				// set up the first panel which has projectionComboBox, and geoSystem Combobox
				Vector projectionNames = new Vector ();
				Iterator rows = ((GeodeticDatabase)GeodeticDatabase.getDatabase()).getProjectionSchemaTable ().rowIterator ();
				while (rows.hasNext ())
					{
					projectionNames.addElement (((GeodeticRow)rows.next ()).getDescription ());
					}
				Object [] projectionNamesArray = projectionNames.toArray ();
				// Names are sorted so the combo order does not depend on table order.
				java.util.Arrays.sort (projectionNamesArray);
				projectionCombo = new JComboBox (projectionNamesArray);
				projectionCombo.setMaximumRowCount (18);
				JLabel projLabel = new JLabel("<html><i>" + Resource.getBundleText("CSDPProjection")+ " </i>", JLabel.RIGHT);
				projLabel.setAlignmentX(1.f);
				JLabel geoSystemLabel = new JLabel("<html><i>" + Resource.getBundleText("CSDPDatum") + " </i>", JLabel.RIGHT);
				try
					{
					geoSystemCombo = (JComboBox)((GeodeticDatabase)GeodeticDatabase.getDatabase()).
					getGeographicCoordinateSystemTable ().
					createComponent (this);
					// The sphere combo lists only geographic systems whose ellipsoid is a sphere.
					sphereCombo = new JComboBox ();
					Iterator geoSphereIterator = ((GeodeticDatabase)GeodeticDatabase.getDatabase()).getGeographicCoordinateSystemTable().iterator();
					GeographicCoordinateSystem geoSphere;
					DefaultComboBoxModel sphereModel = new DefaultComboBoxModel ();
					while (geoSphereIterator.hasNext())
						{
						geoSphere = (GeographicCoordinateSystem)geoSphereIterator.next();
						if (geoSphere.getEllipsoid().isSphere())
							{
							sphereModel.addElement(geoSphere);
							}
						}
					sphereCombo.setModel (sphereModel);
					}
				catch (Exception e) {e.printStackTrace();}
				geoSystemLabel.setAlignmentX(1.f);
				geoSystemCombo.setMaximumRowCount (10);
				// Heavyweight popups are used so the lists draw over heavyweight components.
				geoSystemCombo.setLightWeightPopupEnabled (false);
				gridPanel.add (projLabel);
				gridPanel.add (projectionCombo);
				gridPanel.add (geoSystemLabel);
				gridPanel.add (geoSystemCombo);
				//second row: transformation label and combo box
				transformationLabel = new JLabel ("<html><i>" + Resource.getBundleText("CSDPTransformation") + " </i>", JLabel.RIGHT);
				transformationLabel.setAlignmentX(1.f);
				transformationMethodCombo = new JComboBox ();
				transformationMethodCombo.setMaximumRowCount (10);
				transformationMethodCombo.setLightWeightPopupEnabled (false);
				JLabel transLabel = new JLabel ("<html><i>" + Resource.getBundleText("CSDPTransformationMethod") + " </i>", JLabel.RIGHT);
				transLabel.setAlignmentX(0.f);
				gridPanel.add (transformationLabel);
				gridPanel.add (transformationMethodCombo);
				noneSelectedLabel = new JLabel (Resource.getBundleText("CSDPNoneSelected")) ;
				gridPanel.add (transLabel);
				gridPanel.add (noneSelectedLabel);
				setVisible (true);
				//set up the selection listeners of the combo boxes
				projectionCombo.addActionListener (new ProjectionSelectionListener (this, this));
				geoSystemCombo.addActionListener (new DesignerGeographicSystemListener (this));
				transformationMethodCombo.addActionListener (new DesignerDatumListener (this));
				// select the first projection
				projectionCombo.setSelectedIndex (0);
				}

	 /**
	 * combo boxes, labels, panels and the parameter entry panel of the designer
	 */
	private JComboBox transformationMethodCombo, sphereCombo, geoSystemCombo;
	private JLabel transformationLabel, noneSelectedLabel;
	private JComboBox projectionCombo;
	private JPanel gridPanel, lowerPanel;
	private ProjectionParameterEntryPanel parameterPanel;
	}
