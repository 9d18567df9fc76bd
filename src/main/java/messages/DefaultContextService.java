package messages;

import android.content.Context;
import android.util.TypedValue;

/**
 * The context service that a chart surface registers: the context it was made in.
 */
public final class DefaultContextService implements ContextService {

    public final Context context;

    public DefaultContextService(Context context) {
        this.context = context;
    }

    @Override
    public float toScale(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public Context getContext() {
        return context;
    }
}
