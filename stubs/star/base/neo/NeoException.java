// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.base.neo;

import java.util.logging.Level;

public class NeoException extends RuntimeException {
  private final Level _severity;

  public NeoException(String message) {
    this(message, Level.SEVERE);
  }

  public NeoException(String message, Level severity) {
    super(message);
    _severity = severity;
  }

  public Level getSeverity() {
    return _severity;
  }
}
