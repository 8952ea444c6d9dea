// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.locale;

import star.locale.annotation.StarField;

/** Gives the text of the @StarField on the calling class's field of the given name. */
public class Localizer {
  private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

  public static String getField(String key) {
    Class<?> caller = WALKER.getCallerClass();
    try {
      StarField f = caller.getDeclaredField(key).getAnnotation(StarField.class);
      return f == null ? key : f.value().replaceAll("\\$\\{Branding\\.[A-Z_]+\\}", "Simulation");
    } catch (NoSuchFieldException e) {
      return key;
    }
  }
}
