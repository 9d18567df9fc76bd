package com.dorsavia.design.components.text;

import androidx.compose.material.t4_2;
import androidx.compose.runtime.d0_2;
import androidx.compose.runtime.j_2;
import com.dorsavia.design.color.ThemeKt;
import shape.CornerShape;
import shape.FixedCorner;
import shape.RoundedShape;

/**
 * Shared dimensions and shape helper for text fields.
 */
public final class TextFieldDefaults {

	public static final float DefaultWidth = 343;

	public static final float DefaultHeight = 50;

	/**
	 * Builds a shape with all four corners at the given radius. Callers pass defaults 1 to get 8,
	 * for example textFieldShape(0.0f, c, 1) has radius 8.
	 */
	public static CornerShape textFieldShape(float radius, j_2 composer, int defaults) {
		composer.e(-1701727465);
		// Bit 0 set: use the default corner radius instead of the given one.
		if ((defaults & 1) != 0) {
			radius = 8;
		}
		d0_2.b themeDefaultsType = d0_2.a_5;
		CornerShape baseShape = ((t4_2) composer.K(ThemeKt.LocalTypography)).c;
		FixedCorner corner = new FixedCorner(radius);
		// Throws NullPointerException if the theme supplies no shape.
		baseShape.getClass();
		RoundedShape shape = baseShape.withCorners(corner, corner, corner, corner);
		composer.G();
		return shape;
	}
}
