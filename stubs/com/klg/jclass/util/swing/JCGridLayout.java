// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package com.klg.jclass.util.swing;

import java.awt.GridLayout;

public class JCGridLayout extends GridLayout {
  public JCGridLayout(int rows, int cols) {
    super(rows, cols);
  }
}
