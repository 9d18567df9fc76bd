/*
 * Coordinates storing and reading heartbeats through a provider that builds a HeartBeatStorage for
 * the storage key on each get, plus a one-thread executor. storeAsync queues a DispatchTask only
 * when dependencies are registered and the context is ready. getHeartBeatsTask submits a
 * HeartBeatSerializer, or returns an already completed "" when the context is not ready. Both
 * paths use the same executor, so stores and reads run in submission order.
 */
package app.heartbeat;

import android.content.Context;

import async.AsyncResult;
import async.AsyncResults;

import common.DispatchTask;

import compat.ContextChecks;

import inject.InstanceProvider;

import library.version.LibraryInfoProvider;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HeartBeatController implements HeartBeatTaskProvider, HeartBeatStore {

    public static final HeartBeatRejectionHandler rejectionHandler = new HeartBeatRejectionHandler();
    public final InstanceProvider<HeartBeatStorage> infoProvider;
    public final Set<HeartBeatDependency> dependencies;
    public final InstanceProvider<LibraryInfoProvider> userAgentProvider;
    public final Context context;
    public final Executor executor;

    public HeartBeatController(Context context, String storageKey, Set<HeartBeatDependency> dependencies, InstanceProvider<LibraryInfoProvider> userAgentProvider) {
        InstanceProvider<HeartBeatStorage> provider = () -> new HeartBeatStorage(context, storageKey);
        // No core threads, at most one worker and an unbounded queue: tasks run one at a time, and
        // the worker exits after 30 idle seconds and is recreated on the next submit.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), rejectionHandler);
        this.infoProvider = provider;
        this.dependencies = dependencies;
        this.executor = executor;
        this.userAgentProvider = userAgentProvider;
        this.context = context;
    }

    public HeartBeatController() {
        // throw null raises a NullPointerException, so this constructor can never produce an
        // instance.
        throw null;
    }

    public void storeAsync() {
        // With no registered dependencies nothing is queued; the completed result made here is not
        // returned.
        if (this.dependencies.size() <= 0) {
            AsyncResults.completed((Object)null);
        } else if (!ContextChecks.isReady(context)) {
            AsyncResults.completed((Object)null);
        } else {
            DispatchTask task = new DispatchTask(this, 1);
            AsyncResults.submit(this.executor, task);
        }
    }

    @Override
    public AsyncResult getHeartBeatsTask() {
        return (!ContextChecks.isReady(context)) ? AsyncResults.completed("") : AsyncResults.submit(this.executor, new HeartBeatSerializer(this));

    }

}
