package app.entity;

/**
 * Where a recorded ride is in its life: recording, then stored, queued and uploaded, or marked for
 * deletion. Stored in the Rides table by constant name.
 */
public enum ProcessingStatus {
    RECORDING,
    PAUSED,
    STOPPED,
    READY_TO_UPLOAD,
    ENQUEUED_TO_WORK_MANAGER,
    UPLOADING,
    UPLOAD_SUCCESS,
    UPLOADING_ERROR,
    AWAITING_DELETION
}
