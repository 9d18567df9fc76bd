/*
 * Holds the qualified name kotlin.internal.PlatformDependent as a shared constant.
 */
package reflect.resolve;

import names.QualifiedName;

public final class KotlinPlatformNames {
   public static final QualifiedName PLATFORM_DEPENDENT;

   static {
      PLATFORM_DEPENDENT = new QualifiedName("kotlin.internal.PlatformDependent");
   }
}
