// Stand-in for javax.media.jai.RenderedOp of Java Advanced Imaging: the image made by a
// JAI.create operation. Operations that read an image (fileload, stream, url) are rendered at
// once; the others are rendered from their sources on first use.
package javax.media.jai;

import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;

public class RenderedOp extends PlanarImage {

    private final String name;
    private final ParameterBlock args;
    private RenderedImage rendering;

    RenderedOp(String name, ParameterBlock args) {
        this.name = name;
        this.args = args;
        // Read operations render at once here, while JAI defers every rendering until first use.
        if (JAI.isImmediate(name))
            image();
    }

    synchronized RenderedImage image() {
        if (rendering == null)
            rendering = JAI.render(name, args);
        return rendering;
    }

    /**
     * Frees the pixels of an operation computed from source images (computed again if used
     * later). The pixels of an image read from a file, stream or URL are its only copy and stay.
     */
    public synchronized void dispose() {
        if (!JAI.isImmediate(name))
            rendering = null;
    }

    public String getOperationName() {
        return name;
    }
}
