package app.ride;

import java.io.File;
import java.io.IOException;

/**
 * Told when a recorded ride file is complete, or when it could not be written.
 */
public interface RideFileListener {
    void postCompletion(File rideFile);

    void onEncodingError(IOException error);
}
