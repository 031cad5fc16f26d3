/*
 * Static helpers that evaluate short trigonometric series in nested form from one sine or cosine
 * call, rewriting multiple-angle terms as powers.
 */
package com.esri.mo.cs.geod;

public class GeodesyMath {
    /**
     * Returns zeroTerm + twoTerm·cos2θ + fourTerm·cos4θ + sixTerm·cos6θ, using cos4θ = 2c² − 1 and
     * cos6θ = 4c³ − 3c with c = cos2θ.
     */
    public static final double evenCosineSeries(
            double theta, double zeroTerm, double twoTerm, double fourTerm,
            double sixTerm) {
        double cosD = Math.cos(2 * theta);
        return ((zeroTerm - fourTerm) + cosD *
                ((twoTerm - 3 * sixTerm) + cosD * ((2 * fourTerm) + cosD * (4 * sixTerm))));
    }

    /**
     * Same as above plus height·cos8θ, since 8c⁴ − 8c² + 1 = cos8θ.
     */
    public static final double evenCosineSeries(
            double theta, double zeroTerm, double twoTerm, double fourTerm,
            double sixTerm, double height) {
        double cosD = Math.cos(2 * theta);

        return ((zeroTerm - fourTerm + height) + cosD *
                ((twoTerm - 3 * sixTerm) + cosD * ((2 * fourTerm - 8 * height) + cosD * (4 * sixTerm + 8 * height * cosD))));

    }


    /**
     * Returns term1·sinθ + term3·sin3θ + term5·sin5θ + term7·sin7θ, expanded in powers of sinθ.
     */
    public static final double oddSineSeries(
            double theta, double term1, double term3, double term5,
            double term7) {
        double sinC = Math.sin(theta);
        double sin2 = sinC * sinC;
        return (sinC *
                (term1 + 3 * term3 + 5 * term5 + 7 * term7 +
                 sin2 *
                 (-4 * term3 - 20 * term5 - 56 * term7 +
                  sin2 * (16 * term5 + 112 * term7 - 64 * term7 * sin2)))
                );
    }


    /**
     * Returns term0·sin2θ + term2·sin4θ + term4·sin6θ + term6·sin8θ, with sin2θ factored out.
     */
    public static final double evenSineSeries(
            double theta, double term0, double term2, double term4,
            double term6) {
        double cosD = Math.cos(2 * theta);
        double sinD = Math.sin(2 * theta);
        return (sinD * ((term0 - term4) +
                        cosD * ((2 * term2 - 4 * term6) + cosD * (4 * term4 + 8 * term6 * cosD))));
    }


    /**
     * Three-term form: term0·sin2θ + term2·sin4θ + term4·sin6θ.
     */
    public static final double evenSineSeries(
            double theta, double term0, double term2, double term4) {
        double cosD = Math.cos(2 * theta);
        double sinD = Math.sin(2 * theta);
        return (sinD * ((term0 - term4) +
                        cosD * ((2 * term2) + cosD * 4 * term4)));
    }

    private GeodesyMath() {
    }

}
