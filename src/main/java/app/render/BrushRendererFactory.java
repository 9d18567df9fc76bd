/*
 * Turns chart brush and stroke descriptions into renderer-side objects. Solid brushes become
 * SolidColorBrush pens. Linear, radial and bitmap-shader brushes are painted once into a 256×256
 * ARGB bitmap, uploaded as a BitmapTexture, cached by the brush's hashCode and wrapped in a
 * TextureBrush that holds a reference count on the texture. createBuffer returns a
 * SurfaceBackedTexture, and createBitmapBrushWithBounds crops a bitmap into a texture. dispose
 * releases the base cache's resources first and then both local caches. Every path that makes a
 * texture needs a current GL context.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.SparseArray;

import chart.render.BitmapShaderBrush;
import chart.render.DisabledBrush;
import chart.render.FillBrush;
import chart.render.Fillable;
import chart.render.LinearGradientBrush;
import chart.render.NullBrush;
import chart.render.Pen;
import chart.render.PlaceholderStroke;
import chart.render.RadialGradientBrush;
import chart.render.RenderCache;
import chart.render.RenderScopeMode;
import chart.render.SolidBrush;
import chart.render.SolidStroke;
import chart.render.Stroke;
import chart.render.StrokeStyle;
import chart.render.Texture;
import core.observable.Disposable2;
import core.observable.Disposables;

/**
 * Factory that creates brushes and caches their textures locally.
 */
public final class BrushRendererFactory extends RenderCache {

    public final SparseArray<Disposable2> objectCache2 = new SparseArray<>();

    /**
     * Textures of gradient and bitmap brushes, keyed by brush hash code.
     */
    public final SparseArray<BitmapTexture> textureCache2 = new SparseArray<>();

    @Override
    public Fillable createBuffer(int width, int height) {
        return new SurfaceBackedTexture(width, height);
    }

    @Override
    public Pen createPen(float opacity, FillBrush brush, RenderScopeMode mapping) {
        // Solid brushes are not cached: each call builds a new SolidColorBrush, and pens of equal
        // color compare equal.
        if (brush instanceof SolidBrush) {
            return new SolidColorBrush((SolidBrush) brush, opacity);
        } else {
            // Brushes with equal hashCode share one cached texture. The texture is drawn at the
            // brush's default alpha, and opacity travels separately in the TextureBrush.
            int key = brush.hashCode();

            // On a cache hit the brush type is not checked again, so the exception below is thrown
            // only on a miss.
            BitmapTexture texture = textureCache2.get(key);
            if (texture == null) {
                if (brush instanceof LinearGradientBrush
                        || brush instanceof RadialGradientBrush
                        || brush instanceof BitmapShaderBrush) {
                    // draw gradient texture
                    Paint mPaint = new Paint();
                    // The gradient is always rendered across a fixed 256×256 square, whatever size
                    // the area it will fill has.
                    Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(bitmap);
                    brush.applyToPaintWithDefaultAlpha(mPaint, 0, 0, 256, 256);
                    c.drawRect(0, 0, 256, 256, mPaint);
                    texture = new BitmapTexture(bitmap);
                    bitmap.recycle();
                } else {
                    throw new IllegalArgumentException("Unsupported brush style");
                }
                // Entries stay until dispose. Nothing here evicts a texture while the factory
                // lives.
                textureCache2.append(key, texture);
            }
            // Every call wraps the shared texture in a new TextureBrush, which raises the
            // texture's refCount by one.
            return new TextureBrush(texture, mapping, opacity);
        }
    }

    @Override
    public void dispose() {
        // BitmapTexture.dispose returns early for textures that a TextureBrush still counts.
        super.dispose();
        Disposables.disposeAll(objectCache2);
        Disposables.disposeAll(textureCache2);
    }

    @Override
    public Stroke createStroke(StrokeStyle brush, float thicknessDip) {
        // Only SolidStroke gets a renderer here. NullBrush and any unlisted style throw.
        if (brush instanceof SolidStroke) {
            return new SolidStrokeRenderer((SolidStroke) brush, thicknessDip);
        } else if (brush instanceof DisabledBrush) {
            Paint mPaint = new Paint();
            Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            // the fill is always null here, so this fails
            FillBrush transparentBrush = null;
            transparentBrush.applyToPaintWithDefaultAlpha(mPaint, 0, 0, 256, 256);
            c.drawRect(0, 0, 256, 256, mPaint);
        } else if (brush instanceof PlaceholderStroke) {
            Paint mPaint = new Paint();
            Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            // the fill is always null here, so this fails
            FillBrush placeholderFill = null;
            placeholderFill.applyToPaintWithDefaultAlpha(mPaint, 0, 0, 256, 256);
            c.drawRect(0, 0, 256, 256, mPaint);
        } else if (brush instanceof NullBrush) {
            throw new NullPointerException();
        } else {
            throw new IllegalArgumentException("Unsupported brush style");
        }
        throw new NullPointerException();
    }

    /**
     * Creates a {@link BitmapTexture} from the part of the bitmap given by relative bounds.
     * The bitmap has its own image size and relative bounds to crop the bitmap as desired.
     */
    @Override
    public Texture createBitmapBrushWithBounds(Bitmap bitmap, RectF relativeBounds) {
        // Bounds are fractions of the bitmap size, truncated toward zero. For a 200×100 bitmap
        // with left 0.25, top 0.5, right 0.75 and bottom 1.0, the crop starts at (50, 50) and is
        // 100×50.
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();

        int x = (int) (relativeBounds.left * originalWidth);
        int y = (int) (relativeBounds.top * originalHeight);

        int width = (int) (originalWidth * relativeBounds.width());
        int height = (int) (originalHeight * relativeBounds.height());

        // A fraction so small that width or height truncates to 0, or bounds that reach past the
        // bitmap, make Bitmap.createBitmap throw.
        Bitmap crop = Bitmap.createBitmap(bitmap, x, y, width, height);
        return new BitmapTexture(crop);
    }
}
