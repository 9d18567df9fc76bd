package app.metrics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.garmin.fit.Decode;
import com.garmin.fit.Sport;
import com.garmin.fit.SubSport;

import app.data.MetricSet;
import app.datasource.BarometerDataSource;
import app.datasource.DataSource;
import app.datasource.GpsDataSource;
import app.datasource.TimeDataSource;
import app.filter.AltitudeFilter;
import app.filter.CadenceFilter;
import app.filter.Filter;
import app.filter.HeartRateFilter;
import app.filter.LocationAccuracyFilter;
import app.filter.PowerFilter;
import app.filter.SpeedFilter;
import app.gps.smoothing.GpsSmoothingFilter;
import app.gps.smoothing.LocationFilter;
import app.metrics2.CaloriesMetric;
import app.metrics2.MetricProcessor;
import app.metrics2.MotorSupportMetric;
import app.metrics2.PaceMetric;
import app.metrics3.BarometricAltitudeAccumulator;
import app.metrics3.BatteryChargeProcessor;
import app.metrics3.CadenceProcessor;
import app.metrics3.DistanceProcessor;
import app.metrics3.EbikeBatteryProcessor;
import app.metrics3.HeartRateAccumulator;
import app.metrics3.HorizontalSpeedAccumulator;
import app.metrics3.MotorAccumulator;
import app.metrics3.PowerMetrics;
import app.metrics3.RideStateTracker;
import app.metrics3.SensorAccumulator;
import app.metrics3.SpeedMetrics;
import app.metrics3.TemperatureMetrics;
import app.metrics3.TimerAccumulator;
import app.ride.Aggregator;
import app.ride.FitRideRecorder;
import app.ride.RideFileListener;
import app.ride.RideStateCollector;
import logging.Log2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The ride recorder: a state machine run on one handler thread. Public calls are queued onto that
 * thread; the states decide what a pause or resume request does. Once a second every data source
 * hands in its batch, the accumulators turn it into ride statistics, and the merged sample goes to
 * the aggregators (the FIT file writer and the collector that feeds the sample listener).
 */
public final class RideSummaryInfo implements RideRecorder, RideFileListener {
    public final Configuration2 configuration;
    public RecordingSettings settings = new RecordingSettings();
    public final SampleListener sampleListener;
    public final FileListener rideFileProcessor;
    public final RecorderListener processor;
    public final File folder;
    public final Handler handler;

    public final Map<String, AbstractSensor> sensors = new ConcurrentHashMap<>();
    public final CopyOnWriteArrayList<DataSource> dataSources = new CopyOnWriteArrayList<>();
    public final List<Filter> filters;
    /**
     * The Kalman smoothing of the positions, run when the ride's settings ask for it.
     */
    public final LocationFilter smoothing;
    public final List<SensorAccumulator> accumulators;
    public final List<MetricProcessor> metricProcessors;
    public final FitRideRecorder fitRecorder;
    public final RideStateCollector recovery;
    public final List<Aggregator> aggregators;
    public final List<SessionListener> sessionListeners = new ArrayList<>();

    public long lastAccumulationMillis = 0;
    /**
     * The latest sample with a position: where an auto pause starts from.
     */
    public MetricSet locationSettings = new MetricSet();

    public final StateBase idleState = new IdleState(this);
    public final StateBase startingState = new StateBase(RecorderState.STARTING);
    public final StateBase recordingState = new RecordingState(this);
    public final StateBase autoPausedState = new AutoPausedState(this);
    public final StateBase manualPausedState = new ManualPausedState(this);
    public final ForcedPausedState forcedPausedState = new ForcedPausedState();
    public final StateBase recoveringState = new StateBase(RecorderState.RIDE_RECOVERING);
    /**
     * A recovered ride waiting for the user's choice.
     */
    public final StateBase pausedState = new RecoverChoicePendingState(this);
    public final StateBase stoppedState = new StateBase(RecorderState.STOPPED);
    public final StateBase finalizingState = new StateBase(RecorderState.FINALIZING);
    public final StateBase deletingState = new StateBase(RecorderState.DELETING);
    public volatile StateBase currentState = idleState;

    public RideSummaryInfo(Context context, SampleListener sampleListener, Configuration2 configuration,
                           FileListener rideFileProcessor, RecorderListener processor, File folder) {
        this.configuration = configuration;
        this.sampleListener = sampleListener;
        this.rideFileProcessor = rideFileProcessor;
        this.processor = processor;
        this.folder = folder;
        // The handler the app sets in the configuration, else a thread of the recorder's own.
        if (configuration.profile != null) {
            handler = configuration.profile;
        } else {
            HandlerThread thread = new HandlerThread("RideRecorder");
            thread.start();
            handler = new RideHandler(thread.getLooper());
        }
        filters = Arrays.asList(new LocationAccuracyFilter(configuration), new SpeedFilter(configuration),
                new AltitudeFilter(configuration), new CadenceFilter(), new HeartRateFilter(), new PowerFilter());
        smoothing = new GpsSmoothingFilter(configuration);
        accumulators = Arrays.asList(new RideStateTracker(), new TimerAccumulator(),
                new HorizontalSpeedAccumulator(configuration), new DistanceProcessor(),
                new SpeedMetrics(configuration), new BarometricAltitudeAccumulator(configuration),
                new HeartRateAccumulator(), new CadenceProcessor(), new PowerMetrics(),
                new MotorAccumulator(), new BatteryChargeProcessor(), new EbikeBatteryProcessor(),
                new TemperatureMetrics());
        metricProcessors = Arrays.asList(new PaceMetric(), new CaloriesMetric(), new MotorSupportMetric());
        fitRecorder = new FitRideRecorder(folder, configuration, this);
        recovery = new RideStateCollector(new Host());
        aggregators = Arrays.asList(fitRecorder, recovery);
        sessionListeners.addAll(accumulators);
        sessionListeners.addAll(metricProcessors);
        sessionListeners.addAll(aggregators);
        dataSources.addAll(Arrays.asList(new TimeDataSource(), new ClockSensor(this),
                new GpsDataSource(context, configuration), new BarometerDataSource(context)));
        // A ride file left by a recording that did not end is replayed first.
        enqueue(this::recover);
    }

    /**
     * Runs the task now when on the recorder's thread, else queues it there.
     */
    public static void runTask(RideSummaryInfo summary, Runnable task) {
        if (Looper.myLooper() == summary.handler.getLooper()) {
            task.run();
        } else {
            summary.enqueue(task);
        }
    }

    public final void enqueue(Runnable task) {
        handler.post(task);
    }

    public final void setState(StateBase next) {
        Log2.info("h", "State " + currentState + " -> " + next);
        currentState.onExit();
        currentState = next;
        // Queued before onEnter, so the states are reported in the order they are entered.
        handler.post(new StateProcessTask(this, next));
        next.onEnter();
    }

    /**
     * Runs one source's batch through the sample filters (implausible readings are dropped), the
     * smoothing and the accumulators.
     */
    public final MetricSet normalize(MetricSet batch) {
        for (Filter filter : filters) {
            batch = filter.apply(batch);
        }
        if (settings.filterMode == RecordingSettings.FilterMode.KALMAN) {
            batch = smoothing.smooth(batch);
        }
        MetricSet out = new MetricSet(batch);
        for (SensorAccumulator accumulator : accumulators) {
            out = accumulator.merge(batch, out);
        }
        return out;
    }

    /**
     * Hands the merged sample of one second to the processors, the state rules and the
     * aggregators.
     */
    public final void dispatch(MetricSet sample) {
        for (MetricProcessor metricProcessor : metricProcessors) {
            sample = metricProcessor.process(sample);
        }
        if (sample.toLocation().hasAccuracy()) {
            locationSettings = sample;
        }
        currentState.shouldPause(sample);
        currentState.shouldResume(sample);
        for (Aggregator aggregator : aggregators) {
            aggregator.onSample(sample);
        }
    }

    /**
     * Takes the sensor into the data sources unless it is there already.
     */
    public final boolean canAttach(AbstractSensor sensor) {
        return dataSources.addIfAbsent(sensor);
    }

    public final void removeSensor(DataSource sensor) {
        sensors.remove(sensor.getId(), sensor);
        if (dataSources.remove(sensor)) {
            sensor.stop();
        }
    }

    /**
     * Ticks are counted from the given power-up time, not from before it.
     */
    public final void markPowerTime(long timeMillis) {
        lastAccumulationMillis = timeMillis - timeMillis % 1000L;
    }

    /**
     * Nothing to recover: the replayed ride is dropped.
     */
    public final void finishRecovery() {
        for (SessionListener listener : sessionListeners) {
            listener.reset();
        }
        setState(idleState);
    }

    /**
     * Queues the second's accumulation while a ride is on; a timer thread keeps the beat, as the
     * clock sensor's does.
     */
    public final ScheduledThreadPoolExecutor ticker = new ScheduledThreadPoolExecutor(1);
    public ScheduledFuture<?> ticks = null;
    public final Runnable accumulationTask = () -> {
        if (currentState.recorderState.isInRide()) {
            new AccumulationTask(this).run();
        }
    };

    public final void startTicks() {
        if (ticks == null) {
            ticks = ticker.scheduleAtFixedRate(() -> enqueue(accumulationTask), 1L, 1L, TimeUnit.SECONDS);
        }
    }

    public final void stopTicks() {
        if (ticks != null) {
            ticks.cancel(false);
            ticks = null;
        }
    }

    /**
     * Starts a ride from idle.
     */
    public final Runnable transitionTask = new Runnable() {
        @Override
        public void run() {
            if (currentState != idleState) return;
            setState(startingState);
            long now = System.currentTimeMillis();
            markPowerTime(now);
            for (DataSource source : dataSources) {
                startSource(source);
            }
            for (SessionListener listener : sessionListeners) {
                listener.onPause(now);
            }
            setState(recordingState);
            startTicks();
        }
    };

    public final Runnable autoTransitionTask = () -> pauseInto(autoPausedState, PauseType.AUTO);
    public final Runnable manualTransitionTask = () -> pauseInto(manualPausedState, PauseType.MANUAL);
    public final Runnable resumeTask = () -> resumeRecording(PauseType.AUTO);

    public final void pauseInto(StateBase target, PauseType pauseType) {
        if (currentState == target) return;
        // The ride's timer stops once, when leaving the recording state.
        if (currentState == recordingState) {
            long now = System.currentTimeMillis();
            for (SessionListener listener : sessionListeners) {
                listener.onUpdate(now, pauseType);
            }
        }
        setState(target);
    }

    public final void resumeRecording(PauseType pauseType) {
        long now = System.currentTimeMillis();
        for (SessionListener listener : sessionListeners) {
            listener.onSample(now, pauseType);
        }
        setState(recordingState);
        startTicks();
    }

    public static void startSource(DataSource source) {
        try {
            source.start();
        } catch (Exception e) {
            Log2.error("h", "Could not start data source " + source.getId(), e);
        }
    }

    public final void stopRide() {
        if (!currentState.recorderState.isInRide() && currentState != pausedState) return;
        long now = System.currentTimeMillis();
        stopTicks();
        for (SessionListener listener : sessionListeners) {
            listener.onTick(now);
        }
        // Sensors stay on between rides; the other sources stop.
        for (DataSource source : dataSources) {
            if (!sensors.containsValue(source)) {
                source.stop();
            }
        }
        setState(stoppedState);
    }

    public final void finishRide(Sport sport, SubSport subSport) {
        stopRide();
        if (currentState != stoppedState) return;
        setState(finalizingState);
        long now = System.currentTimeMillis();
        for (SessionListener listener : sessionListeners) {
            listener.onMessage(sport, subSport, now);
        }
        for (SessionListener listener : sessionListeners) {
            listener.reset();
        }
        setState(idleState);
    }

    public final void deleteRide() {
        stopRide();
        setState(deletingState);
        for (SessionListener listener : sessionListeners) {
            listener.reset();
        }
        setState(idleState);
    }

    /**
     * Replays the ride file of a recording that did not end into a new one, then waits for the
     * user's choice in the recovery state.
     */
    public final void recover() {
        File rideFile = new File(folder, "current.fit");
        if (currentState != idleState || !rideFile.exists()) return;
        setState(recoveringState);
        File replayed = new File(folder, "recovered.fit");
        FitRideRecorder.moveFile(rideFile, replayed);
        recovery.deliverNow = false;
        // The recorder's settings stand until the file's own come.
        new SessionHandler().onPerRideConfig(settings);
        FitRideRecorder.MesgDispatcher dispatcher =
                fitRecorder.new MesgDispatcher(new SessionHandler(), folder, 1);
        // A recording that did not end left its file without its close (the CRC): the decoder reads up to where it stops.
        Decode decode = new Decode();
        decode.incompleteStream();
        try (FileInputStream in = new FileInputStream(replayed)) {
            decode.read(in, dispatcher.listener);
        } catch (Exception e) {
            Log2.error("h", "Ride recovery failed", e);
        }
        // A ride still under way when its file ends stops its timer at the file's last record.
        if (fitRecorder.state == RecorderState.IN_RIDE_RECORDING) {
            new SessionHandler().pauseTimer(dispatcher.lastTime, PauseType.MANUAL);
        }
        replayed.delete();
        setState(pausedState);
    }

    // RideRecorder

    @Override
    public void start() {
        enqueue(new TransitionTask(this));
    }

    @Override
    public void stop() {
        enqueue(this::stopRide);
    }

    @Override
    public void pause() {
        enqueue(new StateStartTask(this, PauseType.MANUAL));
    }

    @Override
    public void resume() {
        enqueue(new StateResumeTask(this, PauseType.MANUAL));
    }

    @Override
    public void forcePause() {
        enqueue(new StateStartTask(this, PauseType.FORCED));
    }

    @Override
    public void forceResume() {
        enqueue(new StateResumeTask(this, PauseType.FORCED));
    }

    @Override
    public void reset() {
        enqueue(this::deleteRide);
    }

    @Override
    public RecordingSettings getSettings() {
        return settings;
    }

    @Override
    public void configure(RecordingSettings settings, Sport sport, SubSport subSport) {
        enqueue(() -> {
            this.settings = settings;
            for (SessionListener listener : sessionListeners) {
                listener.setState(settings, sport, subSport);
            }
        });
    }

    @Override
    public void finish(Sport sport, SubSport subSport) {
        enqueue(() -> finishRide(sport, subSport));
    }

    @Override
    public void attachSensor(AbstractSensor sensor) {
        enqueue(new SensorRegisterTask(this, sensor));
    }

    @Override
    public void detachSensor(AbstractSensor sensor) {
        enqueue(new SensorRemoveTask(this, sensor));
    }

    // RideFileListener

    @Override
    public void postCompletion(File rideFile) {
        handler.post(new RideFileTask(this, rideFile));
    }

    @Override
    public void onEncodingError(IOException error) {
        Log2.error("h", "Ride file could not be written", error);
    }

    /**
     * A state of the recorder: what a pause or resume request and each sample do in it.
     */
    public class StateBase {
        public final RecorderState recorderState;

        public StateBase(RecorderState recorderState) {
            this.recorderState = recorderState;
        }

        public void onEnter() {
        }

        public void onExit() {
        }

        public void onTransition(PauseType pauseType) {
        }

        public void onResumeRequest(PauseType pauseType) {
        }

        public void shouldPause(MetricSet sample) {
        }

        public void shouldResume(MetricSet sample) {
        }

        @Override
        public String toString() {
            return "State{" + recorderState + "}";
        }
    }

    public abstract class IdleStateBase extends StateBase {
        public IdleStateBase() {
            super(RecorderState.IDLE);
        }
    }

    public abstract class RecordingStateBase extends StateBase {
        public RecordingStateBase(RecorderState recorderState) {
            super(recorderState);
        }

        @Override
        public abstract void shouldPause(MetricSet sample);

        @Override
        public abstract void onTransition(PauseType pauseType);
    }

    /**
     * A paused state: a resume request it accepts resumes recording.
     */
    public abstract class PauseAwareState extends StateBase {
        public PauseAwareState(RecorderState recorderState) {
            super(recorderState);
        }

        @Override
        public void onResumeRequest(PauseType pauseType) {
            resumeRecording(pauseType);
        }
    }

    /**
     * Paused while the bike is away. A forced resume goes back to the state the ride was in
     * before; a manual resume resumes recording.
     */
    public final class ForcedPausedState extends PauseAwareState {
        public StateBase previous = null;

        public ForcedPausedState() {
            super(RecorderState.IN_RIDE_FORCE_PAUSED);
        }

        @Override
        public void onResumeRequest(PauseType pauseType) {
            if (pauseType == PauseType.AUTO) return;
            if (pauseType == PauseType.FORCED && previous != null && previous != recordingState) {
                setState(previous);
            } else {
                super.onResumeRequest(pauseType);
            }
        }
    }

    /**
     * Pauses the ride as forced, from the state it was in.
     */
    public final class ForcedPauseTask implements Runnable {
        public final StateBase from;

        public ForcedPauseTask(StateBase from) {
            this.from = from;
        }

        @Override
        public void run() {
            if (currentState != from) return;
            forcedPausedState.previous = from;
            pauseInto(forcedPausedState, PauseType.FORCED);
        }
    }

    public final class Host implements RideStateCollector.RideHost {
        public RideSummaryInfo getOwner() {
            return RideSummaryInfo.this;
        }
    }

    /**
     * Takes a replayed ride's settings, timer events and records to the recorder's listeners; each record runs through the
     * filters and accumulators as a recorded second does, so the ride's statistics are built again.
     */
    public final class SessionHandler implements FitRideRecorder.RideCallbacks {
        @Override
        public void onPerRideConfig(RecordingSettings config) {
            settings = config;
            for (SessionListener listener : sessionListeners) {
                listener.setState(config, null, null);
            }
            // The replay's first timer start begins the session.
            fitRecorder.state = RecorderState.STARTING;
        }

        @Override
        public void onSessionBegin(long startTime) {
            for (SessionListener listener : sessionListeners) {
                listener.onPause(startTime);
            }
        }

        @Override
        public void pauseTimer(long pauseTime, PauseType pauseType) {
            for (SessionListener listener : sessionListeners) {
                listener.onUpdate(pauseTime, pauseType);
            }
        }

        @Override
        public void onResume(long resumeTime, PauseType pauseType) {
            for (SessionListener listener : sessionListeners) {
                listener.onSample(resumeTime, pauseType);
            }
        }

        @Override
        public void onSessionEnd(long stopTime) {
            for (SessionListener listener : sessionListeners) {
                listener.onTick(stopTime);
            }
        }

        @Override
        public void onRecordSample(MetricSet sample) {
            dispatch(normalize(sample));
        }
    }
}
