package com.esri.mo.ui.qry;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

//class for check box listener
class FindCheckListener implements ItemListener {

    FindCheckListener(Find find) {
        this.find = find;
    }

    public void itemStateChanged(ItemEvent ie) {
        // 1 and 2 are ItemEvent.SELECTED and DESELECTED; any other value leaves the state
        // unchanged.
        if (ie.getStateChange() == 1) {
            Find.setCheckState(find, true);
        } else if (ie.getStateChange() == 2) {
            Find.setCheckState(find, false);
        }
    }
    private final Find find;
}
