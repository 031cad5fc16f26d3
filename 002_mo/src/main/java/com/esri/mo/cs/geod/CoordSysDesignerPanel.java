/*
 * Builds a form where the user picks a projection, then a geographic system or sphere, then a
 * datum transformation, and assembles a ReferencedCoordinateSystemImpl from those choices.
 * Selection events cascade through the controls. Choosing a projection swaps the combo in the
 * grid's fourth slot and rebuilds the parameter panel. Selecting an entry in the geographic combo
 * refills the transformation combo, and a transformation selection updates the method label.
 * getSystem later reads whichever combo sits in that slot along with the parameter panel, so it
 * relies on the projection listener having run, which the constructor triggers by selecting the
 * first projection.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.ui.dlg.MessageBox;
import com.esri.mo.util.Resource;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
*  Panel for defining a <code>ReferencedCoordinateSystem</code> by choosing
*  a projection from a list of available projections, choosing a datum
*  on which the projection is based, and providing projection parameters
*  to create a <code>Projection</code> object.
*
*/
public class CoordSysDesignerPanel
    extends javax.swing.JPanel
	implements MessageListener, GeoDialogInfo
{
	/**
	 * Holds the projection descriptions as plain strings; the listener maps a description back to
	 * its schema row by string equality.
	 */
	private javax.swing.JComboBox projectionCombo;
	/**
	 * Null until the first projection change and replaced on every later one; getSystem takes its
	 * Projection from here.
	 */
	private ProjectionParameterEntryPanel parameterPanel;
	/**
	 * Lists every geographic coordinate system that the database table's createComponent supplies.
	 */
	private javax.swing.JComboBox geoCombo;
	/**
	 * Holds only the geographic systems whose ellipsoid is a sphere; only one of this combo and
	 * geoCombo sits at grid index 3 at a time.
	 */
	private javax.swing.JComboBox sphereCombo;
	/**
	 * Filled by the geoCombo listener with ReferencedDatum objects whose names start with the
	 * selected system's name.
	 */
	private javax.swing.JComboBox transformCombo;
	private javax.swing.JLabel transformLabel;
	private javax.swing.JLabel transformDescLabel;
	/**
	 * Four-by-two grid of label and field pairs; index 3 is the field beside the datum label and
	 * is swapped between geoCombo and sphereCombo.
	 */
	private javax.swing.JPanel gridPanel;
	private javax.swing.JPanel parameterContainer;

    /**
     * Combines the selected transformation, the projection from the parameter panel and the prime
     * meridian of the geographic system shown in slot 3; when the parameters fail validation it
     * shows an error box and returns null.
     */
    public ReferencedCoordinateSystem getSystem()
    {
        ReferencedDatum tfm = (ReferencedDatum)transformCombo.getSelectedItem();
        try
        {
            Projection p = parameterPanel.getProjection();
            // Checking which component is at index 3 picks the combo currently on screen, so the
            // prime meridian comes from the system the user actually sees.
            GeographicCoordinateSystem gcs =
                (GeographicCoordinateSystem)(gridPanel.getComponent(3) == sphereCombo
                    ? sphereCombo : geoCombo).getSelectedItem();
            return new ReferencedCoordinateSystemImpl(tfm, p, gcs.getPrimeMeridian());
        }
        catch(ValidationException e)
        {
            MessageBox.showMessageDialog(this,
                e.getMessageString(), Resource.getBundleText("CSDPError"),
                0);            
            return null;
        }
    }

    public Unit getAngularUnit()
    {
        return null;
    }

    public Unit getLinearUnit()
    {
        return null;
    }
	public void setAngularUnit(Unit newAngularUnit)
	{
	}

	public void setLinearUnit(Unit newLinearUnit)
	{
	}
	public void receiveMessage (Object source, String message, Object param)
	{
	}
	public void receiveMessage (Object source, String message, Object[] param)
	{
	}
    /**
     *  Initializes a new instance of the CoordSysDesignerPanel class.
     */
	public CoordSysDesignerPanel()
	{
		super();
		// The grid and the parameter container are stacked vertically in an inner panel that is
		// added to this one.
		JPanel main = new JPanel();
		this.add( main );
		
		main.setLayout(new BoxLayout(main, BoxLayout.Y_AXIS));		

		gridPanel = new javax.swing.JPanel();
		parameterContainer = new javax.swing.JPanel();		
		gridPanel.setLayout(new GridLayout(4,2));
		main.add( gridPanel );
		main.add( parameterContainer );		
		
	    // Only the descriptions are kept; sorting the array orders the combo alphabetically,
	    // whatever the table order.
	    Vector rows = new Vector();
		Iterator it = 
		    GeodeticDatabase.getDatabase().
		        getProjectionSchemaTable().rowIterator();
		while(it.hasNext())
		{
		    GeodeticRow row = (GeodeticRow)it.next();
		    rows.addElement(row.getDescription());
		}
		
		Object[] array = rows.toArray();
		Arrays.sort(array);
		projectionCombo = new javax.swing.JComboBox(array);
		projectionCombo.setMaximumRowCount(18);

		JLabel projLabel = new javax.swing.JLabel ("<html><i>" +
		    Resource.getBundleText("CSDPProjection") + " </i>", 
		    javax.swing.SwingConstants.RIGHT );
		projLabel.setAlignmentX((float)1);
		
		javax.swing.JLabel datumLabel = 
		    new javax.swing.JLabel("<html><i>" +
		        Resource.getBundleText("CSDPDatum") +
		        " </i>",
		        javax.swing.SwingConstants.RIGHT );
		try 
			{
		    // createComponent supplies the filled combo, while the sphere list is built separately
		    // by filtering the same table.
		    geoCombo = (javax.swing.JComboBox)
		        GeodeticDatabase.getDatabase().
			        getGeographicCoordinateSystemTable().
			        createComponent(this);
		    // fill the sphereCombo box with spheres
		    sphereCombo = new javax.swing.JComboBox();
            	
			Iterator git = 
				GeodeticDatabase.getDatabase()
				    .getGeographicCoordinateSystemTable().iterator();
			javax.swing.DefaultComboBoxModel newModel = 
			    new javax.swing.DefaultComboBoxModel();
			while(git.hasNext())
			{
			    GeographicCoordinateSystem gcs =
			        (GeographicCoordinateSystem)git.next();
			    // Keeps only systems on a sphere, which are offered for projections without an
			    // ellipsoidal solution.
			    if(gcs.getEllipsoid().isSphere())
			        newModel.addElement(gcs);
			}
			sphereCombo.setModel(newModel);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		datumLabel.setAlignmentX((float)1);
		geoCombo.setMaximumRowCount(10);
		geoCombo.setLightWeightPopupEnabled(false);
		
		// Add order fixes the grid indices: 0 projection label, 1 projection combo, 2 datum label,
		// 3 datum field, 4 to 7 the transformation rows; getSystem and the projection listener
		// both rely on index 3.
		gridPanel.add( projLabel );
		gridPanel.add( projectionCombo );
		gridPanel.add( datumLabel );
		gridPanel.add( geoCombo );

		// transformation combo box
		transformLabel = new javax.swing.JLabel ("<html><i>" +
		    Resource.getBundleText("CSDPTransformation") + " </i>", 
		    javax.swing.SwingConstants.RIGHT );
		transformLabel.setAlignmentX((float)1);

		transformCombo = new javax.swing.JComboBox();
		transformCombo.setMaximumRowCount(10);
		transformCombo.setLightWeightPopupEnabled(false);

		JLabel transformDescIndicator = 
		    new javax.swing.JLabel("<html><i>" + 
		        Resource.getBundleText("CSDPTransformationMethod") + 
		        " </i>",
		        javax.swing.SwingConstants.RIGHT);		
		transformDescIndicator.setAlignmentX((float)0);

		gridPanel.add( transformLabel );
		gridPanel.add( transformCombo );		
		
		// Shows a placeholder until a transformation is selected.
		transformDescLabel = 
		    new JLabel(Resource.getBundleText("CSDPNoneSelected"));
		gridPanel.add( transformDescIndicator );
		gridPanel.add( transformDescLabel );				

		setVisible(true);
		    
		// Looks up the schema row whose description equals the selected string and rebuilds the
		// dependent controls; every matching row is processed, so with duplicate descriptions the
		// panel from the last match remains.
		projectionCombo.addActionListener(new ActionListener()
		{
			public void actionPerformed (ActionEvent evt)
			{
			    try
			    {
			        String desc = 
			            (String)((javax.swing.JComboBox)evt.getSource()).
			                getSelectedItem();
			        System.out.println(desc);
                    Iterator it = 
						GeodeticDatabase.getDatabase().
			                getProjectionSchemaTable().rowIterator();
		            while(it.hasNext())
		            {
		                GeodeticRow row = (GeodeticRow)it.next();
		                if(row.getDescription().equals(desc))
		                {
			                // remove the old panel
			                if(parameterPanel != null)
				                parameterContainer.
				                    remove( parameterPanel );
			                ProjectionSchema ps =
			                    new ProjectionSchema(row);
			                
			                Projection proj = ps.getExemplar();
			                // for ellipsoidal projections prompt for 
			                // datum and ellipsoid
			                // remove geo/ellipsoid list at position 3
			                gridPanel.remove(3);
			                if(proj.hasEllipsoidalSolution())
			                {
				                gridPanel.add( geoCombo, 3 );
				                geoCombo.setSelectedIndex(0);
				                if(ValidationException.traceFlag != 0)
				                {
				                    gridPanel.add( sphereCombo, 3 );
				                    sphereCombo.setSelectedIndex(0);
				                }
			                }
			                else // spherical projection
			                {
				                gridPanel.add( 
				                    sphereCombo, 3 );
				                sphereCombo.setSelectedIndex(0);
			                }				
			                // Add new panel for editing parameters
			                parameterPanel = 
			                    new ProjectionParameterEntryPanel( 
			                        CoordSysDesignerPanel.this, ps, false );
			                // The new panel receives this designer and the schema; validate
			                // re-lays out the container after the swap.
			                parameterContainer.add( parameterPanel );	
			                CoordSysDesignerPanel.this.validate();   
		                } // if current projection equals selected
		            } // while there remain projection rows
		        }
				// exceptions are ignored here
				catch(Exception e)
				{} 
			} // action performed
		}
		);
		
		// Rebuilds the transformation list from referenced-datum rows whose names begin with the
		// selected system's name. While traceFlag is zero, a row is skipped when the system name
		// has no '@' but the row name does. For a system named "Abc", rows "Abc" and "Abcd" are
		// kept and "Abc@2" is skipped.
		geoCombo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// update the transformation combo box
				com.esri.mo.cs.geod.GeographicCoordinateSystem geocs =
				    ((com.esri.mo.cs.geod.GeographicCoordinateSystem)
				        ((JComboBox)evt.getSource()).getSelectedItem()
				        );
				String name = geocs.getName();
				int axIndex = name.indexOf((int)'@');
				GeodeticDatabase database = GeodeticDatabase.getDatabase();
				GeodeticTable refDatumTable = database.getReferencedDatumTable();
						
				Iterator iterator = 
					database.rowIterator( refDatumTable );
					
				javax.swing.DefaultComboBoxModel dbModel = 
					new javax.swing.DefaultComboBoxModel();
					
				while( iterator.hasNext() ) 
				{
					GeodeticRow row = (GeodeticRow) iterator.next();
					String rowName = row.getName();
					if ( rowName.startsWith( name ) )
					{
						int rxIndex = rowName.indexOf( (int)'@' );

						// only display datums with exact name match
						if ( ( axIndex == -1 && rxIndex != -1) 
							&& ValidationException.traceFlag == 0 )
							  
						{ 
							continue;
						}
						try
						{
							// Rows whose object cannot be created are left out of the list without
							// notice.
							Object datum = refDatumTable.createObject( row );
							dbModel.addElement( datum );
						}
						catch (Exception e) 
						{
						}
					}
				}
				transformCombo.setModel(dbModel);			
				
				// hide the transform controls if there are fewer than
				// two transforms to list
				if(transformCombo.getItemCount()<2)
				{
					// With zero or one candidate there is nothing to choose, so the combo and its
					// label are hidden.
					transformCombo.setVisible(false);
					transformLabel.setVisible(false);
					if(ValidationException.traceFlag == 0)
					    return;
				}
				transformCombo.setVisible(true);
				transformLabel.setVisible(true);
			}
		});
		
		// Shows the description of the selected datum's transformation; selections of any other
		// type leave the label unchanged.
		transformCombo.addActionListener(new ActionListener()
											   {
			   public void actionPerformed (ActionEvent evt)
			   {

				   JComboBox trans = (JComboBox)evt.getSource();
				   if ( trans.getSelectedItem() instanceof ReferencedDatum )
				   {
					   ReferencedDatum dat =
						   (ReferencedDatum)trans.getSelectedItem();
					   transformDescLabel.setText(  
						   dat.getDatumTransformation().getDescription()
						   );
				   }
			   }
			   }
		);
        // projection change event will set up dependent combo boxes 
		projectionCombo.setSelectedIndex(0);
	}	

	/**
	 * Static accessors through which the separate listener classes (DesignerGeographicSystemListener,
	 * DesignerDatumListener) reach the transformation controls of a panel.
	 */
	static JComboBox getDatumCombo(CoordSysDesignerPanel p) {
		return p.transformCombo;
	}

	static JLabel getDatumLabel(CoordSysDesignerPanel p) {
		return p.transformLabel;
	}

	static JLabel getTransformationLabel(CoordSysDesignerPanel p) {
		return p.transformDescLabel;
	}
}
