package annotation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The chart surface's top layer, over its series and annotations, for the views that mark a
 * selected annotation.
 */
public class AdornerLayer extends FrameLayout {

    public AdornerLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
