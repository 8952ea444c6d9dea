package star.cae.common;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.PrimitiveFieldFunction;
import star.locale.annotation.StarBean;

/**
 * The ImportedIndexFieldFunction represents the imported surface/volume index of faces and cells
 */
@StarBean(display = "Imported Indices Field Function",
    hint = "Imported surface/volume index of faces and cells")
public class ImportedIndexFieldFunction extends PrimitiveFieldFunction
{
  /**
   * create a new instance of ImportedIndexFieldFunction
   * @param key the client-server object key
   */
  public ImportedIndexFieldFunction(ClientServerObjectKey key)
  {
    // Instances are made from a client-server key.
    super(key);
  }

  /**
   * The journal text for a child is whatever the superclass returns, passed back unchanged.
   */
  public String journalChild(ClientServerObject child)
  {
    return super.journalChild(child);
  }

}
