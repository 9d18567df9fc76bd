/*
 * Pen that draws with a BitmapTexture shared through its reference count. The constructor raises
 * the count, and dispose lowers it and then lets the texture decide whether to delete itself. For
 * example, with two brushes on one texture, disposing the first leaves the count at 1 and keeps
 * the texture, while disposing the second drops it to 0 and deletes the GL texture.
 */
package app.render;

import chart.render.Pen;
import chart.render.RenderScopeMode;
import core.observable.Disposables;

/**
 * Represents a texture brush.
 */
public final class TextureBrush extends Disposables implements Pen {
    public final BitmapTexture texture;
    public final RenderScopeMode mapping;
    public final float opacity;

    public TextureBrush(BitmapTexture texture, RenderScopeMode mapping, float opacity) {
        this.texture = texture;
        this.texture.refCount.incrementAndGet();
        this.mapping = mapping;
        this.opacity = opacity;
    }

    @Override
    public int getStrokeWidth() {
        // A texture pen has no single packed color, so callers must check for TextureBrush before
        // asking.
        throw new UnsupportedOperationException("TextureBrush doesn't have color code");
    }

    @Override
    public void dispose() {
        // The decrement comes first, because BitmapTexture.dispose returns early while the count
        // is above zero.
        texture.refCount.decrementAndGet();
        texture.dispose(); // it checks if there are references
    }
}
