/*
 * Builds the named set of toolbar actions for a measuring and address-locating toolbar. Each
 * action is a small Action subclass that forwards its click to one method of the owning
 * MeasureGeocodeToolBar. The constructor registers nine actions under string keys, with text
 * looked up from the resource bundle and a SmallIcon taken from static fields of
 * MeasureGeocodeToolBarBeanInfo. addActionsWithIcons registers the four unit actions and the
 * clear-totals action again under the same keys, this time built from a resource key and an icon
 * path. Every nested action reaches the toolbar through its owner reference, so toolBar must be
 * set before any action fires.
 */
package com.esri.mo.ui.tb;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.ui.cmn.Actions;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

/**
 * A class which defines each action for the measure geocode tool bar.
 * The default icons come from the BeanInfo classes.
 @see com.esri.mo.ui.tb.MeasureGeocodeToolBar
 @see com.esri.mo.ui.tb.MeasureGeocodeToolBarBeanInfo
 */
class MeasureGeocodeActions extends Actions {

	/**
	 * Read by every nested action as owner.toolBar and set only in the constructor; if null is
	 * passed in, each actionPerformed below throws a NullPointerException.
	 */
	MeasureGeocodeToolBar toolBar;
	/**
	 * Field initializers run before the constructor body, so this bean info object already exists
	 * when the static icon fields are read below.
	 */
	MeasureGeocodeToolBarBeanInfo toolBarBeanInfo = new MeasureGeocodeToolBarBeanInfo();
 
	/**
	 * Each step builds an action, attaches its icon under the "SmallIcon" key and registers it;
	 * the string passed to addAction is the key by which the action is later fetched, as getAction
	 * does in the zoom toolbar.
	 */
	MeasureGeocodeActions(MeasureGeocodeToolBar toolBar) {
		this.toolBar = toolBar;
		Action action;
		
		action = new LocateAddressAction(this,"Actions_Locate_Address___");
		action.putValue("SmallIcon",MeasureGeocodeToolBarBeanInfo.LOCATE_ADDRESS_ICON);
		addAction("LocateAddress",action);
		
		action = new MapTipsAction(this,"Actions_MapTips");
		action.putValue("SmallIcon",MeasureGeocodeToolBarBeanInfo.MAP_TIPS_ICON);
		addAction("MapTips",action);
		
		action = new MeasureAction(this,"Actions_Measure");
		action.putValue("SmallIcon",MeasureGeocodeToolBarBeanInfo.MEASURE_ICON);
		addAction("Measure",action);		

		action = new MeasureByFeetAction(this,"Actions_Measure_Feet");
		action.putValue("SmallIcon",MeasureGeocodeToolBarBeanInfo.MEASURE_BY_FEET_ICON);
		addAction("MeasureByFeet",action);
		
		action = new MeasureByMilesAction(this,"Actions_Measure_Miles");		
		action.putValue("SmallIcon",MeasureGeocodeToolBarBeanInfo.MEASURE_BY_MILES_ICON);
		addAction("MeasureByMiles",action);

		action = new MeasureByMetersAction(this,"Actions_Measure_Meters");
		action.putValue("SmallIcon",MeasureGeocodeToolBarBeanInfo.MEASURE_BY_METERS_ICON);
		addAction("MeasureByMeters",action);

		action = new MeasureByKilometersAction(this,"Actions_Measure_Kilometers");
		action.putValue("SmallIcon",MeasureGeocodeToolBarBeanInfo.MEASURE_BY_KILOMETERS_ICON);
		addAction("MeasureByKilometers",action);

		action = new ClearMeasureTotalsAction(this,"Actions_Clear_Measure_Totals");
		action.putValue("SmallIcon",MeasureGeocodeToolBarBeanInfo.CLEAR_MEASURE_TOTALS_ICON);
		addAction("ClearMeasureTotals",action);

		action = new LayerPropertyAction(this,"Actions_Layer_Properties___");
		action.putValue("SmallIcon",MeasureGeocodeToolBarBeanInfo.LAYER_PROPERTY_ICON);
		addAction("LayerProperty",action);
	}

	/**
	 * Recreates only five of the nine actions (feet, miles, meters, kilometers and clear totals),
	 * reusing the constructor's keys; locate address, map tips, measure and layer properties are
	 * not touched here. These use the three-argument constructors, which pass the key and a
	 * "tb/..." icon path straight to Action instead of resolving bundle text and setting
	 * SmallIcon.
	 */
	void addActionsWithIcons() {
		Action action;

		action = new MeasureByFeetAction(this,"Actions_Measure_Feet","tb/meas_feet.gif");
		addAction("MeasureByFeet",action);
		
		action = new MeasureByMilesAction(this,"Actions_Measure_Miles","tb/meas_mi.gif");
		addAction("MeasureByMiles",action);

		action = new MeasureByMetersAction(this,"Actions_Measure_Meters","tb/meas_m.gif");
		addAction("MeasureByMeters",action);

		action = new MeasureByKilometersAction(this,"Actions_Measure_Kilometers","tb/meas_km.gif");
		addAction("MeasureByKilometers",action);

		action = new ClearMeasureTotalsAction(this,"Actions_Clear_Measure_Totals","tb/clearhighlight.gif");
		addAction("ClearMeasureTotals",action);
	}
	
	/**
	 * Both constructors store the owner; the two-argument form resolves res through
	 * Resource.getBundleText before calling the base constructor, while the three-argument form
	 * passes res and icon unchanged, and every action below follows the same pattern.
	 */
	private static class LocateAddressAction extends Action {
		private final MeasureGeocodeActions owner;

		public LocateAddressAction(MeasureGeocodeActions owner, String res, String icon) {
			super(res,icon);
			this.owner = owner;
		}

		public LocateAddressAction(MeasureGeocodeActions owner, String res) {
			super(Resource.getBundleText(res));
			this.owner = owner;
		}

		/**
		 * The toolbar call runs before super.actionPerformed, so the dialog is requested before
		 * the base Action's own handling; every action in this class keeps that order.
		 */
		public void actionPerformed(ActionEvent e) {
			owner.toolBar.showGeocodingDialog();
			super.actionPerformed(e);
		}

	}

	private static class MapTipsAction extends Action {
		private final MeasureGeocodeActions owner;

		public MapTipsAction(MeasureGeocodeActions owner, String res, String icon) {
			super(res,icon);
			this.owner = owner;
		}

		public MapTipsAction(MeasureGeocodeActions owner, String res) {
			super(Resource.getBundleText(res));
			this.owner = owner;
		}

		public void actionPerformed(ActionEvent e) {
			owner.toolBar.showMapTipsDialog();
			super.actionPerformed(e);
		}

	}

	private static class MeasureAction extends Action {
		private final MeasureGeocodeActions owner;

		public MeasureAction(MeasureGeocodeActions owner, String res, String icon) {
			super(res,icon);
			this.owner = owner;
		}
		public MeasureAction(MeasureGeocodeActions owner, String res) {
			super(Resource.getBundleText(res));
			this.owner = owner;
		}

		/**
		 * Unlike the other actions, this one passes the triggering event on to showMeasurePopup,
		 * so the toolbar gets the event itself rather than just the click.
		 */
		public void actionPerformed(ActionEvent e) {
			owner.toolBar.showMeasurePopup(e);
			super.actionPerformed(e);
		}
	}

	/**
	 * The four unit actions differ only in which toolbar method they call: measureByFeet,
	 * measureByMiles, measureByMeters or measureByKilometers.
	 */
	private static class MeasureByFeetAction extends Action {
		private final MeasureGeocodeActions owner;

		public MeasureByFeetAction(MeasureGeocodeActions owner, String res, String icon) {
			super(res,icon);
			this.owner = owner;
		}

		public MeasureByFeetAction(MeasureGeocodeActions owner, String res) {
			super(Resource.getBundleText(res));
			this.owner = owner;
		}

		public void actionPerformed(ActionEvent e) {
			owner.toolBar.measureByFeet();
			super.actionPerformed(e);
		}
	}

	private static class MeasureByMilesAction extends Action {
		private final MeasureGeocodeActions owner;

		public MeasureByMilesAction(MeasureGeocodeActions owner, String res, String icon) {
			super(res,icon);
			this.owner = owner;
		}

		public MeasureByMilesAction(MeasureGeocodeActions owner, String res) {
			super(Resource.getBundleText(res));
			this.owner = owner;
		}

		public void actionPerformed(ActionEvent e) {
			owner.toolBar.measureByMiles();
			super.actionPerformed(e);
		}

	}

	private static class MeasureByMetersAction extends Action {
		private final MeasureGeocodeActions owner;

		public MeasureByMetersAction(MeasureGeocodeActions owner, String res, String icon) {
			super(res,icon);
			this.owner = owner;
		}

		public MeasureByMetersAction(MeasureGeocodeActions owner, String res) {
			super(Resource.getBundleText(res));
			this.owner = owner;
		}

		public void actionPerformed(ActionEvent e) {
			owner.toolBar.measureByMeters();
			super.actionPerformed(e);
		}

	}

	private static class MeasureByKilometersAction extends Action {
		private final MeasureGeocodeActions owner;

		public MeasureByKilometersAction(MeasureGeocodeActions owner, String res, String icon) {
			super(res,icon);
			this.owner = owner;
		}

		public MeasureByKilometersAction(MeasureGeocodeActions owner, String res) {
			super(Resource.getBundleText(res));
			this.owner = owner;
		}

		public void actionPerformed(ActionEvent e) {
			owner.toolBar.measureByKilometers();
			super.actionPerformed(e);
		}

	}

	private static class ClearMeasureTotalsAction extends Action {
		private final MeasureGeocodeActions owner;

		public ClearMeasureTotalsAction(MeasureGeocodeActions owner, String res, String icon) {
			super(res,icon);
			this.owner = owner;
		}

		public ClearMeasureTotalsAction(MeasureGeocodeActions owner, String res) {
			super(Resource.getBundleText(res));
			this.owner = owner;
		}

		/**
		 * Clearing the totals is delegated wholly to the toolbar; this action holds no state of
		 * its own beyond owner.
		 */
		public void actionPerformed(ActionEvent e) {
			owner.toolBar.clearMeasureTotals();
			super.actionPerformed(e);
		}

	}

	private static class LayerPropertyAction extends Action {
		private final MeasureGeocodeActions owner;

		public LayerPropertyAction(MeasureGeocodeActions owner, String res, String icon) {
			super(res,icon);
			this.owner = owner;
		}

		public LayerPropertyAction(MeasureGeocodeActions owner, String res) {
			super(Resource.getBundleText(res));
			this.owner = owner;
		}

		public void actionPerformed(ActionEvent e) {
			owner.toolBar.showLayerProperties();
			super.actionPerformed(e);
		}

	}

} /* class MeasureGeocodeActions */
