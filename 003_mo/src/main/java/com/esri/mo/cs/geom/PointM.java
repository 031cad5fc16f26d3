package com.esri.mo.cs.geom;

/**
 * This class is a compound <code>Object</code> (inheriting from
 * <code>Point</code> and adding measure information to the x and y info
 * that is the heart of the <code>Point</code> class).
 */
public class PointM extends Point
{
   /** The measure value for the <code>PointM</code>. */
   public double m;

   public PointM()
   {
      super();
   }

   public PointM(double x, double y, double m)
   {
      super(x, y);
      this.m = m;
   }

   @Override
   public Object clone()
   {
      // This override is required because Point.clone builds a plain Point, which would drop m.
      return new PointM(x, y, m);
   }

   public double getM()
   {
      return m;
   }

   public void setM(double m)
   {
      this.m = m;
   }
}
