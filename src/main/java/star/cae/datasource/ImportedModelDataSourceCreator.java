/*
 * Data source creator that offers no sources: getAvailableSources returns a new, empty Vector on
 * each call, and addFlavorsTo leaves the given flavor list unchanged.
 */
package star.cae.datasource;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;
import star.common.DataSourceCreator;
import star.locale.annotation.StarBean;

@StarBean(display = "Imported Model Data Source Creator", hint = "Imported model data source creator")
public class ImportedModelDataSourceCreator extends DataSourceCreator {

  public ImportedModelDataSourceCreator(ClientServerObjectKey key) { super(key); }

  @Override
  public Collection<NamedObject> getAvailableSources() { return new Vector(); }

  @Override
  public void addFlavorsTo(Vector dataFlavors) {}
}
