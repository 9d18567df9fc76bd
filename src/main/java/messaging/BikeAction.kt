package messaging

/**
 * A message that the MessageBus delivers to the subscribers of its type.
 */
abstract class BikeAction
