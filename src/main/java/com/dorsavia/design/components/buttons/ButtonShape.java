package com.dorsavia.design.components.buttons;

import androidx.compose.material.t4_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d0_2;
import androidx.compose.runtime.d0_2$b;
import com.dorsavia.design.color.ThemeKt;
import shape.CornerShape;
import shape.FixedCornerSize;
import shape.RoundedShape;

/**
 * Base for the fixed button shapes; each subclass pairs a width and height with a theme-based
 * corner shape.
 */
public abstract class ButtonShape {
  public final float height;
  public final float width;

  /**
   * Note the argument order: width comes first here, though the fields are declared height first.
   */
  public ButtonShape(float width, float height) {
    this.width = width;
    this.height = height;
  }

  public static final class LargeButtonShape extends ButtonShape {
    public static final LargeButtonShape INSTANCE = new LargeButtonShape();

    public LargeButtonShape() {
      // Width 56, height 24; this is the only shape that overrides the theme corners.
      super(56f, 24f);
    }

    @Override
    public CornerShape getShape(Composer composer) {
      composer.e(1400862050);
      d0_2$b defaultsType = d0_2.a_5;
      CornerShape shapes = ((t4_2) composer.K(ThemeKt.LocalShapes)).a;

      // The theme shape with the same corner size of 8 on all four corners.
      FixedCornerSize cornerSize = new FixedCornerSize(8f);
      // This returns a new shape built from the theme shape, not the theme shape itself, so Large
      // buttons keep 8 on every corner whatever the theme sets.
      RoundedShape returnShape = shapes.withCorners(cornerSize, cornerSize, cornerSize, cornerSize);
      composer.G();

      return returnShape;
    }
  }

  public static final class MediumButtonShape extends ButtonShape {
    public static final MediumButtonShape INSTANCE = new MediumButtonShape();

    public MediumButtonShape() {
      // Width 40, height 16.
      super(40f, 16f);
    }

    @Override
    public CornerShape getShape(Composer composer) {
      composer.e(1397637206);
      d0_2$b defaultsType = d0_2.a_5;
      CornerShape shapes = ((t4_2) composer.K(ThemeKt.LocalShapes)).a;
      composer.G();

      return shapes;
    }
  }

  public static final class SmallButtonShape extends ButtonShape {
    public static final SmallButtonShape INSTANCE = new SmallButtonShape();

    public SmallButtonShape() {
      // Width 32, height 16, so it is narrower than Medium at the same height.
      super(32f, 16f);
    }

    @Override
    public CornerShape getShape(Composer composer) {
      composer.e(1651282990);
      d0_2$b defaultsType = d0_2.a_5;
      CornerShape shapes = ((t4_2) composer.K(ThemeKt.LocalShapes)).a;
      composer.G();

      return shapes;
    }
  }

  public static final class TextButtonShape extends ButtonShape {
    public static final TextButtonShape INSTANCE = new TextButtonShape();

    public TextButtonShape() {
      // Width 24, height 0; a text button has no fixed height of its own.
      super(24f, 0f);
    }

    @Override
    public CornerShape getShape(Composer composer) {
      composer.e(1267385808);
      d0_2$b defaultsType = d0_2.a_5;
      CornerShape shapes = ((t4_2) composer.K(ThemeKt.LocalShapes)).a;
      composer.G();

      return shapes;
    }
  }

  /**
   * Must be called during composition, because it reads the theme through the composer.
   */
  public abstract CornerShape getShape(Composer composer);
}
