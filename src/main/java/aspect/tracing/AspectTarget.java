/*
 * An AspectJ signature that also reports the class it targets.
 */
package aspect.tracing;

import org.aspectj.lang.Signature;

public interface AspectTarget extends Signature {
  Class getTargetClass();
}
