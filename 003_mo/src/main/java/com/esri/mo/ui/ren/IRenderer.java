package com.esri.mo.ui.ren;

import com.esri.mo.map.draw.Renderer;

/**
 * The interface declares common methods to control the behavior of renderer Pane
 *
 * 
 */
public interface IRenderer {

    /**
     * Report error message (public access)
     * @return error message
     */
    public String errorMessage();

    /**
     * validate UI input. The method is called (as option) by the modal OK button
     * to allow selector to perform further validation lastError may contain
     * error message as result of this method.
     *
     * @return error status
     */
    public boolean validateInput();

    /**
     * If user wants to scale renderer to layer's scale
     */
    public abstract void doScaleRenderer();

    /**
     * Return new renderer
     * @return the Renderer.
     */
    public abstract Renderer getRenderer();

    /**
     * get renderer title and adaptation to locale
     * @return the tab title
     */
    public abstract String getTitle();
    /**
     * Interface fields are implicitly static and final, so this stays the empty string and cannot
     * hold a per-instance error.
     */
    String _lastError = "";
}
