// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.common;

import star.base.neo.ClientServerObjectKey;

public class ImportedVolume extends ImportedPart {
  public ImportedVolume(ClientServerObjectKey key, String name) {
    super(key, name);
  }
}
