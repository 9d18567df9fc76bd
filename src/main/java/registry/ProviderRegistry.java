/*
 * Holds a dependency provider and an empty map of providers; the context argument is not kept.
 */
package registry;

import android.content.Context;

import java.util.HashMap;

public final class ProviderRegistry {

    public final inject.Provider<dependency.Dependency> resourceProvider;
    public final HashMap providers;

    public ProviderRegistry(Context context, inject.Provider<dependency.Dependency> resourceProvider) {
        super();
        this.resourceProvider = resourceProvider;
        this.providers = new HashMap();
    }
}
