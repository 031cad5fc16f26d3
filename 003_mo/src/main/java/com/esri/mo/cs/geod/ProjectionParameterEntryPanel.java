/*
 * Builds a Swing panel with one labelled input component for each parameter of a projection
 * schema, and turns the user's entries back into a Projection. The constructor asks each parameter
 * schema to create its component. It lays them out in one column for dialogs, and otherwise as two
 * label/field pairs per row. getProjection reads the components in order, validates numeric
 * fields, and passes the resulting strings to the schema as a row starting at column 0.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.ui.dlg.MessageBox;
import com.esri.mo.util.Resource;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.DecimalFormat;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel for entering adjustable projection parameters
 */
public class ProjectionParameterEntryPanel extends JPanel implements GeoDialogInfo {

  private JTextField[] textFields;
  private ProjectionSchema schema;
  private boolean initialized;
  private JComponent[] parameterComponents = new JComponent[0];
  private MessageListener listener;
  private LinearUnit linearUnit;
  private AngularUnit angularUnit;
  private Projection projection;

  /**
   * Whether the schema's projection has an ellipsoidal solution
   */
  public boolean usesEllipsoid() {
    // Answers from the schema's exemplar projection; the values entered in the panel are not
    // consulted.
    try {
      Projection p = schema.getExemplar();
      return p.hasEllipsoidalSolution();
    } finally {
    }
  }

  /**
   * Whether the schema's projection has a spherical solution
   */
  public boolean usesSpheroid() {
    try {
      Projection p = schema.getExemplar();
      return p.hasSphereSolution();
    } finally {
    }
  }

  /**
   * Builds a labelled input component for each parameter of the schema
   */
  public ProjectionParameterEntryPanel(MessageListener listener, ProjectionSchema schema, boolean dialog) {
    this.schema = schema;
    try {
      // Unit lookups by table key; any failure is ignored and leaves the field null.
      this.linearUnit = (LinearUnit) GeodeticDatabase.getDatabase().getLinearUnitTable().getObject("METER");
      this.angularUnit = (AngularUnit) GeodeticDatabase.getDatabase().getAngularUnitTable().getObject("DEGREE");
    } catch (Exception e) {
    }
    this.listener = listener;
    Container p = this;
    p.setLayout(new java.awt.FlowLayout());
    int np = schema.getNumberOfParameters();
    // Rounds up, so 5 parameters give 3 rows of two label/field pairs.
    int nRows = (np + 1) / 2;
    Container pp = new JPanel();
    if (!dialog) { // Arrange in two columns
      pp.setLayout(new GridLayout(nRows, 4));
    } else { // Arrange in one column
      pp.setLayout(new GridLayout(np, 2));
    }
    DecimalFormat f = new DecimalFormat();
    f.setMaximumFractionDigits(8);
    f.setMinimumFractionDigits(3);
    f.setMaximumIntegerDigits(10);
    if (np > 0) {
      // With zero parameters the array stays empty, while getProjection and the unit getters read
      // it.
      parameterComponents = new JComponent[np];
    }
    initialized = false;
    for (int i = 0; i < np; i++) {
      pp.add(new JLabel(schema.getParameterSchema(i).getDescription() + ": ", JLabel.RIGHT));
      try {
        // A component that fails to build stays null and is not added, so its label has no field
        // beside it and getProjection leaves that entry's string null.
        parameterComponents[i] = schema.getParameterSchema(i).createComponent(this);
        pp.add(parameterComponents[i]);
      } catch (Exception e) {
      }
    }
    // Fill the last row when the parameter count is odd
    if (!dialog) {
      // With 5 parameters nRows is 3 and 5/2 is 2, so two blank labels fill the 12-cell grid; with
      // 4 the values match and nothing is added.
      if (np / 2 != nRows) {
        pp.add(new JLabel(""));
        pp.add(new JLabel(""));
      }
    }
    p.add(pp);
    // Both units are cleared here, so after construction the unit getters read the components at
    // index 1 and 0.
    linearUnit = null;
    angularUnit = null;
  }

  public Projection getProjection() throws RangeValidationException, InvalidDataException {
    // Build strings from the managed parameters
    try {
      String[] s = new String[parameterComponents.length];
      Exception e;
      String eTitle;
      for (int i = 0; i < parameterComponents.length; i++) {
        // A combo box contributes the name of its selected NamedObject; any other component type
        // leaves its string null.
        if (parameterComponents[i] instanceof JComboBox) {
          s[i] = ((NamedObject) ((JComboBox) parameterComponents[i]).getSelectedItem()).getName().toString();
        } else if (parameterComponents[i] instanceof JTextField) {
          s[i] = ((JTextField) parameterComponents[i]).getText();
          if (parameterComponents[i] instanceof NumericField) {
            // On a failed check the user sees the parameter description and message; only
            // InvalidDataException and RangeValidationException are rethrown, while other
            // exceptions show a dialog with no message and the loop goes on.
            try {
              ((NumericField) parameterComponents[i]).validation();
            } catch (Exception ex) {
              e = ex;
              eTitle = Resource.getBundleText("PPEPError");
              String eMessage = "";
              if (e instanceof InvalidDataException) {
                eMessage = ((InvalidDataException) e).getMessageString();
              } else if (e instanceof RangeValidationException) {
                eMessage = ((RangeValidationException) e).getMessageString();
              }
              MessageBox.showMessageDialog(this, schema.getParameterSchema(i).getDescription() + " " + eMessage, eTitle, 0);
              if (e instanceof InvalidDataException) {
                throw (InvalidDataException) e;
              } else if (e instanceof RangeValidationException) {
                throw (RangeValidationException) e;
              }
            }
          }
        }
      }
      GeodeticRow row = new GeodeticRow(s);
      try {
        // Any failure while building the projection from the row is swallowed, and the method
        // returns null.
        return (Projection) schema.useSchema(row, 0);
      } catch (Exception e1) {
      }
    } finally {
    }
    return null;
  }

  public void setLinearUnit(Unit u) {
  }

  public void setAngularUnit(Unit u) {
  }

  public Unit getLinearUnit() {
    try {
      if (linearUnit != null) {
        return linearUnit;
      }
      // Requires the component at index 1 to be a JComboBox holding Unit items; index 0 plays that
      // role for getAngularUnit.
      if (parameterComponents.length > 1) {
        return (Unit) ((JComboBox) parameterComponents[1]).getSelectedItem();
      }
    } finally {
    }
    return null;
  }

  public Unit getAngularUnit() {
    try {
      if (angularUnit != null) {
        return angularUnit;
      }
      if (parameterComponents.length > 0) {
        return (Unit) ((JComboBox) parameterComponents[0]).getSelectedItem();
      }
    } finally {
    }
    return null;
  }
}
