package app.core;

import cache.BoundedCache;
import common.CachedResource;

public final class ResourceCache {
    // shared cache keyed by name, created with a size of 20
    public final BoundedCache<String, CachedResource> cache = new BoundedCache<>(20);


    /**
     * The single shared instance, built once when the class is first loaded.
     */
    public static final ResourceCache INSTANCE;

    static {
        ResourceCache instance = new ResourceCache();
        INSTANCE = instance;
    }

}
