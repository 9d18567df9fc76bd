/*
 * Identifies one subscription by message class and by a weak reference to the issuing aggregator,
 * which the token does not keep alive. dispose asks that aggregator to unsubscribe this token and
 * does nothing once the aggregator has been collected.
 */
package messaging;

import core.observable.Disposables;
import java.util.Objects;

import java.lang.ref.WeakReference;

public final class SubscriptionToken extends Disposables
{
    public final Class<?> messageType;
    public final WeakReference<EventAggregator> aggregatorRef;

    public SubscriptionToken(EventAggregator eventAggregator, Class<?> messageType)
    {
        Objects.requireNonNull(eventAggregator, "eventAggregator");
        // messageType must be BikeAction or a subclass; a null class throws NullPointerException
        // from isAssignableFrom.
        if (!BikeAction.class.isAssignableFrom(messageType))
        {
            throw new IllegalArgumentException("messageType");
        }
        else
        {
            this.aggregatorRef = new WeakReference<>(eventAggregator);
            this.messageType = messageType;
        }
    }

    @Override
    public final void dispose()
    {
        EventAggregator eventAggregator = this.aggregatorRef.get();
        if (eventAggregator != null)
        {
            eventAggregator.unsubscribe(this);
        }

    }
}
