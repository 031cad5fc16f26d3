package com.esri.mo.ui.ren;

import com.esri.mo.map.draw.Renderer;

/**
 * This interface is implemented by the Classes that represent the different
 * renderer dialogs.
 * 
 */
public interface IRenderer {
	/**
	 * Interface fields are implicitly public static final, so this is a constant empty string that
	 * implementations cannot assign.
	 */
	String _lastError = "";

	/**
	 * Gets the title of the dialog implementing the interface.
	 * 
	 * @return the dialog title.
	 */
	public String getTitle();

	/**
	 * Gets the object implementing the Renderer interface.
	 * 
	 * @return the Renderer.
	 */
	public Renderer getRenderer();

	/**
	 * Performsd the scale procedures for the renderer.
	 */
	public void doScaleRenderer();

	/**
	 * Perform the Validation on the inputs of the Renderer dialogs.
	 * 
	 * @return true if all inputs are ok otherwise false is returned.
	 */
	public boolean validateInput();

	/**
	 * This function returns error messages due to wrong inputs in the Renderer
	 * dialogs.
	 * 
	 * @return a string describing the reason for the error.
	 */
	public String errorMessage();
}
