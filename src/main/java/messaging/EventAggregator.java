/*
 * Publish/subscribe contract keyed by message class: subscribing returns a SubscriptionToken,
 * which unsubscribe later takes to remove that handler.
 */
package messaging;

import app.functional.Callback;

public interface EventAggregator
{
    <TMessage extends BikeAction> SubscriptionToken subscribe(Class<TMessage> messageType, Callback<TMessage> action);

    void unsubscribe(SubscriptionToken subscriptionToken);

    <TMessage extends BikeAction> void publish(TMessage message);

    SubscriptionToken subscribeAction(Callback action, Class messageType);
}
