package com.esri.mo.data.query.clause;

/**
 * Listener for NumericFieldEvents.
 * Listens for the event which is fired when a different field is
 * selected. It receives information regarding if the newly selected
 * field is a numeric type.
 * 
 *
 */
public interface NumericFieldListener
{
	/**
	 * Called each time a different field is selected.
	 */
	public void numericFieldChanged( NumericFieldEvent event );
	
}// NumericFieldListener
