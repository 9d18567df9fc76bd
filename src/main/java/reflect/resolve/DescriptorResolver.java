/*
 * Declares lookups of e_2 descriptors: all functions in a package, one class by ClassId, and
 * whether a package holds a given simple name.
 */
package reflect.resolve;

import java.util.Collection;

import names.ClassId;
import names.QualifiedName;
import names.SimpleName;

public interface DescriptorResolver {
   Collection<kotlin.reflect.jvm.internal.impl.descriptors.e_2> getFunctionsInPackage(QualifiedName packageName);

   kotlin.reflect.jvm.internal.impl.descriptors.e_2 getClassDescriptor(ClassId classId);

   boolean containsDescriptor(QualifiedName packageName, SimpleName name);
}
