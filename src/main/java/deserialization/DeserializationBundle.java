/*
 * Pairs an l_2 components object with a ClassScopeCache so both travel together, as final
 * references set once in the constructor.
 */
package deserialization;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.l_2;

public final class DeserializationBundle {

    public final l_2 components;

    public final ClassScopeCache classScopeCache;

    public DeserializationBundle(l_2 components, ClassScopeCache classScopeCache) {
        this.components = components;
        this.classScopeCache = classScopeCache;
    }
}
