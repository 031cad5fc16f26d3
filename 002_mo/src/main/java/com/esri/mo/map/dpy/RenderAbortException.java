/*
 * Unchecked exception that keeps, in a private field, the render task it was raised for.
 */
package com.esri.mo.map.dpy;

final class RenderAbortException extends RuntimeException
{
  private final RenderTask context;
  
  private RenderAbortException(RenderTask task)
  {
    context = task;
  }
  
  RenderAbortException(RenderTask task, AccessMarker marker)
  {
    this(task);
  }
}
