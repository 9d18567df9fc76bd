/*
 * Groups a k_2 finder and an AssistModeDataPoint with a map from ScopeKey to i_2 that starts
 * empty; the map is concurrent, so several threads can read and add entries at once.
 */
package deserialization;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.reflect.jvm.internal.impl.load.kotlin.k_2;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.i_2;
import scope.ScopeKey;

public final class ClassScopeCache {

    public final k_2 classFinder;

    public final AssistModeDataPoint assistModeDataPoint;

    public final ConcurrentHashMap<ScopeKey, i_2> scopeCache;

    public ClassScopeCache(k_2 classFinder, AssistModeDataPoint assistModeDataPoint) {
        this.classFinder = classFinder;
        this.assistModeDataPoint = assistModeDataPoint;
        this.scopeCache = new ConcurrentHashMap<>();
    }
}
