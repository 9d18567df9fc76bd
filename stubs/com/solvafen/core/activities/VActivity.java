// Stand-in for the vendor activity SDK's ride reference (not served by any registry): a ride by its id.
package com.solvafen.core.activities;

import com.solvafen.core.enums.ActivityResultType;

public class VActivity {
    public long id;
    public ActivityResultType type;

    public VActivity(long id, ActivityResultType type) {
        this.id = id;
        this.type = type;
    }
}
