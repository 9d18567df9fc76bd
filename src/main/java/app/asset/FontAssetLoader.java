/*
 * Looks up the AssetManager that font assets are read from through the drawable's callback. Starts
 * with empty typeface and font maps and a default font file extension.
 */
package app.asset;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.room.l_2;

import java.util.HashMap;

import logging.Logger;

/** Holds Lottie's font caches and the {@link AssetManager} that font assets are read from. */
public final class FontAssetLoader {
    public final l_2 helper = new l_2();
    public final HashMap typefaces = new HashMap<>();
    public final HashMap fontCache = new HashMap<>();
    public final AssetManager assets;
    /**
     * Public and not final, so it can be changed after construction.
     */
    public String fontExtension = ".ttf";

    public FontAssetLoader(@NonNull Drawable.Callback callback) {
        // When the callback is not a View, a warning is logged and assets stays null, so every
        // reader of assets must handle null.
        if (!(callback instanceof View)) {
            Logger.warn("LottieDrawable must be inside of a view for images to work.");
            assets = null;
            return;
        }

        assets = ((View) callback).getContext().getAssets();
    }
}
