package com.esri.mo.ui.bean;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LegendClickHandler extends MouseAdapter {
	private final Legend legend;
	
	LegendClickHandler(Legend legend, LegendConstructorTag tag) {
		this(legend);
	}
	
	private LegendClickHandler(Legend legend) {
		this.legend = legend;
	}
	
	/**
	 * Ignored while the legend is disabled. The toc event is fired on every enabled click, but
	 * selection toggles only on a plain left click with auto-selecting on.
	 */
	public final void mouseClicked(MouseEvent e) {		
		if ( !legend.isEnabled() )
			return;

		if ( legend.toc.isAutoSelecting() && Legend.isPlainLeftClickOn( legend, e ))
			legend.setSelected( !legend.isSelected() );

		legend.toc.fireTocEvent(new TocEvent(legend.toc, TocEvent.CLICKED, legend, e));
		// The focus mark is suppressed according to the focus state before the request, so it flips relative
		// to whether the content panel already had focus.
		legend.toc.getLegendContainer().setFocusSuppressed(!legend.toc.getLegendContainer().hasFocus());
		legend.toc.getLegendContainer().requestFocus();
	} 
}
