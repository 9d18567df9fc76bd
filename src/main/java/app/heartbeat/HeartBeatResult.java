/*
 * Value implementation of HeartBeatInfo: it rejects a null user agent, stores the date list as
 * given, and compares equal to any HeartBeatInfo with equal agent and dates.
 */
package app.heartbeat;

import java.util.ArrayList;
import java.util.List;

public final class HeartBeatResult extends HeartBeatInfo{

    public final String userAgent;
    public final List<String> usedDates;

    public HeartBeatResult(String userAgent, ArrayList usedDates) {
        if (userAgent == null) {
            throw new NullPointerException("Null userAgent");
        } else {
            this.userAgent = userAgent;
            // The list is not null-checked; with a null list, equals and hashCode throw a
            // NullPointerException when they call methods on it.
            this.usedDates = usedDates;
        }
    }

    @Override
    public String getUserAgent() {
        return this.userAgent;
    }

    @Override
    public List<String> getUsedDates() {
        return this.usedDates;
    }

    @Override
    public String toString() {
        return "HeartBeatResult{userAgent=" + this.userAgent + ", usedDates=" + this.usedDates + "}";
    }

    @Override
    public boolean equals(Object other) {
        boolean result = true;
        if (other == this) {
            return true;
        } else if (other instanceof HeartBeatInfo) {
            HeartBeatInfo info = (HeartBeatInfo)other;
            if (!this.userAgent.equals(info.getUserAgent()) || !this.usedDates.equals(info.getUsedDates())) {
                result = false;
            }

            return result;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int agentHash = this.userAgent.hashCode();
        // Combines the fields as ((agentHash ^ 1000003) * 1000003) ^ listHash, so objects that are
        // equal under equals get equal hashes.
        return this.usedDates.hashCode() ^ (agentHash ^ 1000003) * 1000003;
    }


}
