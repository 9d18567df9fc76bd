/*
 * Opens a buffered FIT encoder on a file and writes the opening messages when the file holds no
 * more than 14 bytes; stop adds a timer stop event. open must run before stop, which does nothing
 * while no encoder exists.
 */
package app.fit;

import app.metrics.RideRecorder;
import com.garmin.fit.FitRuntimeException;
import com.garmin.fit.Mesg;
import com.garmin.fit.EventType;
import logging.Log2;
import fit.file.FitFileEncoder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class FitActivityFileEncoder {
    public BufferedFitEncoder encoder = null;

    public final void open(RideRecorder.Configuration2 configuration,
                           RideRecorder.RecordingSettings recordingSettings, File file) throws IOException {
        try {
            long currentTimeMillis;
            FitFileEncoder fileEncoder = new FitFileEncoder(file);
            encoder = new BufferedFitEncoder(fileEncoder);
            // The opening messages go out in a fixed order: file id, then the configured field
            // descriptions, then the filter settings; configuration must be non-null on this path.
            if (!(file.length() > (long) 14)) {
                encoder.write(FitMessageFactory.createFileIdMesg(configuration,
                        configuration.recorderSettings.defaultValue));
                ArrayList fieldDescriptions = configuration.locationSettings.getFieldDescriptions();
                for (Object fieldDescription : fieldDescriptions) {
                    Mesg mesg = (Mesg) fieldDescription;
                    encoder.write(mesg);
                }

                BufferedFitEncoder enc = encoder;
                currentTimeMillis = System.currentTimeMillis();
                enc.write(((Mesg) new FilterSettingsMesg(configuration,
                        recordingSettings,
                        currentTimeMillis)));
            }
        } catch (FitRuntimeException e) {
            Log2.logError("FitActivityFileEncoder",
                    "open Failed for "
                            + file, e);
            // The partly opened encoder is closed so that its executors are shut down before the
            // error propagates.
            if (encoder != null) {
                encoder.close();
            }

            // An IOException cause is rethrown as is; any other cause is wrapped in a new
            // IOException.
            Throwable cause = e.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            throw new IOException(e);
        }
    }

    /**
     * elapsedMillis becomes the event timestamp through toDateTime; pauseType must be non-null
     * because it is converted before the write.
     */
    public final void stop(long elapsedMillis, RideRecorder.PauseType pauseType) {
        if (encoder != null) {
            BufferedFitEncoder enc = encoder;
            Mesg timerEvent = (Mesg) FitMessageFactory.createTimerEvent(elapsedMillis,
                    EventType.STOP, pauseType.toFitPauseType());
            enc.write(timerEvent);
        }

    }
}
