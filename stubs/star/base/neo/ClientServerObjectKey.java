// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

/** What the host hands to a new object: its parent and the properties it starts with. */
public class ClientServerObjectKey {
  private final ClientServerObject _parent;
  private final NeoProperty _properties;

  public ClientServerObjectKey(ClientServerObject parent) {
    this(parent, new NeoProperty());
  }

  public ClientServerObjectKey(ClientServerObject parent, NeoProperty properties) {
    _parent = parent;
    _properties = properties;
  }

  public ClientServerObject getParent() {
    return _parent;
  }

  public NeoProperty getProperties() {
    return _properties;
  }
}
