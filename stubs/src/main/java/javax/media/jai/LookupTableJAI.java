// Stand-in for javax.media.jai.LookupTableJAI of Java Advanced Imaging: a byte lookup table with
// one array per band (offset 0), applied by the "lookup" operation of the JAI stand-in.
package javax.media.jai;

public class LookupTableJAI {

    private final byte[][] data;

    /** One table per band; entry i of band b is the output for input sample i. */
    public LookupTableJAI(byte[][] data) {
        if (data == null || data.length == 0)
            throw new IllegalArgumentException("lookup table");
        this.data = data;
    }

    /**
     * getNumBands and lookup are package-private here, while JAI makes them public.
     */
    int getNumBands() {
        return data.length;
    }

    /** The output for the input sample in the given band of the table. */
    int lookup(int band, int sample) {
        return data[band][sample] & 0xff;
    }
}
