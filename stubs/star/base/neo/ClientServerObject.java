// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * An object of the simulation tree. Commands go to the server of the tree's root, and journal
 * lines and property changes go to the root's output.
 */
public class ClientServerObject implements NamedObject {
  private final ClientServerObject _parent;
  private final NeoProperty _properties = new NeoProperty();
  private final List<ClientServerObject> _children = new ArrayList<ClientServerObject>();
  private String _presentationName = getClass().getSimpleName();

  public ClientServerObject(ClientServerObjectKey key) {
    _parent = key == null ? null : key.getParent();
    if (key != null) {
      _properties.putAll(key.getProperties());
    }
    if (_parent != null) {
      _parent._children.add(this);
    }
  }

  public ClientServerObject getParent() {
    return _parent;
  }

  public List<ClientServerObject> getChildren() {
    return _children;
  }

  public String getPresentationName() {
    return _presentationName;
  }

  public void setPresentationName(String name) {
    _presentationName = name;
  }

  public String toString() {
    return getPresentationName();
  }

  public NeoProperty execute(String command, NeoProperty args) {
    return serverExecute(this, command, args);
  }

  /** The root of the tree answers commands; a tree without a server refuses them. */
  protected NeoProperty serverExecute(ClientServerObject target, String command, NeoProperty args) {
    if (_parent != null) {
      return _parent.serverExecute(target, command, args);
    }
    throw new NeoException("No server for command " + command);
  }

  protected void output(String line) {
    if (_parent != null) {
      _parent.output(line);
    } else {
      System.out.println(line);
    }
  }

  protected void methodToJournal(String method, NeoJournableArgument[] args) {
    StringBuilder sb = new StringBuilder(asJournalSymbol()).append('.').append(method).append('(');
    for (int i = 0; i < args.length; i++) {
      sb.append(i > 0 ? ", " : "").append(args[i].journalText());
    }
    output("journal: " + sb.append(");"));
  }

  public String asJournalSymbol() {
    return _parent == null ? "simulation_0" : _parent.journalChild(this);
  }

  public String journalChild(ClientServerObject child) {
    return asJournalSymbol() + ".getObject(\"" + child.getPresentationName() + "\")";
  }

  public void set(String key, Object value) {
    _properties.put(key, value);
    output("property " + key + " = " + value + " on " + getPresentationName());
  }

  public String getString(String key) {
    return (String) _properties.get(key);
  }

  public void setObjectVector(String key, Vector value) {
    set(key, new Vector(value));
  }

  public <T> Vector<T> getObjectVector(String key) {
    Vector<T> v = (Vector<T>) _properties.get(key);
    return v == null ? new Vector<T>() : new Vector<T>(v);
  }

  public ClientServerObject getClientServerObject(String key) {
    return (ClientServerObject) _properties.get(key);
  }
}
