/*
 * A cloneable ShapeTreatment holding four float insets, each starting at zero.
 */
package ui.bottombar;

import shape.ShapeTreatment;

public final class BottomBarState extends ShapeTreatment implements Cloneable {
    public float leftInset;
    public float rightInset;
    public float topInset;
    public float bottomInset;
}
