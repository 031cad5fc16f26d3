package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This panel displays editable latitude, longitude and elevation information.
 */

public class LatLonZPanel extends JPanel {
	/**
	* This flag will be set if this control is displaying geographic coordinates.
	*/
	boolean geographic;
	/**
	* The label for the text box that is displaying elevation.
	*/
	JLabel elevationLabel;
	/**
	* The label for the text box that is displaying longitude (or East).
	*/
	JLabel longitudeLabel;
	/**
	* The label for the text box that is displaying latitude (or North).
	*/
	JLabel latitudeLabel;
	/**
	* The text box for displaying elevation.
	*/
	NumericField elevationField;
	/**
	* The text box for displaying longitude.
	*/
	NumericField longitudeField;
	/**
	* The text box for displaying latitude.
	*/
	NumericField latitudeField;
	
	/**
	* Set the point to be displayed in the control.
	* @param sourceUnit The unit used to convert the point from MKS.
	* @param point The point to be displayed.
	* @param isInDestinationUnits If this flag is true, then the x and y values (and z, if the control is not
	* displaying geographic coordinates) are converted from MKS with the given unit before they are displayed.
	* If this flag is false, then the point is displayed as given.
	*/
	public void setPoint(Unit sourceUnit, Point3D point, boolean isInDestinationUnits) {
		// Works on a copy so the caller's point is never modified by the unit conversion below.
		Point3D newPoint = new Point3D(point);
		if (isInDestinationUnits) {
		  newPoint.y = sourceUnit.convertFromMKS(newPoint.y);
		  newPoint.x = sourceUnit.convertFromMKS(newPoint.x);
		  
		  // Geographic elevation stays in MKS while the angles are converted; only projected
		  // displays convert z with the same unit as x and y.
		  if (!geographic) {
			newPoint.z = sourceUnit.convertFromMKS(newPoint.z);
		  }
		}
    
		// The latitude field shows y and the longitude field shows x, the reverse of the usual
		// x-first order.
		latitudeField.setValue(newPoint.y);
		longitudeField.setValue(newPoint.x);
		elevationField.setValue(newPoint.z);
	}
	
	/**
	* Change the display of this control to either Latitudes/ Longitudes (true) or X/Y (false).
	* @param latLonDisplay Set to true if this control is to display geographic coordinates, false if eastings and northings.
	*/
	public void setLatLonDisplay(boolean latLonDisplay) {
		// The geographic flag is set together with the labels so that setPoint and getPoint
		// convert z in the same way the labels describe.
		if (latLonDisplay) {  
		  latitudeLabel.setText(Resource.getBundleText("LLZPLat") + " ");
		  longitudeLabel.setText(Resource.getBundleText("LLZPLon") + " ");
		  elevationLabel.setText(Resource.getBundleText("LLZPElevM") + " ");
		  geographic = true;
		} else {  
		  latitudeLabel.setText(Resource.getBundleText("LLZPNorth") + " ");
		  longitudeLabel.setText(Resource.getBundleText("LLZPEast") + " ");
		  elevationLabel.setText(Resource.getBundleText("LLZPElev") + " ");
		  geographic = false;
		}
	}
	
	/**
	 * Builds a flow layout with two side-by-side three-row grids, labels on the left and fields on
	 * the right, so that each label lines up with its field.
	 */
	public LatLonZPanel(boolean latLonDisplay) {
	    Container container = this;
		container.setLayout(new FlowLayout());
		
		// Text Labels
	    latitudeLabel = new JLabel(Resource.getBundleText("LLZPNorth") + " ", SwingConstants.RIGHT);
	    longitudeLabel = new JLabel(Resource.getBundleText("LLZPEast") + " ", SwingConstants.RIGHT);
	    elevationLabel = new JLabel(Resource.getBundleText("LLZPElev") + " ", SwingConstants.RIGHT);
		// Runs after the labels exist, because setLatLonDisplay writes into them; it also sets the
		// geographic flag.
		setLatLonDisplay(latLonDisplay);

		// Text boxes
		DecimalFormat format = new DecimalFormat();
		// Up to 12 fraction digits with no grouping, so a value such as 1234567.5 shows as
		// "1234567.5" rather than "1,234,567.5".
		format.setMaximumFractionDigits(12);
		format.setMinimumFractionDigits(1);
		format.setMaximumIntegerDigits(12);
		format.setMinimumIntegerDigits(1);
		format.setGroupingUsed(false);
		latitudeField = new NumericField(0.0, 16, format);
		longitudeField = new NumericField(0.0, 16, format);
		elevationField = new NumericField(0.0, 16, format);

		// Enter the fields into the panel.
		Container labelPanel = new JPanel();
		// Both grids use 3 rows and a 5 pixel vertical gap, so the label rows and field rows keep
		// the same height.
		labelPanel.setLayout(new GridLayout(3,1,0,5));

		Container fieldsPanel = new JPanel();
		fieldsPanel.setLayout(new GridLayout(3,1,0,5));
		labelPanel.add(latitudeLabel);
        latitudeLabel.setLabelFor(latitudeField);
		fieldsPanel.add(latitudeField);

		labelPanel.add(longitudeLabel);
        longitudeLabel.setLabelFor(longitudeField);
		fieldsPanel.add(longitudeField);
	
		labelPanel.add(elevationLabel);
        elevationLabel.setLabelFor(elevationField);
		fieldsPanel.add(elevationField);

		container.add(labelPanel);
		container.add(fieldsPanel);
		
		setVisible(true);
	}
	
    
    /**
	* Return the point from this control. The x and y values (and z, if the control is not displaying
	* geographic coordinates) are converted to MKS with the given unit; geographic coordinates are validated.
	* @param sourceUnit The unit of the point in this control.
	* @param convertToDestinationUnit If true, the converted point is returned, otherwise the values as entered.
	* @throws ValidationException Thrown if the point is in error.
	*/
	public Point3D getPoint(Unit sourceUnit, boolean convertToDestinationUnit) throws ValidationException {
		// The fields are read in x = longitude, y = latitude order, matching setPoint.
		Point3D point = new Point3D();
		point.x = longitudeField.getValue();
		point.y = latitudeField.getValue();
		point.z = elevationField.getValue();

		System.out.println(point.x +", "+point.y);

		// Keeps the values as entered before x and y are converted to MKS.
		Point3D convertedPoint = new Point3D(point);
		point.x = sourceUnit.convertToMKS(point.x);
		point.y = sourceUnit.convertToMKS(point.y);
		
		System.out.println(point.x +", "+point.y);
		
		// The range checks run on the MKS values and may throw before anything is returned; z is
		// converted only for projected coordinates.
		if (geographic) {
			Utilities.validateLatitude(point.y);
			Utilities.validateLongitude(point.x);
		} else {
			point.z = sourceUnit.convertToMKS(point.z);
		}
		
		// When true, the converted point is returned; when false, the copy taken before conversion
		// is returned.
		if (convertToDestinationUnit) {
			return point;
		} else {
			return convertedPoint;
		}
	}
}
