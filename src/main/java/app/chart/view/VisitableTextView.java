/*
 * A TextView acting as a SurfaceObserver: addObserver asks the host to detach this view, and
 * removeObserver asks it to attach it.
 */
package app.chart.view;

import android.content.Context;
import android.widget.TextView;

import core.observable.ViewHost;

public abstract class VisitableTextView
extends TextView
implements SurfaceObserver {
    public VisitableTextView(Context context)
    {
        super(context);
    }

    @Override
    public final void addObserver(ViewHost host)
    {
        host.detachView(this);
    }

    @Override
    public final void removeObserver(ViewHost host)
    {
        host.attachView(this);
    }
}
