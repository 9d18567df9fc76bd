/*
 * Axis modifier that pairs a CompositeModifier with an AxisDragModifier and keeps a Paint styled
 * from the theme's rollover line style.
 */
package app.chart.modifier;

import android.graphics.Paint;

import app.chart.axis.AxisModel;
import app.collection.observable.ObservableList;
import theme.ChartTheme;
import chart.modifier.AxisDragModifier;
import chart.modifier.CompositeModifier;

public class PaintModifier extends AxisModifier {

    //region Public properties
    public final Paint paint = new Paint();
    public final boolean paintEnabled;
    //endregion

    //region Overridden Properties
    @Override
    public final ObservableList<AxisModel> getYAxes() {
        // Returning null means AxisModifier binds no secondary axes: after the field is cleared it
        // stays null, and the secondary view gets no collection.
        return null;
    }
    //endregion

    //region Constructor
    public PaintModifier() {
        super(new CompositeModifier(), new AxisDragModifier((Class<ModifierSurfaceListener>) (Class) PaintModifier.class));
        paintEnabled = true;
    }
    //endregion

    //region Overrides
    @Override
    public final void apply(ChartTheme theme) {
        super.apply(theme);
        // This runs after both child modifiers have taken the theme through super.apply.
        theme.getRolloverLineStyle().applyToPaint(paint, 1);
    }
    //endregion
}
