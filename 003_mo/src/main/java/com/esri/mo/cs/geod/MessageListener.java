package com.esri.mo.cs.geod;

/**
 * This interface is used by the various components that need to listen to messages transmitted
 * between components within the mapping package.
 */

public interface MessageListener {
    /**
    * This method is called when a message event is sent from the originating object.
    * @param originatingObject The originating object from which this message is generated.
    * @param message The keyword.
    * @param parameterArray An array that contains all the parameters to be sent.
    */
    void receiveMessage(Object originatingObject, String message, Object parameterArray[]);
    /**
    * This method is called when a message event is sent from the originating object.
    * @param originatingObject The originating object from which this message is generated.
    * @param message The keyword.
    * @param parameter The parameter to be sent.
    */
    void receiveMessage(Object originatingObject, String message, Object parameter);
}
