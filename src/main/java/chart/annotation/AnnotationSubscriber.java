/*
 * Refreshes a chart's annotations on request. The constructor subscribes to
 * AnnotationsRefreshMessage through the EventAggregator in the surface's services. Each such
 * message makes the handler call update on every annotation of the surface.
 */
package chart.annotation;

import app.chart.view.ChartSurface;
import com.ixvevio.charting.model.AnnotationCollection;
import app.functional.Callback;
import core.observable.UpdateSuspender;
import messaging.EventAggregator;

public final class AnnotationSubscriber implements AnnotationService
{
    public final ChartSurface surface;


    public AnnotationSubscriber(ChartSurface surface)
    {
        this.surface = surface;

        surface.getServices().getService(EventAggregator.class).subscribeAction(new Callback() {
            @Override
            public final void onResult(Object message)
            {
                ((AnnotationsRefreshMessage)message).getClass();
                ChartSurface surface = AnnotationSubscriber.this.surface;

                // Taken before any annotation changes and disposed in finally, so it is released
                // even if an update throws.
                UpdateSuspender suspender = surface.getSuspender();
                try
                {
                    AnnotationCollection annotations = surface.getAnnotations();
                    // With no annotation collection, the handler only takes and releases the
                    // suspender.
                    if (annotations != null)
                    {
                        int size = annotations.size();
                        for(int i = 0; i < size; ++i)
                        {
                            annotations.get(i).update();
                        }
                    }
                }
                finally
                {
                    suspender.dispose();
                }
            }
        }, AnnotationsRefreshMessage.class);
    }
}
