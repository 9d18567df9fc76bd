/*
 * Routes messages to callbacks registered per exact message class. addSubscription wraps each
 * callback in an ActionSubscriber with a new SubscriptionToken and appends it to the list mapped
 * from that class. publish delivers to a copy of the list for the message's runtime class, and
 * unsubscribe removes entries holding the same token object. The three share one lock over the
 * map.
 */
package messaging;

import app.functional.Callback;
import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MessageBus implements EventAggregator
{
    /**
     * Maps a message Class to its List of Subscriber2; a list is created on first subscription and
     * unsubscribe leaves an emptied list in place.
     */
    public final HashMap subscriptions = new HashMap();
    public final Object lock = new Object();


    @Override
    public final <TMessage extends BikeAction> SubscriptionToken subscribe(Class<TMessage> messageType, Callback<TMessage> action)
    {
        return this.addSubscription(action, messageType);
    }

    @Override
    public final void unsubscribe(SubscriptionToken subscriptionToken)
    {
        Objects.requireNonNull(subscriptionToken, "subscriptionToken");
        synchronized(this.lock)
        {
            Class messageType = subscriptionToken.messageType;
            List subscribers = (List)this.subscriptions.get(messageType);
            if (subscribers != null)
            {
                // Matches are collected first and removed afterwards, so the indexed loop never
                // runs over a list that is shrinking; tokens compare by identity.
                ArrayList matchingTokens = new ArrayList();
                int size = subscribers.size();

                Object subscriber;
                Object element;
                for(int i = 0; i < size; ++i)
                {
                    element = subscribers.get(i);

                    if (subscriptionToken == ((Subscriber2)element).getToken())
                    matchingTokens.add(element); }

                Iterator iterator = ((Iterable)matchingTokens).iterator();
                while(iterator.hasNext())
                {
                    subscriber = iterator.next();
                    Subscriber2 converted = (Subscriber2)subscriber;
                    subscribers.remove(converted); } } }
    }

    @Override
    public final <TMessage extends BikeAction> void publish(TMessage message)
    {
        Objects.requireNonNull(message, "message");
        synchronized(this.lock)
        {
            // Lookup uses the exact runtime class, so a message of a subclass does not reach
            // subscribers registered for its parent class.
            Class messageType = message.getClass();
            List subscribers = (List)subscriptions.get(messageType);
            if (subscribers != null)
            {
                // Callbacks run while the lock is held; iterating a copy lets a callback on the
                // same thread subscribe or unsubscribe without disturbing this loop.
                Iterator iterator = new ArrayList(subscribers).iterator();
                while(iterator.hasNext())
                {
                    Object item = iterator.next();
                    Subscriber2 subscriber = (Subscriber2)item;
                    // An IllegalArgumentException from deliver propagates out of publish and skips
                    // the remaining subscribers.
                    subscriber.deliver(message);
                }
            }
        }
    }

    @Override
    public final SubscriptionToken subscribeAction(Callback action, Class messageType)
    {
        return this.addSubscription(action, messageType);
    }

    public final SubscriptionToken addSubscription(Callback action, Class messageType)
    {
        // A null callback is rejected before the lock is taken.
        Objects.requireNonNull(action, "deliveryAction");
        synchronized(this.lock)
        {
            List subscribers;
            if ((subscribers = (List)this.subscriptions.get(messageType)) == null)
            {
                subscribers = new ArrayList();
                this.subscriptions.put(messageType, subscribers); }

            // Each call makes a new token, so one callback subscribed twice is delivered twice and
            // each token removes only its own entry. The token constructor throws for a class that
            // is not a BikeAction, before the subscriber is added.
            SubscriptionToken token = new SubscriptionToken(this, messageType);
            ActionSubscriber subscriber = new ActionSubscriber(token, action, messageType);
            subscribers.add(subscriber);
            return token;
        }
    }

    public final class ActionSubscriber<TMessage extends BikeAction> implements Subscriber2
    {
        public final Class<TMessage> messageType;
        public final SubscriptionToken token;
        public final Callback<TMessage> action;

        public ActionSubscriber(SubscriptionToken token, Callback action, Class messageType)
        {
            Objects.requireNonNull(action, "deliveryAction");
            this.token = token;
            this.action = action;
            this.messageType = messageType;
        }

        @Override
        public final void deliver(BikeAction message)
        {
            Class messageClass = message.getClass();
            // Messages from publish always match, since their class equals the key the subscriber
            // was filed under.
            if (!this.messageType.isAssignableFrom(messageClass))
            {
                throw new IllegalArgumentException("Message is not the correct type");
            }
            else
            {
                this.action.onResult((TMessage) message);
            }
        }

        @Override
        public final SubscriptionToken getToken()
        {
            return this.token;
        }
    }
}
