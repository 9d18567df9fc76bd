package chart.renderable;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

/**
 * Adds x and y value buffers on top of the base input and output buffers.
 */
public class ValueRenderable extends BaseRenderable {

    public final FloatValues yValues = new FloatValues();
    public final DoubleValues yData = new DoubleValues();

    @Override
    public void resizeValues(int amount) {
        super.resizeValues(amount);
        FloatValues yValues = this.yValues;
        // Grows the buffer so the axis can write amount items into its backing array.
        yValues.setSize(amount);
        // The y axis converts the y data into the y buffer, unlike the base class, which
        // converts inputValues with the x axis.
        yAxis.convertAll(yData.getItemsArray(), yValues.getItemsArray(), amount);
    }

    @Override
    public void clear() {
        // Base state is reset first, then the local buffers are emptied.
        super.clear();
        yData.clear();
        yValues.clear();
    }

    @Override
    public final void dispose() {
        super.dispose();
        // Releases the backing arrays rather than just emptying them, unlike clear.
        yData.disposeItems();
        yValues.disposeItems();
    }


}
