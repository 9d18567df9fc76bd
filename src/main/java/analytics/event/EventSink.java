/*
 * Contract for a receiver of analytics events and screen names, with a reset hook.
 */
package analytics.event;

public interface EventSink {
    void onEvent(AnalyticsEvent analyticsEvent);

    void onScreenName(String screenName);

    void reset();
}
