/*
 * A Swing component that stands in for a Map on screen. It holds its owner only through a weak
 * reference and asks the owner for tooltip text on each mouse event. It installs listeners so that
 * a mouse press takes focus and keys navigate the map. Its public setVisible and setEnabled do
 * nothing, so the constructor calls the superclass versions directly to turn both on once.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.axl.client.PassThroughException;

import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;

import javax.swing.JComponent;

final class MapComponent extends JComponent {

    /**
     * Weak, so this component alone does not keep the Map alive; once the Map is collected, the
     * tooltip falls back to null.
     */
    private WeakReference mapRef;

    MapComponent(Map owner) {
        mapRef = new WeakReference(owner);
        super.setEnabled(true);
        super.setVisible(true);
        // A non-null text registers the component with Swing's tooltip manager, which then asks
        // getToolTipText(MouseEvent) for the text on each hover.
        setToolTipText("");  //$NON-NLS-1$
        // A focus listener waiting on the owner is moved onto this component, so focus events come
        // from the part that actually takes focus.
        if (owner.pendingFocusListener != null) {
            owner.removeFocusListener(owner.pendingFocusListener);
            addFocusListener(owner.pendingFocusListener);
        }
        addMouseListener(new MapMouseFocusListener(this));
        addKeyListener(new MapKeyNavigator(this));
    }

    @Override
    public boolean isFocusTraversable() {
        return true;
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        try {
            Map owner = (Map) mapRef.get();
            String result = null;
            if (owner != null) {
                result = owner.getMapTipText(event);
            }
            return result;
        } catch (PassThroughException e) {
            throw e;
        }
    }

    @Override
	public void setVisible(boolean aFlag) {
        // nop
    }

    @Override
	public void setEnabled(boolean aFlag) {
        // nop
    }

    static WeakReference getMapRef(MapComponent component) {
        return component.mapRef;
    }
}
