/*
 * Supplies an asynchronous result that completes with the encoded heartbeat string;
 * HeartBeatController implements it with HeartBeatSerializer.
 */
package app.heartbeat;

import async.AsyncResult;

public interface HeartBeatTaskProvider {
    AsyncResult getHeartBeatsTask();
}
