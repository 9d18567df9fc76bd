/*
 * Drains the stored heartbeats and encodes them as one string. Under the controller's monitor it
 * reads every record, clears storage, and builds
 * {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}, then gzips and base64-encodes it.
 * HeartBeatController submits it to its executor from getHeartBeatsTask.
 */
package app.heartbeat;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartBeatSerializer implements Callable {

    public final HeartBeatController controller;
    public HeartBeatSerializer(HeartBeatController controller) {
        this.controller = controller;
    }

    @Override
    public Object call() throws IOException, JSONException {
        // Locking the controller keeps the read and the clear together against any other code that
        // holds the same monitor.
        synchronized (controller) {
            HeartBeatStorage heartBeatInfoStorage = (HeartBeatStorage)this.controller.infoProvider.get();
            ArrayList<HeartBeatInfo> heartBeats = heartBeatInfoStorage.getHeartBeats();
            // Storage is cleared before encoding, so if building the JSON or writing the streams
            // throws, the records read are lost. Empty storage still yields a non-empty encoded
            // string for {"heartbeats":[],"version":"2"}.
            heartBeatInfoStorage.clearHeartBeats();
            JSONArray heartBeatArray = new JSONArray();

            for(int index = 0; index < heartBeats.size(); ++index) {
                HeartBeatInfo info = heartBeats.get(index);
                JSONObject entry = new JSONObject();
                entry.put("agent", info.getUserAgent());
                JSONArray dates = new JSONArray(info.getUsedDates());
                entry.put("dates", dates);
                heartBeatArray.put(entry);
            }

            JSONObject payload = new JSONObject();
            payload.put("heartbeats", heartBeatArray);
            payload.put("version", "2");
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // gzip the JSON, then encode it as URL-safe base64 without padding or line breaks
            try (Base64OutputStream base64Stream = new Base64OutputStream(output, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)) {
                // Bytes pass through gzip, then base64, into output; closing the gzip stream
                // writes its trailer and closing the base64 stream writes the final characters, so
                // output is read only after both closes.
                try (OutputStream gzipStream = new GZIPOutputStream(base64Stream)) {
                    gzipStream.write(payload.toString().getBytes("UTF-8"));
                }
            }
            // Base64 output is plain ASCII, so decoding it as UTF-8 gives the same characters.
            return output.toString("UTF-8");
        }
    }
}
