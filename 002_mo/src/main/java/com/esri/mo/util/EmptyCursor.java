package com.esri.mo.util;

import com.esri.mo.data.feat.BaseCursor;

/**
 * An empty read through feature cursor.
 */
public class EmptyCursor extends BaseCursor {
  /**
   * Reads nothing ahead, so this cursor never yields an element.
   */
  protected void peek() {
  }
  }
