/*
 * Builds the action set for a MeasureGeocodeToolBar and keeps that toolbar, which actions such as
 * ClearMeasureTotalsAction and LayerPropertyAction reach through this owner when performed. The
 * constructor registers nine actions, each under a string key with a bundle-resolved label and a
 * small icon from MeasureGeocodeToolBarBeanInfo. addMeasureActions registers the five
 * measurement-related keys again, this time with literal icon paths.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.ui.cmn.Actions;
import com.esri.mo.ui.tb.MeasureGeocodeToolBar;

class ToolBarOwner extends Actions {
   MeasureGeocodeToolBarBeanInfo beanInfo = new MeasureGeocodeToolBarBeanInfo();
   MeasureGeocodeToolBar toolBar;

   /**
    * The toolbar is stored first, so it is already set on this owner before any action is created
    * with this as its owner.
    */
   ToolBarOwner(MeasureGeocodeToolBar toolBar) {
      this.toolBar = toolBar;
      // Each action is built, given its SmallIcon, then added under its key; other code refers to
      // these keys by name, for example MeasureLayerListener enabling Measure and MapTips.
      Action a;
      a = new LocateAddressAction(this, "Actions_Locate_Address___");
      a.putValue("SmallIcon", MeasureGeocodeToolBarBeanInfo.LOCATE_ADDRESS_ICON);
      this.addAction("LocateAddress", a);
      a = new MapTipsAction(this, "Actions_MapTips");
      a.putValue("SmallIcon", MeasureGeocodeToolBarBeanInfo.MAP_TIPS_ICON);
      this.addAction("MapTips", a);
      a = new MeasureAction(this, "Actions_Measure");
      a.putValue("SmallIcon", MeasureGeocodeToolBarBeanInfo.MEASURE_ICON);
      this.addAction("Measure", a);
      a = new MeasureByFeetAction(this, "Actions_Measure_Feet");
      a.putValue("SmallIcon", MeasureGeocodeToolBarBeanInfo.MEASURE_BY_FEET_ICON);
      this.addAction("MeasureByFeet", a);
      a = new MeasureByMilesAction(this, "Actions_Measure_Miles");
      a.putValue("SmallIcon", MeasureGeocodeToolBarBeanInfo.MEASURE_BY_MILES_ICON);
      this.addAction("MeasureByMiles", a);
      a = new MeasureByMetersAction(this, "Actions_Measure_Meters");
      a.putValue("SmallIcon", MeasureGeocodeToolBarBeanInfo.MEASURE_BY_METERS_ICON);
      this.addAction("MeasureByMeters", a);
      a = new MeasureByKilometersAction(this, "Actions_Measure_Kilometers");
      a.putValue("SmallIcon", MeasureGeocodeToolBarBeanInfo.MEASURE_BY_KILOMETERS_ICON);
      this.addAction("MeasureByKilometers", a);
      a = new ClearMeasureTotalsAction(this, "Actions_Clear_Measure_Totals");
      a.putValue("SmallIcon", MeasureGeocodeToolBarBeanInfo.CLEAR_MEASURE_TOTALS_ICON);
      this.addAction("ClearMeasureTotals", a);
      a = new LayerPropertyAction(this, "Actions_Layer_Properties___");
      a.putValue("SmallIcon", MeasureGeocodeToolBarBeanInfo.LAYER_PROPERTY_ICON);
      this.addAction("LayerProperty", a);
   }

   void addMeasureActions() {
      // In the three-argument form, as ClearMeasureTotalsAction shows, the key string goes to
      // Action as the name unchanged, with no bundle lookup, and the last string is an icon path.
      this.addAction("MeasureByFeet", new MeasureByFeetAction(this, "Actions_Measure_Feet", "tb/meas_feet.gif"));
      this.addAction("MeasureByMiles", new MeasureByMilesAction(this, "Actions_Measure_Miles", "tb/meas_mi.gif"));
      this.addAction("MeasureByMeters", new MeasureByMetersAction(this, "Actions_Measure_Meters", "tb/meas_m.gif"));
      this.addAction("MeasureByKilometers", new MeasureByKilometersAction(this, "Actions_Measure_Kilometers", "tb/meas_km.gif"));
      this.addAction("ClearMeasureTotals", new ClearMeasureTotalsAction(this, "Actions_Clear_Measure_Totals", "tb/clearhighlight.gif"));
   }
}
