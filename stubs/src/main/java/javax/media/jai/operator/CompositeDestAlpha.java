// Stand-in for javax.media.jai.operator.CompositeDestAlpha of Java Advanced Imaging: where the
// "composite" operation of the JAI stand-in puts the destination alpha band.
package javax.media.jai.operator;

/**
 * There is no EnumeratedParameter superclass or value here, unlike JAI.
 */
public final class CompositeDestAlpha {

    private final String name;

    CompositeDestAlpha(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
