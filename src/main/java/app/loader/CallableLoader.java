/*
 * Declares the hooks that collect member descriptors of a Java class. Most methods append into a
 * list or annotation set the caller supplies, while the getters return lists of constructors or
 * names. Every call takes the lazy resolver context as its first argument.
 */
package app.loader;

import java.util.ArrayList;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext;

import scope.MemberScope;
import annotations.Annotations;
import name.Name;

public interface CallableLoader {

    /**
     * Holder singleton, reachable as a constant through the interface.
     */
    Holder holder = Holder.INSTANCE;

    void loadFunctions(LazyJavaResolverContext lc, ClassDescriptor scope, MemberScope scope1, ArrayList result);

    void loadProperties(LazyJavaResolverContext lc, Name name, MemberScope scope, ArrayList result);

    ArrayList getConstructors(LazyJavaResolverContext lc, ClassDescriptor scope);

    void loadSetters(LazyJavaResolverContext lc, ClassDescriptor scope, ArrayList result);
    void loadAnnotations(LazyJavaResolverContext lc, ClassDescriptor scope, MemberScope scope1, Annotations result);
    ArrayList getFunctionNames(LazyJavaResolverContext lc, Name name);

    ArrayList getPropertyNames(LazyJavaResolverContext lc, ClassDescriptor scope);

    final class Holder {
        public static final Holder INSTANCE = new Holder();
        /**
         * Default loader instance shared by every user of the holder.
         */
        public static final DefaultLoader DEFAULT = new DefaultLoader();
    }
}
