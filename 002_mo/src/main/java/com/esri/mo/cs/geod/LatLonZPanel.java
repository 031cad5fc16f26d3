/*
 * Swing panel with three numeric fields for latitude or northing, longitude or easting, and
 * elevation; setLatLonDisplay sets their labels and the mode. getPoint reads the fields into a
 * Point3D, with x from the longitude field and y from the latitude field, and can return the
 * values either converted to MKS through a Unit or as typed. setPoint does the reverse, copying
 * the point and optionally converting from MKS. In latitude/longitude mode getPoint checks the
 * converted latitude and longitude, and setPoint leaves elevation unconverted.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class LatLonZPanel
	extends JPanel {
	NumericField latField;
	NumericField lonField;
	NumericField elevField;
	JLabel northLabel;
	JLabel eastLabel;
	JLabel elevLabel;
	/**
	 * Set by setLatLonDisplay; it decides whether getPoint validates latitude and longitude and
	 * whether setPoint converts elevation.
	 */
	boolean latLonMode;

	public Point3D getPoint(Unit unit, boolean converted)
		throws ValidationException {
		Point3D point = new Point3D();
		point.x = this.lonField.getValue();
		point.y = this.latField.getValue();
		point.z = this.elevField.getValue();
		System.out.println(point.x + ", " + point.y);
		// Keeps the raw field values for callers that pass converted as false.
		Point3D original = new Point3D(point);
		point.x = unit.convertToMKS(point.x);
		point.y = unit.convertToMKS(point.y);
		System.out.println(point.x + ", " + point.y);
		if (this.latLonMode) {
			// Checks the converted values, so the raw values are checked in converted form even
			// when converted is false.
			Utilities.validateLatitude(point.y);
			Utilities.validateLongitude(point.x);
			if (ValidationException.controlFlag == 0) {
				return converted ? point : original;
			}

			point.z = unit.convertToMKS(point.z);
		} else {
			point.z = unit.convertToMKS(point.z);
		}

		return converted ? point : original;
	}

	public LatLonZPanel(boolean latLon) {
		this.setLayout(new FlowLayout());
		// Alignment 4 is SwingConstants.RIGHT, which puts each label's text against its field.
		this.northLabel = new JLabel(Resource.getBundleText("LLZPNorth") + " ", 4);
		this.eastLabel = new JLabel(Resource.getBundleText("LLZPEast") + " ", 4);
		this.elevLabel = new JLabel(Resource.getBundleText("LLZPElev") + " ", 4);
		// The labels must exist before this call because it sets their text; the fields are
		// created afterwards.
		this.setLatLonDisplay(latLon);
		DecimalFormat format = new DecimalFormat();
		format.setMaximumFractionDigits(12);
		format.setMinimumFractionDigits(1);
		format.setMaximumIntegerDigits(12);
		format.setMinimumIntegerDigits(1);
		// Up to 12 fraction digits with no grouping separators, so 1234.5 is shown without a
		// thousands separator.
		format.setGroupingUsed(false);
		this.latField = new NumericField(0.0D, 16, format);
		this.lonField = new NumericField(0.0D, 16, format);
		this.elevField = new NumericField(0.0D, 16, format);
		JPanel labelPanel = new JPanel();
		// Two matching three-row grids with a 5-pixel vertical gap keep each label level with its
		// field.
		labelPanel.setLayout(new GridLayout(3, 1, 0, 5));
		JPanel fieldPanel = new JPanel();
		fieldPanel.setLayout(new GridLayout(3, 1, 0, 5));
		labelPanel.add(this.northLabel);
		this.northLabel.setLabelFor(this.latField);
		fieldPanel.add(this.latField);
		labelPanel.add(this.eastLabel);
		this.eastLabel.setLabelFor(this.lonField);
		fieldPanel.add(this.lonField);
		labelPanel.add(this.elevLabel);
		this.elevLabel.setLabelFor(this.elevField);
		fieldPanel.add(this.elevField);
		this.add(labelPanel);
		this.add(fieldPanel);
		this.setVisible(true);
	}

	public void setLatLonDisplay(boolean latLon) {
		if (latLon) {
			this.northLabel.setText(Resource.getBundleText("LLZPLat") + " ");
			this.eastLabel.setText(Resource.getBundleText("LLZPLon") + " ");
			this.elevLabel.setText(Resource.getBundleText("LLZPElevM") + " ");
			this.latLonMode = true;
			if (ValidationException.controlFlag == 0) {
				return;
			}
		}

		this.northLabel.setText(Resource.getBundleText("LLZPNorth") + " ");
		this.eastLabel.setText(Resource.getBundleText("LLZPEast") + " ");
		this.elevLabel.setText(Resource.getBundleText("LLZPElev") + " ");
		this.latLonMode = false;
	}

	public void setPoint(Unit unit, Point3D point, boolean convert) {
		// Works on a copy so the caller's point is not changed.
		Point3D copy = new Point3D(point);
		if (convert) {
			copy.y = unit.convertFromMKS(copy.y);
			copy.x = unit.convertFromMKS(copy.x);
			if (! this.latLonMode) {
				copy.z = unit.convertFromMKS(copy.z);
			}
		}

		this.latField.setValue(copy.y);
		this.lonField.setValue(copy.x);
		this.elevField.setValue(copy.z);
	}
}
