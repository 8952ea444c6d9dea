/*
 * Part threshold data source whose part entity is the ImportedVolume held under that key, and
 * which always reports itself as three-dimensional.
 */
package star.cae.datasource;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;
import star.common.ImportedVolume;
import star.vis.PartThresholdDataSource;

public class ImportedVolumeThresholdDataSource extends PartThresholdDataSource {

  public ImportedVolumeThresholdDataSource(ClientServerObjectKey key) { super(key); }

  @Override
  public NamedObject getPartEntity() { return getImportedVolume(); }

  /**
   * The cast throws ClassCastException if the object stored under this key is not an
   * ImportedVolume.
   */
  public ImportedVolume getImportedVolume() { return (ImportedVolume) getClientServerObject("ImportedVolume"); }

  @Override
  public boolean is3D() { return true; }
}
