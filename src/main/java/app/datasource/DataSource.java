package app.datasource;

import com.garmin.fit.Mesg;

import app.data.MetricSet;
import app.metrics.Metric;
import app.metrics.RideRecorder;

import java.util.List;
import java.util.Set;

/**
 * Contract for a component that supplies metric batches and FIT messages to the ride recorder.
 */
public interface DataSource {

    /**
     * The list of supported metrics
     * @return Set of supported metrics
     */
    public Set<Metric.MetricType> getSupportedFields();

    /**
     * The source type
     */
    public DataSourceType getSourceType();

    /**
     * Collect any Messages that should be written to FIT at the given time
     * @param timeMillis
     *          the time in system current time millis
     */
    public List<Mesg> getMessages(long timeMillis, RideRecorder.RecorderState state);

    /**
     * returns whether this datasource delivers a value for this metric
     */
    public boolean supports(Metric.MetricType type);


    /**
     * Collects the data batched for the given from and to.
     * @param from
     *          start of the range
     * @param to
     *          end of the range
     * @return
     *          the batched data
     */
    public MetricSet collectBatch(long from, long to);

    /**
     * Starts the source
     */
    public void start();

    /**
     * An Identifier for this DataSource
     */
    public String getId();

    /**
     * Whether this DataSource is still connected
     */
    public boolean isConnected();

    /**
     * Stops the source and releases resources
     */
    public void stop();

}
