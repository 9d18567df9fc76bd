package com.dorsavia.design.components.buttons;

import androidx.compose.foundation.layout.y0_2;
import androidx.compose.foundation.s_2;
import androidx.compose.material.n0_2;
import androidx.compose.material.r0_2;
import androidx.compose.material.x_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d0_2$b;
import androidx.compose.ui.graphics.u_2;
import androidx.compose.ui.text.d0_2;
import buttoncolors.ButtonColorDefaults;
import com.dorsavia.design.color.ButtonColorSets.Q3FilledColors;
import com.dorsavia.design.color.ButtonColorSets.Q3OutlinedColors;
import com.dorsavia.design.color.ButtonColorSets.Q3TertiaryColors;
import com.dorsavia.design.color.ButtonColorSets.Q3TextColors;
import com.dorsavia.design.color.ButtonColorSets.Q3TonalColors;
import com.dorsavia.design.color.ColorPalette;
import com.dorsavia.design.color.ThemeKt;
import theme.DesignTheme;
import util.ComparisonUtils;

/**
 * Each style is a set of theme lookups for one button kind; every composable getter opens and
 * closes exactly one composer group.
 */
public abstract class ButtonStyle {

  /**
   * Despite its name, this style takes its colors from the tonal set, the same as
   * TonalButtonStyle, and uses the Large shape.
   */
  public static final class FilledButtonStyle extends ButtonStyle {
    public static final FilledButtonStyle INSTANCE = new FilledButtonStyle();

    public static final ButtonShape.LargeButtonShape shape =
        com.dorsavia.design.components.buttons.ButtonShape.LargeButtonShape.INSTANCE;

    public FilledButtonStyle() {}

    @Override
    public n0_2 getColors(boolean enabled, Composer composer, int index) {
      composer.e(2067440313);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      n0_2 colors =
          ButtonColorDefaults.getColors(Q3TonalColors.INSTANCE, enabled, composer,
              index << 3 & 112 | 390);

      composer.G();
      return colors;
    }

    @Override
    public r0_2 getContentPadding(Composer composer) {
      composer.e(1395074228);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      // The final argument 31 is passed here, where Elevated, TextOnly, Outlined and Toggle pass
      // 0.
      r0_2 paddings = x_2.b(0f, 0f, 0f, 0f, 0f, composer, 31);
      composer.G();

      return paddings;
    }

    @Override
    public ButtonShape getShape() {
      return shape;
    }

    @Override
    public long getContentColor(boolean enabled, Composer composer){
      composer.e(804434233);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      long colorValue;

      // Every branch opens its own group, so two G calls follow: one closes the branch group and
      // one closes the method group. Dropping either unbalances the composer.
      if (enabled) {
        composer.e(771776619);
        colorValue = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getOnPrimary();
      } else {
        composer.e(771776573);
        colorValue = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getOnPrimaryContainer();
      }
      composer.G();
      composer.G();

      return colorValue;
    }

    @Override
    public long getBackgroundColor(Composer composer) {
      composer.e(406733445);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      // This returns the palette's unspecifiedColor rather than a concrete color.
      long value = ((ColorPalette)composer.K(ThemeKt.LocalColors)).unspecifiedColor;
      composer.G();

      return value;
    }

    @Override
    public long getDisabledContentColor(Composer composer) {
      composer.e(-1418511406);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      long primary = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getPrimary();
      composer.G();

      return primary;
    }

    @Override
    public d0_2 getTextStyle(Composer composer) {
      composer.e(1380685890);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      d0_2 textStyle = ((DesignTheme)composer.K(ThemeKt.LocalTypography)).button;
      composer.G();

      return textStyle;
    }

    @Override
    public s_2 getBorder(boolean enabled, boolean focused, Composer composer, int index) {
      composer.e(264575480);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      // This style has no border, so the method always returns null; callers must accept null.
      s_2 border = null;

      composer.G();

      return border;
    }
  }

  /**
   * Plain buttons take their colors from the filled set and use the Large shape.
   */
  public static final class PlainButtonStyle extends ButtonStyle {
    public static final PlainButtonStyle INSTANCE = new PlainButtonStyle();

    public static final ButtonShape.LargeButtonShape shape =
        com.dorsavia.design.components.buttons.ButtonShape.LargeButtonShape.INSTANCE;

    public PlainButtonStyle() {}

    @Override
    public n0_2 getColors(boolean enabled, Composer composer, int index) {
      composer.e(769848377);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      n0_2 colors =
          ButtonColorDefaults.getColors(Q3FilledColors.INSTANCE, enabled, composer,
              index << 3 & 112 | 390);

      composer.G();
      return colors;
    }

    @Override
    public r0_2 getContentPadding(Composer composer) {
      composer.e(1467482292);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      // The final argument 31 is passed here, as in the Filled style.
      r0_2 paddings = x_2.b(0f, 0f, 0f, 0f, 0f, composer, 31);
      composer.G();
      return paddings;
    }

    @Override
    public ButtonShape getShape() {
      return shape;
    }

    @Override
    public long getContentColor(boolean enabled, Composer composer){
      composer.e(-1829780807);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      long colorValue;

      // The branch groups use distinct keys, so the composer can tell the two paths apart.
      if (enabled) {
        composer.e(-358216171);
        colorValue = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getOnPrimary();
      } else {
        composer.e(-358216217);
        colorValue = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getOnPrimaryContainer();
      }
      composer.G();
      composer.G();

      return colorValue;
    }

    @Override
    public long getBackgroundColor(Composer composer) {
      composer.e(1564069381);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      // The background is the same onPrimary color that enabled content uses, so enabled text may
      // blend into it.
      long colorValue = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getOnPrimary();
      composer.G();

      return colorValue;
    }

    @Override
    public long getDisabledContentColor(Composer composer) {
      composer.e(-276342574);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      long colorValue = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getSecondary();
      composer.G();

      return colorValue;
    }

    @Override
    public d0_2 getTextStyle(Composer composer) {
      composer.e(-2130969278);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      d0_2 textStyle = ((DesignTheme)composer.K(ThemeKt.LocalTypography)).button;
      composer.G();

      return textStyle;
    }

    @Override
    public s_2 getBorder(boolean enabled, boolean focused, Composer composer, int index) {
      composer.e(-36588552);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      s_2 border = null;

      composer.G();

      return border;
    }
  }

  /**
   * Outlined colors and border, the Small shape and the buttonSmall text style.
   */
  public static final class ElevatedButtonStyle extends ButtonStyle {
    public static final ElevatedButtonStyle INSTANCE = new ElevatedButtonStyle();

    public static final ButtonShape.SmallButtonShape shape =
        com.dorsavia.design.components.buttons.ButtonShape.SmallButtonShape.INSTANCE;

    public ElevatedButtonStyle() {}

    @Override
    public n0_2 getColors(boolean enabled, Composer composer, int index) {
      composer.e(588552946);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      n0_2 colors =
          ButtonColorDefaults.getColors(Q3OutlinedColors.INSTANCE, enabled, composer,
              index << 3 & 112 | 390);

      composer.G();
      return colors;
    }

    @Override
    public r0_2 getContentPadding(Composer composer) {
      composer.e(510612077);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      // The final argument here is 0, unlike the Filled, Plain and Tonal styles.
      r0_2 paddings = x_2.b(0f, 0f, 0f, 0f, 0f, composer, 0);
      composer.G();

      return paddings;
    }

    @Override
    public ButtonShape getShape() {
      return shape;
    }

    @Override
    public long getContentColor(boolean enabled, Composer composer){
      composer.e(1058531698);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      long colorValue;

      if (enabled) {
        composer.e(-132718649);
        colorValue = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getOnPrimary();
      } else {
        composer.e(-132718695);
        colorValue = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getOnPrimaryContainer();
      }
      composer.G();
      composer.G();

      return colorValue;
    }

    @Override
    public long getBackgroundColor(Composer composer) {
      composer.e(-552075074);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      long colorValue = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getSecondary();
      composer.G();

      return colorValue;
    }

    @Override
    public long getDisabledContentColor(Composer composer) {
      composer.e(422553739);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      long colorValue = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getSecondary();
      composer.G();

      return colorValue;
    }

    @Override
    public d0_2 getTextStyle(Composer composer) {
      composer.e(-871908101);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      // This is the only style that uses the buttonSmall typography.
      d0_2 textStyle = ((DesignTheme)composer.K(ThemeKt.LocalTypography)).buttonSmall;
      composer.G();

      return textStyle;
    }

    @Override
    public s_2 getBorder(boolean enabled, boolean focused, Composer composer, int index) {
      composer.e(-1312650831);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      // The border flags keep the shifted bits at 4..6 (masked with 112) and at 7..9 (masked with
      // 896), then OR in 3078. For example, index 1 gives 8 & 112 = 8 and 8 & 896 = 0, so the
      // result is 8 | 3078 = 3086.
      s_2 border =
          ButtonColorDefaults.getBorderStroke(Q3OutlinedColors.INSTANCE, enabled, focused, composer,
              index << 3 & 112 | 3078 | index << 3 & 896);
      composer.G();

      return border;
    }
  }

  /**
   * Text-only buttons use the TextButtonShape, whose height is 0, and never get a border.
   */
  public static final class TextOnlyButtonStyle extends ButtonStyle {
    public static final TextOnlyButtonStyle INSTANCE = new TextOnlyButtonStyle();

    public static final ButtonShape.TextButtonShape shape =
        com.dorsavia.design.components.buttons.ButtonShape.TextButtonShape.INSTANCE;

    public TextOnlyButtonStyle() {}

    @Override
    public n0_2 getColors(boolean enabled, Composer composer, int index) {
      composer.e(-766279240);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      n0_2 colors =
          ButtonColorDefaults.getColors(Q3TextColors.INSTANCE, enabled, composer,
              index << 3 & 112 | 390);
      composer.G();
      return colors;
    }

    @Override
    public r0_2 getContentPadding(Composer composer) {
      composer.e(1641956979);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      r0_2 paddings = x_2.b(0f, 0f, 0f, 0f, 0f, composer, 0);
      composer.G();

      return paddings;
    }

    @Override
    public ButtonShape getShape() {
      return shape;
    }

    @Override
    public long getContentColor(boolean enabled, Composer composer){
      composer.e(-88264648);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      long colorValue;

      if (enabled) {
        composer.e(-260892136);
        colorValue = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getOnPrimary();
      } else {
        composer.e(-260892182);
        colorValue = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getOnPrimaryContainer();
      }
      composer.G();
      composer.G();

      return colorValue;
    }

    @Override
    public long getBackgroundColor(Composer composer) {
      composer.e(-1693145980);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      long colorValue = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getSecondary();
      composer.G();

      return colorValue;
    }

    @Override
    public long getDisabledContentColor(Composer composer) {
      composer.e(-1377727215);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      long colorValue = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getPrimary();
      composer.G();

      return colorValue;
    }

    @Override
    public d0_2 getTextStyle(Composer composer) {
      composer.e(184960385);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      d0_2 textStyle = ((DesignTheme)composer.K(ThemeKt.LocalTypography)).button;
      composer.G();

      return textStyle;
    }

    @Override
    public s_2 getBorder(boolean enabled, boolean focused, Composer composer, int index) {
      composer.e(1832959159);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      s_2 border = null;

      composer.G();

      return border;
    }
  }

  /**
   * Despite the name, this style takes its colors and border from the tertiary set.
   */
  public static final class OutlinedButtonStyle extends ButtonStyle {
    public static final OutlinedButtonStyle INSTANCE = new OutlinedButtonStyle();

    public static final ButtonShape.LargeButtonShape shape =
        com.dorsavia.design.components.buttons.ButtonShape.LargeButtonShape.INSTANCE;

    public OutlinedButtonStyle() {}

    @Override
    public n0_2 getColors(boolean enabled, Composer composer, int index) {
      composer.e(390134919);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      n0_2 colors =
          ButtonColorDefaults.getColors(Q3TertiaryColors.INSTANCE, enabled, composer,
              index << 3 & 112 | 390);
      composer.G();

      return colors;
    }

    @Override
    public r0_2 getContentPadding(Composer composer) {
      composer.e(-1508578366);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      r0_2 paddings = x_2.b(0f, 0f, 0f, 0f, 0f, composer, 0);
      composer.G();

      return paddings;
    }

    @Override
    public ButtonShape getShape() {
      return shape;
    }

    @Override
    public long getContentColor(boolean enabled, Composer composer){
      composer.e(2117036807);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      long colorValue;

      if (enabled) {
        composer.e(2145769606);
        colorValue = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getOnPrimary();
      } else {
        composer.e(2145769560);
        colorValue = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getOnPrimaryContainer();
      }
      composer.G();
      composer.G();

      return colorValue;
    }

    @Override
    public long getBackgroundColor(Composer composer) {
      composer.e(-2116298413);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      long colorValue = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getSecondary();
      composer.G();

      return colorValue;
    }

    @Override
    public long getDisabledContentColor(Composer composer) {
      composer.e(465023840);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      long colorValue = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getSecondary();
      composer.G();

      return colorValue;
    }

    @Override
    public d0_2 getTextStyle(Composer composer) {
      composer.e(1844098000);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      d0_2 textStyle = ((DesignTheme)composer.K(ThemeKt.LocalTypography)).button;

      composer.G();
      return textStyle;
    }

    @Override
    public s_2 getBorder(boolean enabled, boolean focused, Composer composer, int index) {
      composer.e(-1291149306);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      // This uses the same flag packing as the Elevated border, but with the tertiary color set.
      s_2 border =
          ButtonColorDefaults.getBorderStroke(Q3TertiaryColors.INSTANCE, enabled, focused, composer,
              index << 3 & 112 | 3078 | index << 3 & 896);
      composer.G();
      return border;
    }
  }

  /**
   * This is the only style that is not a singleton; a new instance is built for each selected
   * state, and the shape is always Large.
   */
  public static final class ToggleButtonStyle extends ButtonStyle {
    public final boolean selected;

    public final ButtonShape.LargeButtonShape shape;

    /**
     * The selected state is fixed at construction, so a changed selection needs a new instance.
     */
    public ToggleButtonStyle(boolean selected) {
      this.selected = selected;
      this.shape = com.dorsavia.design.components.buttons.ButtonShape.LargeButtonShape.INSTANCE;
    }

    @Override
    public n0_2 getColors(boolean enabled, Composer composer, int index) {
      composer.e(1142949124);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      n0_2 colors;

      // Selected and unselected swap the two colors passed as the first arguments; the enabled
      // flag and index are ignored here.
      if (selected) {
        composer.e(-2038708072);
        // This value is read but never used; only the colors call matters.
        y0_2 contentPadding = x_2.a;
        colors =
          x_2.a(u_2.d, u_2.b, 0,
            0,composer,54, 12);

        composer.G();
      } else {
        composer.e(-2038707948);
        y0_2 contentPadding = x_2.a;
        colors =
          x_2.a(u_2.j, u_2.d, 0,
            0,composer,54, 12);

        composer.G();
      }
      composer.G();
      return colors;
    }

    @Override
    public r0_2 getContentPadding(Composer composer) {
      composer.e(1008165545);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      r0_2 paddings = x_2.b(0f, 0f, 0f, 0f, 0f, composer, 0);
      composer.G();

      return paddings;
    }

    @Override
    public ButtonShape getShape() {
      return shape;
    }

    @Override
    public long getContentColor(boolean enabled, Composer composer){
      // This returns the same constant whatever the enabled value; it ignores enabled.
      composer.e(-1854757244);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      long color = u_2.d;
      composer.G();
      return color;
    }

    @Override
    public long getBackgroundColor(Composer composer) {
      composer.e(806045624);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      long color = u_2.d;
      composer.G();

      return color;
    }

    @Override
    public long getDisabledContentColor(Composer composer) {
      composer.e(-1648972341);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      long color = u_2.c;
      composer.G();
      return color;
    }

    @Override
    public d0_2 getTextStyle(Composer composer) {
      composer.e(1921151835);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      d0_2 textStyle = ((DesignTheme)composer.K(ThemeKt.LocalTypography)).button;
      composer.G();

      return textStyle;
    }

    @Override
    public s_2 getBorder(boolean enabled, boolean focused, Composer composer, int index) {
      composer.e(-1667516187);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      s_2 border;
      // Only an unselected toggle gets an outline.
      if (!selected) {
        // The unselected outline has width 1 and uses the same color as the content and
        // background.
        border = ComparisonUtils.borderStroke(1, u_2.d);
      } else {
        border = null;
      }
      composer.G();
      return border;
    }
  }

  /**
   * Tonal colors, the Medium shape, and no border.
   */
  public static final class TonalButtonStyle extends ButtonStyle {
    public static final TonalButtonStyle INSTANCE = new TonalButtonStyle();

    public static final ButtonShape.MediumButtonShape shape =
        com.dorsavia.design.components.buttons.ButtonShape.MediumButtonShape.INSTANCE;

    public TonalButtonStyle() {}

    @Override
    public n0_2 getColors(boolean enabled, Composer composer, int index) {
      composer.e(-39617659);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      n0_2 colors =
          ButtonColorDefaults.getColors(Q3TonalColors.INSTANCE, enabled, composer,
              index << 3 & 112 | 390);
      composer.G();

      return colors;
    }

    @Override
    public r0_2 getContentPadding(Composer composer) {
      composer.e(-711983744);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      // The final argument 31 is passed here, as in Filled and Plain.
      r0_2 paddings = x_2.b(0f, 0f, 0f, 0f, 0f, composer, 31);
      composer.G();

      return paddings;
    }

    @Override
    public ButtonShape getShape() {
      return shape;
    }

    @Override
    public long getContentColor(boolean enabled, Composer composer){
      composer.e(-1302623739);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      long colorValue;

      if (enabled) {
        composer.e(1844884230);
        colorValue = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getOnPrimary();
      } else {
        composer.e(1844884184);
        colorValue = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getOnPrimaryContainer();
      }
      composer.G();
      composer.G();

      return colorValue;
    }

    @Override
    public long getBackgroundColor(Composer composer) {
      composer.e(-1700324527);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      long colorValue = ((ColorPalette)composer.K(ThemeKt.LocalColors)).unspecifiedColor;
      composer.G();

      return colorValue;
    }

    @Override
    public long getDisabledContentColor(Composer composer) {
      composer.e(769397918);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      long primary = ((ColorPalette)composer.K(ThemeKt.LocalColors)).getPrimary();
      composer.G();

      return primary;
    }

    @Override
    public d0_2 getTextStyle(Composer composer) {
      composer.e(-726372082);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      d0_2 textStyle = ((DesignTheme)composer.K(ThemeKt.LocalTypography)).button;
      composer.G();

      return textStyle;
    }

    @Override
    public s_2 getBorder(boolean enabled, boolean focused, Composer composer, int index) {
      composer.e(-1842482492);
      d0_2$b defaultsType = androidx.compose.runtime.d0_2.a_5;
      s_2 border = null;

      composer.G();

      return border;
    }
  }

  /**
   * index carries the caller's composer flags, which are repacked before being passed on.
   */
  public abstract n0_2 getColors(boolean enabled, Composer composer, int index);

  public abstract r0_2 getContentPadding(Composer composer);

  public abstract ButtonShape getShape();

  public abstract long getContentColor(boolean enabled, Composer composer);

  public abstract long getBackgroundColor(Composer composer);

  public abstract long getDisabledContentColor(Composer composer);

  public abstract d0_2 getTextStyle(Composer composer);

  /**
   * This may return null, meaning no border is drawn.
   */
  public abstract s_2 getBorder(boolean enabled, boolean focused, Composer composer, int index);
}
