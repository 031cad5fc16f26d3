// Stand-in for javax.media.jai.operator.CompositeDescriptor of Java Advanced Imaging: the
// destination alpha placement that the "composite" operation of the JAI stand-in
// (JAI.create("composite", ...)) takes as its last parameter.
package javax.media.jai.operator;

/**
 * Only the alpha-last placement exists here; JAI also offers alpha first and no alpha.
 */
public class CompositeDescriptor {

    /** The destination gets an alpha band after its colour bands. */
    public static final CompositeDestAlpha DESTINATION_ALPHA_LAST = new CompositeDestAlpha("DESTINATION_ALPHA_LAST");

    private CompositeDescriptor() {
    }
}
