// Stand-in for the host program (not the real host): only what the star.cae plug-in calls.
package star.locale.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StarAction {
  String display();
}
