// Stand-in for JEI's plugin annotation: JEI builds each class that carries it.
package mezz.jei.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface JeiPlugin {
}
