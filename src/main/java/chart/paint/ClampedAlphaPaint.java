package chart.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

public final class ClampedAlphaPaint extends Paint {
	public ClampedAlphaPaint() {
		super();
	}

	public ClampedAlphaPaint(final int flags) {
		super(flags);
	}

	public ClampedAlphaPaint(final PorterDuff.Mode mode) {
		setXfermode(new PorterDuffXfermode(mode));
	}

	public ClampedAlphaPaint(final PorterDuff.Mode mode, final int flags) {
		// The flags argument is passed through to the platform paint.
		super(flags);
		setXfermode(new PorterDuffXfermode(mode));
	}

	@Override
	public final void setAlpha(final int alpha) {
		if (Build.VERSION.SDK_INT < 30) {
			// Write the clamped alpha straight into the colour's top byte
			final int color = getColor();
			// Below API 30 the clamped alpha is packed into the top byte of the colour, keeping
			// RGB; e.g. alpha 300 clamps to 255, so colour 0x00112233 becomes 0xFF112233.
			setColor(Math.max(0, Math.min(255, alpha)) << 24 | color & 0xffffff);
		} else {
			// Out-of-range values clamp to 0..255 before reaching the platform setter on every API
			// level.
			super.setAlpha(Math.max(0, Math.min(255, alpha)));
		}
	}

	// Locale changes are ignored
	@Override
	public final void setTextLocales(final LocaleList locales) {}
}
