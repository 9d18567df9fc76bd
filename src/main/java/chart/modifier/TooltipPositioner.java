package chart.modifier;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.layout.ManagedLayout;

public final class TooltipPositioner
		extends ManagedLayout {
	public TooltipPositioner(final Context context) {
		super(context);
	}

	// Places the child right of the given bounds, flips it to the left when it
	// overflows horizontally and keeps it vertically inside this layout
	@Override
	public final void layoutChild(final View child, int l, int t, int r, int b) {
		final int width = child.getMeasuredWidth();
		// The child goes 6px right of its bounds; on overflow past the width it moves left by
		// width + 12, which puts it 6px left of the point.
		l = (int) (l + 6.0F);
		r = (int) (r + 6.0F);
		if (r > getWidth()) {
			final float offsetWidth = width + 12.0F;
			l = (int) (l - offsetWidth);
			r = (int) (r - offsetWidth);
		}
		final int height = getHeight();
		// Bottom overflow shifts it up first; a negative top then shifts it down, so the top edge
		// wins when the child is taller than the layout.
		if (b > height) {
			final int d = b - height;
			t -= d;
			b -= d;
		}
		if (t < 0) {
			final int d = -t;
			t += d;
			b += d;
		}

		child.layout(l, t, r, b);
	}

	@Override
	public void setBackground(final Drawable d) {}

	@Override
	public void setBackgroundColor(final int color) {}

	@Override
	public void setBackgroundResource(final int r) {}
}
