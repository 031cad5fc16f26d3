package com.esri.mo.ui.qry;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

//class for check box listener
class FindCheckListener implements ItemListener {

    FindCheckListener(Find find) {
        this.find = find;
    }

    public void itemStateChanged(ItemEvent ie) {
        // Any other value leaves the state unchanged.
        if (ie.getStateChange() == ItemEvent.SELECTED) {
            Find.setCheckState(find, true);
        } else if (ie.getStateChange() == ItemEvent.DESELECTED) {
            Find.setCheckState(find, false);
        }
    }
    private final Find find;
}
