// Stand-in for the vendor activity SDK's ride search (not served by any registry): the criteria the app
// sets, sent as the body of ActivitiesAPI.search.
package com.solvafen.core.activities;

import java.util.List;

public class UserWorkoutFileSearch {
    /** Fields that must be set on a matching ride. */
    public List<String> isNotNull;
    /** Only these rides, when set. */
    public List<VActivity> activities;
    /** Only rides that started before this time (epoch milliseconds), when set. */
    public Long rangeTo;

    public void setIsNotNull(List<String> isNotNull) {
        this.isNotNull = isNotNull;
    }

    public void setActivities(List<VActivity> activities) {
        this.activities = activities;
    }

    public void setRangeTo(Long rangeTo) {
        this.rangeTo = rangeTo;
    }
}
