// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common.ui;

import star.coremodule.objectselector.ObjectSelector;
import star.coremodule.objectselector.SelectorDescriptor;

public class PartSelectorPanel extends ObjectSelector {
  public PartSelectorPanel(SelectorDescriptor descriptor) {
    super(descriptor);
  }
}
