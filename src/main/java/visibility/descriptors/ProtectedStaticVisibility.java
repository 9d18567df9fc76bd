/*
 * Kotlin reflection visibility named protected_static, shared through one singleton instance.
 */
package visibility.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class ProtectedStaticVisibility extends Visibility {
  public static final ProtectedStaticVisibility INSTANCE = new ProtectedStaticVisibility();

  public ProtectedStaticVisibility() {
    super("protected_static", true);
  }

  @Override
  public String getInternalDisplayName() {
    return "protected/*protected static*/";
  }

  @Override
  public Visibility normalize() {
    // Normalising drops the static part, so code that compares normalised visibilities treats this
    // one as plain protected.
    return Visibilities.Protected.INSTANCE;
  }
}
