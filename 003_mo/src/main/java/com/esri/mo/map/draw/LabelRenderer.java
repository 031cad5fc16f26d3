package com.esri.mo.map.draw;

import com.esri.mo.data.feat.Fields;

/**
 * The <code>LabelRenderer</code> interface configures labeling for
 * <code>FeatureLayer</code>s. It defines the fields or text that
 * <code>LabelRenderer</code> needs for labeling the features in a
 * <code>FeatureLayer</code>.
 */
public interface LabelRenderer {

  /**
   * Returns the field separator in this <code>LabelRenderer</code>. The
   * separator only has any meaning if more than one field or text is set. If
   * the <code>LabelRenderer</code> is rendering the <code>UID</code> and
   * <code>STATE_NAME</code> fields in that order, a field separator of
   * <code>:</code> would show labels like <code>12:TEXAS</code>.
   * 
   * @return The field separator for the user set of <code>fields</code>.
   */
  public String getSeparator();

  /**
   * Sets the field separator in this <code>LabelRenderer</code>. The
   * separator only has any meaning if more than one field or text is set. If
   * the <code>LabelRenderer</code> is rendering the <code>UID</code> and
   * <code>STATE_NAME</code> fields in that order, a field separator of
   * <code>:</code> would show labels like <code>12:TEXAS</code>.
   * 
   * @param str
   *          the field separator for the user set of <code>fields</code>.
   */
  public void setSeparator(String str);

  /**
   * Returns the set of fields that have information that needs to be labeled.
   * 
   * @return The set of fields that needs to be labeled on the features.
   */
  public Fields getLabelFields();

  /**
   * The set of fields that have information that needs to be labeled.
   * 
   * @param fields
   *          The set of fields that needs to be labeled on the features.
   */
  public void setLabelFields(Fields fields);

}
