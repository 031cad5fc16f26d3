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
import javax.swing.SwingConstants;

/**
*
* A {@link GeodeticTable} presentation tool for the user to enter coordinate system projections.
*
* This tool uses a {@link ProjectionSchema} and its {@link Projection} to create the parameterized entry fields.
*
* @see GeodeticTable
* @see Projection
* @see ProjectionSchema
* @see LinearNumericField
* @see AngularNumericField
*
*
*/

public class ProjectionParameterEntryPanel
    extends JPanel
    implements GeoDialogInfo
{

private JTextField[] textFields;
private MessageListener listener;
private ProjectionSchema schema; //the schema
private Projection projection; //the projection -- to get the solution, etc.

private AngularUnit angularUnit;
private LinearUnit linearUnit;

private JComponent[] components = new JComponent[0];

private boolean dirty; //have the units changed?

/**
* Method to get the angular unit
* @return the angular Unit
* 
*/

public Unit getAngularUnit()
{
    // angularUnit is non-null only during construction. After that the unit comes from
    // components[0], which must be a JComboBox.
    if (angularUnit!=null)
        return angularUnit;
    if (components.length>0)
        return (Unit)((JComboBox)components[0]).getSelectedItem();
    return null;

}

/**
* Method to get the linear unit
* @return the linear Unit
* 
*/

public Unit getLinearUnit()
{
    if (linearUnit!=null)
        return linearUnit;
    // A linear unit combo is read only when at least two components exist.
    if (components.length>1)
        return (Unit)((JComboBox)components[1]).getSelectedItem();
    return null;
}

/**
* unsupported
* @param angularUnit the Angular Unit
* @ignore
* 
*/
public void setAngularUnit(Unit angularUnit)
{}
/**
* unsupported
* @ignore
* 
*/
public void setLinearUnit(Unit linearUnit)
{}


/**
* Method to get the projection created from the user input
* @return the projection created
* 
* @exception InvalidDataException
* @exception RangeValidationException
* 
*/

public Projection getProjection()
  throws InvalidDataException, RangeValidationException
{
  // One string per component, in schema parameter order. A component that is neither a combo box
  // nor a text field leaves a null entry.
  String[] parameters=new String[components.length];
  for (int i=0;i<components.length; i++)
  {
      if (components[i] instanceof JComboBox)
	  parameters[i]=
	((NamedObject)((JComboBox)components[i]).getSelectedItem()).getName().toString();
      if (components[i] instanceof JTextField)
      {
          parameters[i]=((JTextField)components[i]).getText();
	  // On a validation failure the parameter's description is shown, and the InvalidDataException
	  // or RangeValidationException is rethrown. Any other exception is shown with an empty
	  // message and the loop continues.
	  if (components[i] instanceof NumericField){
	      try{
		  ((NumericField)components[i]).validation();
	      }catch (Exception e){
		  String s="";
		  if (e instanceof InvalidDataException)
		  {
		      s=((InvalidDataException)e).getMessageString();
		  }
		  else if (e instanceof RangeValidationException)
		      s=((RangeValidationException)e).getMessageString();
		  MessageBox.showMessageDialog(this, schema.getParameterSchema(i).getDescription()+" "+
					       s,
					  Resource.getBundleText("PPEPError"),
					       0);
		  if (e instanceof InvalidDataException)
		      throw (InvalidDataException) e;
		  else if (e instanceof RangeValidationException)
		      throw (RangeValidationException) e;
	      }

	  }

      }
  }

  Projection proj=null;
  try{

      // Any failure while building the projection is swallowed, so callers get null.
      proj=(Projection)schema.useSchema(new GeodeticRow(parameters),0);
  }catch (Exception e){};
  return proj;
}




    /*
* Constructor
*
* @param listener a class to listen for error messages
*
* @param schema the governing ProjectionSchema
*
* @param overRideEllipsoid true for a single label/field column, false for two columns
*
*/

public ProjectionParameterEntryPanel(MessageListener listener,ProjectionSchema schema, boolean overRideEllipsoid)
{
    super();
    this.schema=schema;
    try{
        // Default units exist only while the components are created, so createComponent can read
        // them through the getters. On a lookup failure they stay null.
        linearUnit=(LinearUnit)GeodeticDatabase.getDatabase().getLinearUnitTable().getObject("METER");
        angularUnit=(AngularUnit)GeodeticDatabase.getDatabase().getAngularUnitTable().getObject("DEGREE");
    }catch(Exception e){}

    this.listener=listener;

    Container container=this;
    container.setLayout(new FlowLayout());
    int numParams=schema.getNumberOfParameters();
    // Half the parameter count, rounded up. For example, 5 parameters give 3 rows of two
    // label/field pairs.
    int rows=(numParams+1)/2;
    JPanel p=new JPanel();
    if (!overRideEllipsoid)
        p.setLayout(new GridLayout(rows, 4));
    else
        p.setLayout(new GridLayout(numParams, 2));


    DecimalFormat df=new DecimalFormat();

    df.setMaximumFractionDigits(8);
    df.setMinimumFractionDigits(3);
    df.setMaximumIntegerDigits(10);

    // With zero parameters, components stays empty.
    if (numParams>0)
	components=new JComponent[numParams];

    dirty=false;
    for (int i=0; i<numParams; i++)
    {
        p.add(new JLabel(new StringBuffer().append(schema.getParameterSchema(i).getDescription()).append(": ").toString(), SwingConstants.RIGHT));

	// If a component cannot be created, its slot stays null and only the label is added, which
	// shifts later grid cells.
	try {
	    components[i]=schema.getParameterSchema(i).createComponent(this);
	    p.add(components[i]);
	}catch(Exception e){}
    }

    // fill the last row of the two-column grid
    if (!overRideEllipsoid && numParams/2!=rows)
    {
        // For an odd count, for example 5 (5/2 = 2 but rows = 3), the last row holds one pair, so
        // two blank labels complete it.
        p.add(new JLabel(""));
        p.add(new JLabel(""));
    }

    container.add(p);

    // After construction, the getters read the combo boxes instead of these defaults.
    linearUnit=null;
    angularUnit=null;
}


/**
* See if the presented projection will need an spheroidal solution
* @return true if the projection method has a Spheroidal solution
*
* 
*/

public boolean usesSpheroid()
{

    // Reports the exemplar's hasSphereSolution.
    return schema.getExemplar().hasSphereSolution();


}

/**
* See if the presented projection will need an ellipsoidal solution
* @return true if the projection method has a Ellipsoidal solution
*
* 
*/

public boolean usesEllipsoid()
{
    return schema.getExemplar().hasEllipsoidalSolution();

}


}
