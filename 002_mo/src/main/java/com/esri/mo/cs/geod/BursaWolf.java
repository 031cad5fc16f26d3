/*
 * Moves points between datums: geographic input becomes earth-centred coordinates on the source
 * ellipsoid, which are translated, rotated by small angles and scaled, then turned back into
 * geographic form on the target ellipsoid. Parameters come only from a database row; clone copies
 * them field by field, and getPEString writes them out. inverse has no closed form and instead
 * iterates forward until it reproduces the given point.
 */
package com.esri.mo.cs.geod;

/**
 * Seven-parameter datum shift. Rotations are stored in radians and scale as a factor; forward()
 * applies them to the earth-centred Cartesian coordinates of the point.
 */
public class BursaWolf extends BaseDatumTransformation
{
    private double xTranslation;
    private double yTranslation;
    private double zTranslation;
    private double xRotation;
    private double yRotation;
    private double zRotation;
    private double scaleDifference;
    private double scaleFactor;
    BursaWolf(){}
    public BursaWolf(GeodeticRow row, int offset)
        throws InvalidRowDataException
    {
        // Seven columns starting at offset are read, so the row must be longer than offset + 6.
        if(row.getLength() <= offset + 6)
            throw new InvalidRowDataException(row);
        try
        {
            xTranslation = Double.parseDouble(row.getColumn(0 + offset));
            yTranslation = Double.parseDouble(row.getColumn(1 + offset));
            zTranslation = Double.parseDouble(row.getColumn(2 + offset));
            // The rotation columns are in arc-seconds; multiplying by the radians in one
            // arc-second stores them as radians.
            xRotation = 4.8481368110953599E-006D * Double.parseDouble(row.getColumn(3 + offset));
            yRotation = 4.8481368110953599E-006D * Double.parseDouble(row.getColumn(4 + offset));
            zRotation = 4.8481368110953599E-006D * Double.parseDouble(row.getColumn(5 + offset));
            scaleDifference = Double.parseDouble(row.getColumn(6 + offset));
        }
        catch(Exception e)
        {
            throw new InvalidRowDataException(row);
        }
        // The scale difference is read in parts per million, so a value of 2.5 gives a factor of
        // 1.0000025.
        scaleFactor = 1.0D + 1.0E-006D * scaleDifference;
    }

    public Object clone()
    {
        BursaWolf bursaWolf = null;
        bursaWolf = (BursaWolf)super.clone();
        bursaWolf.xTranslation = xTranslation;
        bursaWolf.yTranslation = yTranslation;
        bursaWolf.zTranslation = zTranslation;
        bursaWolf.xRotation = xRotation;
        bursaWolf.yRotation = yRotation;
        bursaWolf.zRotation = zRotation;
        bursaWolf.scaleDifference = scaleDifference;
        bursaWolf.scaleFactor = scaleFactor;
        return bursaWolf;
    }

    public GeodeticObject createObject(GeodeticRow row, int offset)
        throws InvalidRowDataException
    {
        return new BursaWolf(row, offset);
    }

    public String getPEString()
    {
        // Rotations are written back in arc-seconds and negated, as the coordinate frame string uses
        // the opposite rotation sign to the position vector one stored.
        return "METHOD[\"Coordinate_Frame\"], PARAMETER[\"X_Axis_Translation\"," + xTranslation + "], PARAMETER[\"Y_Axis_Translation\"," + yTranslation + "], PARAMETER[\"Z_Axis_Translation\"," + zTranslation + "], PARAMETER[\"X_Axis_Rotation\"," + -xRotation / Utilities.SECONDS_TO_RADIANS + "], PARAMETER[\"Y_Axis_Rotation\"," + -yRotation / Utilities.SECONDS_TO_RADIANS + "], PARAMETER[\"Z_Axis_Rotation\"," + -zRotation / Utilities.SECONDS_TO_RADIANS + "], PARAMETER[\"Scale_Difference\"," + scaleDifference + "]";
    }

    /**
     * Takes a longitude, latitude (radians) and height on the source ellipsoid to the target one,
     * as the other datum transformations do; the shift itself works on earth-centred coordinates.
     */
    public void forward(Point3D point)  throws CalculationException
    {
        toGeocentric(point, _sourceEllipsoid);
        // Rotation uses the identity plus skew terms, which holds because the rotation angles are
        // tiny. Scaling is applied to the rotated vector, and the translation is added afterwards.
        double x = xTranslation + scaleFactor * (point.x - point.y * zRotation + point.z * yRotation);
        double y = yTranslation + scaleFactor * (point.x * zRotation + point.y - point.z * xRotation);
        double z = zTranslation + scaleFactor * (-point.x * yRotation + point.y * xRotation + point.z);
        // The results are held in locals until all three are computed, because each formula reads
        // the original x, y and z.
        point.x = x;
        point.y = y;
        point.z = z;
        toGeographic(point, _targetEllipsoid);
    }

    /** Longitude, latitude and height to earth-centred x, y, z. */
    private static void toGeocentric(Point3D p, Ellipsoid e)
    {
        double n = e.radiusOfCurvatureN(p.y);
        double x = (n + p.z) * Math.cos(p.y) * Math.cos(p.x);
        double y = (n + p.z) * Math.cos(p.y) * Math.sin(p.x);
        // Z uses N(1 − e²) instead of N, because the ellipsoid normal crosses the polar axis away
        // from the centre.
        p.z = (n * (1.0 - e.eccentricitySquared()) + p.z) * Math.sin(p.y);
        p.x = x;
        p.y = y;
    }

    /** Earth-centred x, y, z to longitude, latitude and height, iterating on the latitude. */
    private static void toGeographic(Point3D p, Ellipsoid e)
    {
        double e2 = e.eccentricitySquared();
        double r = Math.sqrt(p.x * p.x + p.y * p.y);
        // This starting latitude is exact for a point on the ellipsoid surface; each pass then
        // refines it using the height found in the previous pass.
        double lat = Math.atan2(p.z, r * (1.0 - e2));
        double n, h, previous;
        int i = 0;
        do
        {
            previous = lat;
            n = e.radiusOfCurvatureN(lat);
            h = r / Math.cos(lat) - n;
            lat = Math.atan2(p.z, r * (1.0 - e2 * n / (n + h)));
        } while(++i < 20 && Math.abs(lat - previous) > 1.0E-14D);
        p.x = Math.atan2(p.y, p.x);
        p.y = lat;
        // Height is recomputed from the final latitude so that it matches the returned latitude.
        p.z = r / Math.cos(lat) - e.radiusOfCurvatureN(lat);
    }

    public void inverse(Point3D point)
        throws CalculationException
    {
        // The incoming point is the target-datum result to be matched. x0, y0 and z0 keep it,
        // because forward overwrites point.
        double x0 = point.x;
        double y0 = point.y;
        double z0 = point.z;
        int i = 0;
        double dx;
        double dy;
        double dz;
        do
        {
            double xprev = point.x;
            double yprev = point.y;
            double zprev = point.z;
            // Each pass applies forward to the current guess and subtracts the resulting error
            // from that guess. Because the shift is close to the identity, a forward error of d in
            // latitude moves the guess back by about d, so it converges quickly.
            forward(point);
            dx = point.x - x0;
            dy = point.y - y0;
            dz = point.z - z0;
            point.x = xprev - dx;
            point.y = yprev - dy;
            point.z = zprev - dz;
            // The loop stops after 50 passes, or once all three errors are within 1e-12 in the
            // point's own units.
            i++;
        } while(i < 50 && (Math.abs(dx) > 1.0E-012D || Math.abs(dy) > 1.0E-012D || Math.abs(dz) > 1.0E-012D));
    }
}
