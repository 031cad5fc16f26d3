/*
 * Declares a renderer that keeps an ordered list of child renderers, with operations to add,
 * remove, reorder and look up children by index, and a multi-pass flag.
 */
package com.esri.mo.map.draw;

public interface GroupRenderer extends Renderer {

  public int addRenderer(Renderer renderer);

  public void removeRenderer(Renderer renderer) throws RendererNotFoundException;

  public void removeRendererAt(int index) throws ArrayIndexOutOfBoundsException;

  public void clearRenderers();

  public void moveRenderer(int oldindex, int newindex) throws ArrayIndexOutOfBoundsException;

  public int getSize();

  public int indexOf(Renderer renderer) throws RendererNotFoundException;

  public Renderer rendererAt(int index) throws ArrayIndexOutOfBoundsException;

  public void setMultiPass(boolean arg);

  public boolean isMultiPass();

}
