package com.esri.mo.map.draw;

import com.esri.mo.util.Resource;

/**
 * An exception thrown when a renderer is not found.
 */
public class RendererNotFoundException extends Exception {

  /**
   * Constructs a <code>RendererNotFoundException</code> with a message built
   * from the given text.
   * 
   * @param msg
   *          A string which is a descriptive message of error.
   */
  public RendererNotFoundException(String msg) {
    // The message is built by Resource from the key RendererNotFoundException, with msg as its
    // single argument.
    super(Resource.formatMessage1("RendererNotFoundException", msg));
  }

  /**
   * Constructs an instance of <code>RendererNotFoundException</code> with a
   * default message.
   */
  public RendererNotFoundException() {
    // Same key, formatted with no argument.
    super(Resource.formatMessage0("RendererNotFoundException"));
  }

}
