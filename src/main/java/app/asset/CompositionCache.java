/*
 * Keeps a map of compositions together with the application context of the drawable's callback.
 * The context is taken only when that callback is a View; otherwise it stays null.
 */
package app.asset;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

import model.Composition;

public final class CompositionCache {
    public final static Object LOCK = new Object();
    public final Map<String, Composition> compositions;
    public final String cacheKey;
    public final Context appContext;

    public CompositionCache(Drawable.Callback callback, Map<String, Composition> compositions) {
        // No cache key is given here, so this check never fails.
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
        // The cache key is always null here.
        this.cacheKey = null;
        this.compositions = compositions;

        // A callback that is not a View gives no context, so users of appContext must allow for
        // null.
        if (!(callback instanceof View)) {
            appContext = null;
            return;
        }

        // Taking the application context keeps this object from holding the view's own context.
        appContext = ((View) callback).getContext().getApplicationContext();
    }
}
