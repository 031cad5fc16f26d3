package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
*  A RetrievalWaiter is an ActionListener that remembers its own success,
*  and is used to update the extents of the server that created it.
*  The layer can be listening to an image, it can be listening to a server,
*  or it can be not listening at all, and just waiting for image retrieval or failure.
*/
final class RetrievalWaiter implements ActionListener
{
    private final BaseImageServer server;

    private boolean listening;

    private boolean failed;

    private boolean pending;

    private ServerImage image;

    /**
*  Block until the image has been retrieved, or an error has occurred.
* The interrupt that is caught while waiting is best ignored,
* since it is probably an interrupt meant for something else.
*/
    synchronized void awaitCompletion() throws ImageRetrievalException
    {
        // Loops on pending, so a spurious wakeup or an ignored interrupt just waits again.
        while (pending) {
            try {
                wait();
            } catch (InterruptedException e)
            {// ignore, that's a target servant's problem, not a guarantor's
            }
        }
        if (this.failed)
            throw new ImageRetrievalException();
    }

    synchronized void markDone()
    {
        pending = false;
        notify();
    }

    public void actionPerformed(ActionEvent event)
    {
        switch (event.getID())
        {
            // COMPLETE extends the server's extent only while listening. pending stays true until
            // markDone is called.
            case ServerImage.COMPLETE:
                if (listening)
                    BaseImageServer.notifyExtent(server, image.getEnvelope());
                return;

            case ServerImage.ERROR:
                // failed is set before markDone, so the woken waiter sees it and throws
                // ImageRetrievalException.
                failed = true;
                markDone();
                return;
        }
    }

    boolean hasFailed()
    {
        return failed;
    }

    RetrievalWaiter(BaseImageServer server, ServerImage image,
            boolean listening)
    {
        this.server = server;
        this.image = image;
        // Starts pending, so awaitCompletion blocks until markDone is called.
        pending = true;
        failed = false;
        this.listening = listening;
    }
}
