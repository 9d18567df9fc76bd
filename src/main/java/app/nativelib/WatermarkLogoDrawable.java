package app.nativelib;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The chart vendor's logo shown over an unlicensed chart; the logo art can't be had, so a plain
 * placeholder shape stands in its place: a solid grey bar in the lower right corner.
 */
public final class WatermarkLogoDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WatermarkLogoDrawable() {
        paint.setColor(0xB0808080);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds().isEmpty() ? canvas.getClipBounds() : getBounds();
        final float width = bounds.width() / 5f;
        final float height = width / 4f;
        canvas.drawRect(bounds.right - width - 8, bounds.bottom - height - 8, bounds.right - 8, bounds.bottom - 8, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
