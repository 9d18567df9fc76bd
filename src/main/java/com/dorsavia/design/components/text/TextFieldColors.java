package com.dorsavia.design.components.text;

import util.ComparisonUtils;

import androidx.compose.foundation.q_2;
import androidx.compose.foundation.s_2;
import androidx.compose.material.t4_2;
import androidx.compose.runtime.d0_2;
import androidx.compose.runtime.j_2;
import androidx.compose.ui.f_2;
import com.dorsavia.design.color.ColorPalette;
import com.dorsavia.design.color.ThemeKt;
import shape.CornerShape;
import shape.FixedCorner;

/**
 * Per-state colors and container decoration for a text field, each read from the current theme
 * palette through the composer. Every method opens a group with a fixed key and closes it with G
 * before returning, so the calls stay paired.
 */
public abstract class TextFieldColors {

	public static final class Default extends TextFieldColors {

		public static final Default INSTANCE = new Default();

		@Override
		public final long _backgroundColor(j_2 composer) {
			// The key must stay unique among these methods; if two groups shared a key, the
			// composer could mix up their stored state.
			composer.e(-1690239012);
			d0_2.b themeDefaultsType = d0_2.a_5;
			ColorPalette colors = (ColorPalette) composer.K(ThemeKt.LocalColors);
			// The group is closed before returning; if the close were skipped, the composer's
			// group nesting would be left unbalanced.
			composer.G();
			return colors.getPrimary();
		}

		@Override
		public final f_2 _containerModifier(j_2 composer) {
			f_2 modifier;
			composer.e(1161862483);
			d0_2.b themeDefaultsType = d0_2.a_5;
			// Single 1-unit border in onSecondary around the default 8-unit rounded shape; passing
			// 1 as defaults makes the 0.0f radius ignored.
			modifier = q_2.a(f_2.a_2.a, ComparisonUtils.borderStroke(1, ((ColorPalette) composer.K(ThemeKt.LocalColors)).getOnSecondary()), TextFieldDefaults.textFieldShape(0.0f, composer, 1));
			composer.G();
			return modifier;
		}

		@Override
		public final long _borderColor(j_2 composer) {
			composer.e(1554888843);
			d0_2.b themeDefaultsType = d0_2.a_5;
			// The border matches the placeholder color, so changing getPlaceholderColor changes
			// both.
			long placeholderColor = getPlaceholderColor(composer);
			composer.G();
			return placeholderColor;
		}

		@Override
		public final long _labelColor(j_2 composer) {
			composer.e(-1942084063);
			d0_2.b themeDefaultsType = d0_2.a_5;
			long placeholderColor = getPlaceholderColor(composer);
			composer.G();
			return placeholderColor;
		}

		@Override
		public final long getPlaceholderColor(j_2 composer) {
			composer.e(1386327878);
			d0_2.b themeDefaultsType = d0_2.a_5;
			ColorPalette colors = (ColorPalette) composer.K(ThemeKt.LocalColors);
			composer.G();
			return colors.getOnSecondary();
		}
	}

	/**
	 * Disabled is the only state that overrides _textColor, giving tertiary in place of secondary.
	 */
	public static final class Disabled extends TextFieldColors {

		public static final Disabled INSTANCE = new Disabled();

		@Override
		public final long _backgroundColor(j_2 composer) {
			composer.e(1415230595);
			d0_2.b themeDefaultsType = d0_2.a_5;
			ColorPalette colors = (ColorPalette) composer.K(ThemeKt.LocalColors);
			composer.G();
			return colors.getPrimary();
		}

		@Override
		public final f_2 _containerModifier(j_2 composer) {
			f_2 modifier;
			composer.e(40320748);
			d0_2.b themeDefaultsType = d0_2.a_5;
			// The border takes the tertiary placeholder color, unlike Default, which uses
			// onSecondary.
			modifier = q_2.a(f_2.a_2.a, ComparisonUtils.borderStroke(1, getPlaceholderColor(composer)), TextFieldDefaults.textFieldShape(0.0f, composer, 1));
			composer.G();
			return modifier;
		}

		@Override
		public final long _borderColor(j_2 composer) {
			composer.e(-647376204);
			d0_2.b themeDefaultsType = d0_2.a_5;
			ColorPalette colors = (ColorPalette) composer.K(ThemeKt.LocalColors);
			composer.G();
			return colors.getOnSecondary();
		}

		@Override
		public final long _textColor(j_2 composer) {
			composer.e(657062282);
			d0_2.b themeDefaultsType = d0_2.a_5;
			ColorPalette colors = (ColorPalette) composer.K(ThemeKt.LocalColors);
			composer.G();
			// The text is dimmed to the same tertiary color as the placeholder.
			return colors.getTertiary();
		}

		@Override
		public final long _labelColor(j_2 composer) {
			composer.e(673964510);
			d0_2.b themeDefaultsType = d0_2.a_5;
			long placeholderColor = getPlaceholderColor(composer);
			composer.G();
			return placeholderColor;
		}

		@Override
		public final long getPlaceholderColor(j_2 composer) {
			composer.e(754853977);
			d0_2.b themeDefaultsType = d0_2.a_5;
			ColorPalette colors = (ColorPalette) composer.K(ThemeKt.LocalColors);
			composer.G();
			return colors.getTertiary();
		}
	}

	public static final class Error extends TextFieldColors {

		public static final Error INSTANCE = new Error();

		@Override
		public final long _backgroundColor(j_2 composer) {
			composer.e(518668561);
			d0_2.b themeDefaultsType = d0_2.a_5;
			ColorPalette colors = (ColorPalette) composer.K(ThemeKt.LocalColors);
			composer.G();
			return colors.getPrimary();
		}

		@Override
		public final f_2 _containerModifier(j_2 composer) {
			f_2 modifier;
			composer.e(-2056687878);
			d0_2.b themeDefaultsType = d0_2.a_5;
			// The error border uses onPrimaryContainer, while the border color stays onSecondary
			// through the placeholder.
			modifier = q_2.a(f_2.a_2.a, ComparisonUtils.borderStroke(1, ((ColorPalette) composer.K(ThemeKt.LocalColors)).getOnPrimaryContainer()), TextFieldDefaults.textFieldShape(0.0f, composer, 1));
			composer.G();
			return modifier;
		}

		@Override
		public final long _borderColor(j_2 composer) {
			composer.e(770498242);
			d0_2.b themeDefaultsType = d0_2.a_5;
			long placeholderColor = getPlaceholderColor(composer);
			composer.G();
			return placeholderColor;
		}

		@Override
		public final long _labelColor(j_2 composer) {
			composer.e(559892716);
			d0_2.b themeDefaultsType = d0_2.a_5;
			long placeholderColor = getPlaceholderColor(composer);
			composer.G();
			return placeholderColor;
		}

		@Override
		public final long getPlaceholderColor(j_2 composer) {
			composer.e(1315166695);
			d0_2.b themeDefaultsType = d0_2.a_5;
			ColorPalette colors = (ColorPalette) composer.K(ThemeKt.LocalColors);
			composer.G();
			return colors.getOnSecondary();
		}
	}

	public static final class Focused extends TextFieldColors {

		public static final Focused INSTANCE = new Focused();

		@Override
		public final long _backgroundColor(j_2 composer) {
			composer.e(-575881709);
			d0_2.b themeDefaultsType = d0_2.a_5;
			ColorPalette colors = (ColorPalette) composer.K(ThemeKt.LocalColors);
			composer.G();
			return colors.getPrimary();
		}

		@Override
		public final f_2 _containerModifier(j_2 composer) {
			f_2 modifier;
			composer.e(-248414006);
			d0_2.b themeDefaultsType = d0_2.a_5;
			// The container border matches Default; only _borderColor differs, returning
			// secondary.
			modifier = q_2.a(f_2.a_2.a, ComparisonUtils.borderStroke(1, ((ColorPalette) composer.K(ThemeKt.LocalColors)).getOnSecondary()), TextFieldDefaults.textFieldShape(0.0f, composer, 1));
			composer.G();
			return modifier;
		}

		@Override
		public final long _borderColor(j_2 composer) {
			composer.e(-92183038);
			d0_2.b themeDefaultsType = d0_2.a_5;
			ColorPalette colors = (ColorPalette) composer.K(ThemeKt.LocalColors);
			composer.G();
			return colors.getSecondary();
		}

		@Override
		public final long _labelColor(j_2 composer) {
			composer.e(-2080293864);
			d0_2.b themeDefaultsType = d0_2.a_5;
			long placeholderColor = getPlaceholderColor(composer);
			composer.G();
			return placeholderColor;
		}

		@Override
		public final long getPlaceholderColor(j_2 composer) {
			composer.e(427279613);
			d0_2.b themeDefaultsType = d0_2.a_5;
			ColorPalette colors = (ColorPalette) composer.K(ThemeKt.LocalColors);
			composer.G();
			return colors.getOnSecondary();
		}
	}

	public static final class Hovered extends TextFieldColors {

		public static final Hovered INSTANCE = new Hovered();

		@Override
		public final long _backgroundColor(j_2 composer) {
			composer.e(948668445);
			d0_2.b themeDefaultsType = d0_2.a_5;
			ColorPalette colors = (ColorPalette) composer.K(ThemeKt.LocalColors);
			composer.G();
			// The only state whose background is onPrimary and not primary.
			return colors.getOnPrimary();
		}

		@Override
		public final f_2 _containerModifier(j_2 composer) {
			f_2 modifier;
			composer.e(2112518420);
			d0_2.b themeDefaultsType = d0_2.a_5;
			// The inner border uses the placeholder color, onPrimaryContainer in this state.
			modifier = q_2.a(f_2.a_2.a, ComparisonUtils.borderStroke(1, getPlaceholderColor(composer)), TextFieldDefaults.textFieldShape(0.0f, composer, 1));
			// A second, outer border drawn 4 units outside the inner one.
			f_2 padded = ComparisonUtils.padding(modifier, 4);
			ColorPalette colors = (ColorPalette) composer.K(ThemeKt.LocalColors);
			float radius = 4;
			// The outer ring uses defaults 0, so the explicit 4-unit radius is kept rather than
			// replaced with 8.
			modifier = q_2.a(padded, ComparisonUtils.borderStroke(1, colors.getOnPrimary()), TextFieldDefaults.textFieldShape(radius, composer, 0));
			composer.G();
			return modifier;
		}

		@Override
		public final long _borderColor(j_2 composer) {
			composer.e(1926623308);
			d0_2.b themeDefaultsType = d0_2.a_5;
			long placeholderColor = getPlaceholderColor(composer);
			composer.G();
			return placeholderColor;
		}

		@Override
		public final long _labelColor(j_2 composer) {
			composer.e(-1682401054);
			d0_2.b themeDefaultsType = d0_2.a_5;
			ColorPalette colors = (ColorPalette) composer.K(ThemeKt.LocalColors);
			composer.G();
			// The only state with its own label color; all others reuse the placeholder color.
			return colors.getHoveredLabel();
		}

		@Override
		public final long getPlaceholderColor(j_2 composer) {
			composer.e(-1380942713);
			d0_2.b themeDefaultsType = d0_2.a_5;
			ColorPalette colors = (ColorPalette) composer.K(ThemeKt.LocalColors);
			composer.G();
			return colors.getOnPrimaryContainer();
		}
	}

	public static final class ReadOnly extends TextFieldColors {

		public static final ReadOnly INSTANCE = new ReadOnly();

		@Override
		public final long _backgroundColor(j_2 composer) {
			composer.e(2110454269);
			d0_2.b themeDefaultsType = d0_2.a_5;
			ColorPalette colors = (ColorPalette) composer.K(ThemeKt.LocalColors);
			composer.G();
			return colors.getPrimary();
		}

		@Override
		public final f_2 _containerModifier(j_2 composer) {
			f_2 modifier;
			composer.e(-622948826);
			d0_2.b themeDefaultsType = d0_2.a_5;
			f_2.a_2 companion = f_2.a_2.a;
			s_2 border = ComparisonUtils.borderStroke(1, ((ColorPalette) composer.K(ThemeKt.LocalColors)).getOnPrimaryContainer());
			// The shape is built inline with an 8-unit radius, the same result as textFieldShape
			// with defaults 1.
			CornerShape baseShape = ((t4_2) composer.K(ThemeKt.LocalTypography)).c;
			FixedCorner corner = new FixedCorner(8);
			// Throws NullPointerException here if the theme supplies no shape.
			baseShape.getClass();
			modifier = q_2.a(companion, border, baseShape.withCorners(corner, corner, corner, corner));
			composer.G();
			return modifier;
		}

		@Override
		public final long _borderColor(j_2 composer) {
			composer.e(-74756114);
			d0_2.b themeDefaultsType = d0_2.a_5;
			ColorPalette colors = (ColorPalette) composer.K(ThemeKt.LocalColors);
			composer.G();
			return colors.getSecondary();
		}

		@Override
		public final long _labelColor(j_2 composer) {
			composer.e(-1576649576);
			d0_2.b themeDefaultsType = d0_2.a_5;
			long placeholderColor = getPlaceholderColor(composer);
			composer.G();
			return placeholderColor;
		}

		@Override
		public final long getPlaceholderColor(j_2 composer) {
			composer.e(-1151283117);
			d0_2.b themeDefaultsType = d0_2.a_5;
			ColorPalette colors = (ColorPalette) composer.K(ThemeKt.LocalColors);
			composer.G();
			return colors.getOnSecondary();
		}
	}

	public abstract long _backgroundColor(j_2 composer);

	public abstract f_2 _containerModifier(j_2 composer);

	public abstract long _borderColor(j_2 composer);

	/**
	 * Shared text color for every state except Disabled.
	 */
	public long _textColor(j_2 composer) {
		composer.e(-847892018);
		d0_2.b themeDefaultsType = d0_2.a_5;
		ColorPalette colors = (ColorPalette) composer.K(ThemeKt.LocalColors);
		composer.G();
		return colors.getSecondary();
	}

	public abstract long _labelColor(j_2 composer);

	public abstract long getPlaceholderColor(j_2 composer);
}
