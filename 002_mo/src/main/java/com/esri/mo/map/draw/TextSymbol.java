package com.esri.mo.map.draw;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Transform;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

/** General functionality of Text Symbol. */
public interface TextSymbol extends Symbol
{
  /** Method to prepare labels for drawing on current extent of input map. */
  public void     prepare(String what, FeatureGeometry where, Transform trans);
  /** Method to draw labels on current extent of input map. */
  public void     draw(String what, double x, double y, double rotAngle, Graphics2D gc, FeatureGeometry feat);
  /** Method to assign font to labels. */
  public void     setFont(Font font);
  /** Method to get assigned font. */
  public Font     getFont();
  /** Method to set color of labels. */
  public void     setColor(Color color);   
  /** Method to get color of labels. */
  public Color    getColor();
  /** Method to set labels around.*/
  public void     setOutline(Color color);
  /** Method to recognize if labels are labels around. */
  public Color    getOutline();
  /** Method to set back color of labels.*/
  public void     setGlowing(Color color);
  /** Methot to get back color of labels.*/
  public Color    getGlowing();
  /** Method to set shadow of labels. */
  public void     setShadow(Color color);
  /** Method to get shadows of labels. */
  public Color    getShadow();
  /** Method to set marker color of labels. */
  public void     setBlockOut(Color color);
  /** Method to get marked color of labels. */
  public Color    getBlockOut();
  /** Method to set weight of features. */
  public void     setFeatureWeight(int value);
  /** Method to get weight of features. */
  public int      getFeatureWeight();
  /** Method to set weight of label. */
  public void     setLabelWeight(int value);
  /** Method to get weight of labels. */
  public int      getLabelWeight();
  /** Method to manage labels (BufferRatio) */
  public void     setLabelBufferRatio(double rat);
  /** Method to get ratio of labels (BufferRatio) */
  public double   getLabelBufferRatio();
  /** Method to set how many labels we want to draw on extent. */
  public void     setHowManyLabels(int valu);   
  /** Method to get how many labels will draw on extent. */
  public int      getHowManyLabels();
  /** Method to set priorities of labels. */
  public void     setLabelPriorities(String ratios);
  /** Method to get priorities of labels. */
  public int      [] getLabelPriorities();
  /** Method to get LabelPrioritieis as String. */  
  public String   getLabelPrioritiesAsString();
  /** Method to set positions of rotational angles. */
  public void     setRotationalAngles(String ratios);
  /** Method to get positions of rotational angles as an array. */
  public int      [] getRotationalAngles();
  /** Method to get rotational angles as String. */
  public String   getRotationalAnglesAsString();
  /** Method to set label position. */
  public void     setLineLabelPosition(int alignment);
  /** Method to get where currently label position is.  */
  public int      getLineLabelPosition();   
}
