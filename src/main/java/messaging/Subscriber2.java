/*
 * Contract for one registered handler: it receives messages and exposes the token that identifies
 * it for removal.
 */
package messaging;

public interface Subscriber2
{

    void deliver(BikeAction message);

    SubscriptionToken getToken();
}
