package messages;

import android.content.Context;

/**
 * The context service that a chart surface registers: the context it was made in.
 */
public final class DefaultContextService implements ContextService {

    public final Context context;

    public DefaultContextService(Context context) {
        this.context = context;
    }
}
