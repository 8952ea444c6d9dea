/*
 * Part threshold data source whose part entity is the ImportedSurface held under that key, and
 * which always reports itself as three-dimensional.
 */
package star.cae.datasource;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;
import star.common.ImportedSurface;
import star.vis.PartThresholdDataSource;

public class ImportedSurfaceThresholdDataSource extends PartThresholdDataSource {

  public ImportedSurfaceThresholdDataSource(ClientServerObjectKey key) { super(key); }

  @Override
  public NamedObject getPartEntity() { return getImportedSurface(); }

  /**
   * The generic client-server object is cast here, so anything stored under this key that is not
   * an ImportedSurface throws ClassCastException.
   */
  public ImportedSurface getImportedSurface() { return (ImportedSurface) getClientServerObject("ImportedSurface"); }

  @Override
  public boolean is3D() { return true; }
}
