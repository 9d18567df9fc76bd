// Stand-in for the vendor activity SDK's upload description (not served by any registry): the fields
// the app sets on a ride file upload.
package com.solvafen.core.activities;

import com.solvafen.core.enums.ActivityResultType;
import com.solvafen.core.enums.ActivityType;
import com.solvafen.core.enums.Equipment;

public class DataFileUploadContext {
    public ActivityResultType activityType;
    public Long pushMask;
    public ActivityType sport;
    public String name;
    public String bikeId;
    public Equipment equipment;
}
