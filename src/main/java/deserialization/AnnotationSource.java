/*
 * Wraps one Java reflection Annotation so it can be passed where r0_2 is expected; the interface
 * method a does nothing here.
 */
package deserialization;

import java.lang.annotation.Annotation;

import kotlin.reflect.jvm.internal.impl.descriptors.r0_2;

public final class AnnotationSource implements r0_2 {

    public final Annotation annotation;

    public AnnotationSource(Annotation annotation) {
        this.annotation = annotation;
    }

    @Override // kotlin.reflect.jvm.internal.impl.descriptors.r0_2
    public final void a() {
    }
}
