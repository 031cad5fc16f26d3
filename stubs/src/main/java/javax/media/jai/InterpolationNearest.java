// Stand-in for javax.media.jai.InterpolationNearest of Java Advanced Imaging: names nearest
// neighbour sampling for the "scale" and "warp" operations of the JAI stand-in.
package javax.media.jai;

/**
 * Unlike JAI's class, this does not extend Interpolation and does no sampling itself.
 */
public final class InterpolationNearest {

    public InterpolationNearest() {
    }
}
