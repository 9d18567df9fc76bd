/*
 * Pairs a user-agent string with a list of date strings; HeartBeatSerializer writes each record as
 * one JSON entry.
 */
package app.heartbeat;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class HeartBeatInfo {
    public abstract String getUserAgent();

    public abstract List<String> getUsedDates();
}
