/*
 * Abstract API call that also implements the API callback and must handle messages.
 */
package handlers.base;

import api.ApiCall;
import api.ApiCallback;

import messaging.Message;

public abstract class MessageHandler extends ApiCall implements ApiCallback {

  public abstract void handle(Message message);
}
