// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.coremodule.objectselector;

import java.util.Vector;

import star.common.FilterModel;
import star.common.Simulation;

/** What a selector lists (the filter's objects of a simulation) and what it starts with selected. */
public class SelectorDescriptor {
  private final Simulation _simulation;
  private final FilterModel _filter;
  private final Vector _selected;

  private SelectorDescriptor(Builder b) {
    _simulation = b._simulation;
    _filter = b._filter;
    _selected = b._selected;
  }

  public Simulation getSimulation() {
    return _simulation;
  }

  public FilterModel getFilterModel() {
    return _filter;
  }

  public Vector getSelected() {
    return _selected;
  }

  public static class Builder {
    private final Simulation _simulation;
    private final FilterModel _filter;
    private Vector _selected = new Vector();

    public Builder(Simulation simulation, FilterModel filter) {
      _simulation = simulation;
      _filter = filter;
    }

    public Builder selected(Vector selected) {
      _selected = selected;
      return this;
    }

    public SelectorDescriptor build() {
      return new SelectorDescriptor(this);
    }
  }
}
