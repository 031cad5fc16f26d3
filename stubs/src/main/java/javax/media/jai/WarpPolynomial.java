// Stand-in for javax.media.jai.WarpPolynomial of Java Advanced Imaging: a polynomial mapping
// of destination pixel positions to source positions, fitted by least squares to control
// points (createWarp), used by the "warp" operation of the JAI stand-in.
package javax.media.jai;

/**
 * This class is concrete and has no Warp superclass here. In JAI, WarpPolynomial is abstract, and
 * createWarp returns a subclass chosen by degree.
 */
public class WarpPolynomial {

    private final float[] xCoeffs;
    private final float[] yCoeffs;
    private final int degree;
    private final float preScaleX, preScaleY, postScaleX, postScaleY;

    WarpPolynomial(float[] xCoeffs, float[] yCoeffs, int degree,
            float preScaleX, float preScaleY, float postScaleX, float postScaleY) {
        this.xCoeffs = xCoeffs;
        this.yCoeffs = yCoeffs;
        this.degree = degree;
        this.preScaleX = preScaleX;
        this.preScaleY = preScaleY;
        this.postScaleX = postScaleX;
        this.postScaleY = postScaleY;
    }

    /**
     * Fits a polynomial of the given degree that maps the destination points (scaled by
     * preScale) to the source points (divided by postScale). numCoords counts coordinates (two
     * per point); a degree n fit needs at least (n+1)(n+2)/2 points.
     */
    public static WarpPolynomial createWarp(float[] sourceCoords, int sourceOffset,
            float[] destCoords, int destOffset, int numCoords,
            float preScaleX, float preScaleY, float postScaleX, float postScaleY, int degree) {
        int terms = (degree + 1) * (degree + 2) / 2;
        int points = numCoords / 2;
        if (degree < 1 || points < terms)
            throw new IllegalArgumentException("WarpPolynomial: " + points + " points for degree " + degree);
        double[][] ata = new double[terms][terms];
        double[] atx = new double[terms];
        double[] aty = new double[terms];
        double[] row = new double[terms];
        for (int p = 0; p < points; p++) {
            powers(destCoords[destOffset + 2 * p] * preScaleX, destCoords[destOffset + 2 * p + 1] * preScaleY, degree, row);
            double sx = sourceCoords[sourceOffset + 2 * p] / postScaleX;
            double sy = sourceCoords[sourceOffset + 2 * p + 1] / postScaleY;
            for (int i = 0; i < terms; i++) {
                for (int j = 0; j < terms; j++)
                    ata[i][j] += row[i] * row[j];
                atx[i] += row[i] * sx;
                aty[i] += row[i] * sy;
            }
        }
        double[][] ata2 = new double[terms][];
        for (int i = 0; i < terms; i++)
            ata2[i] = ata[i].clone();
        return new WarpPolynomial(solve(ata, atx), solve(ata2, aty), degree,
                preScaleX, preScaleY, postScaleX, postScaleY);
    }

    /** The terms 1, x, y, x^2, xy, y^2, ... up to the degree. */
    private static void powers(double x, double y, int degree, double[] out) {
        int k = 0;
        for (int n = 0; n <= degree; n++)
            for (int j = 0; j <= n; j++)
                out[k++] = Math.pow(x, n - j) * Math.pow(y, j);
    }

    /** Gaussian elimination with partial pivoting (a and b are overwritten). */
    private static float[] solve(double[][] a, double[] b) {
        int n = b.length;
        for (int c = 0; c < n; c++) {
            int piv = c;
            for (int r = c + 1; r < n; r++)
                if (Math.abs(a[r][c]) > Math.abs(a[piv][c]))
                    piv = r;
            if (Math.abs(a[piv][c]) < 1e-300)
                throw new IllegalArgumentException("WarpPolynomial: control points do not determine the warp");
            double[] t = a[c]; a[c] = a[piv]; a[piv] = t;
            double tb = b[c]; b[c] = b[piv]; b[piv] = tb;
            for (int r = c + 1; r < n; r++) {
                double f = a[r][c] / a[c][c];
                for (int k = c; k < n; k++)
                    a[r][k] -= f * a[c][k];
                b[r] -= f * b[c];
            }
        }
        float[] x = new float[n];
        for (int r = n - 1; r >= 0; r--) {
            double s = b[r];
            for (int k = r + 1; k < n; k++)
                s -= a[r][k] * x[k];
            x[r] = (float) (s / a[r][r]);
        }
        return x;
    }

    /** The source position of the destination position (x, y), into out[0], out[1]. */
    void mapDest(double x, double y, double[] out) {
        double[] row = new double[xCoeffs.length];
        powers(x * preScaleX, y * preScaleY, degree, row);
        double sx = 0, sy = 0;
        for (int i = 0; i < row.length; i++) {
            sx += xCoeffs[i] * row[i];
            sy += yCoeffs[i] * row[i];
        }
        out[0] = sx * postScaleX;
        out[1] = sy * postScaleY;
    }
}
