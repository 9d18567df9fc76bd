package fit.file;

import com.garmin.fit.CRC16;
import com.garmin.fit.Fit;
import com.garmin.fit.FitRuntimeException;
import com.garmin.fit.Mesg;
import com.garmin.fit.MesgDefinition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.CheckedOutputStream;

/**
 * Appends FIT records to a file: a new file first gets a 14-byte header, and each message is
 * preceded by its definition whenever the definition of its local number changes. The checksum of
 * output covers the whole file once flush has run.
 */
public final class FitFileWriter {
    public File file;
    public final CheckedOutputStream output;
    public final HashMap<Integer, MesgDefinition> definitions = new HashMap<>();

    public FitFileWriter(File file) {
        this.file = file;
        try {
            if (file.length() == 0) {
                FitFileUtils.updateFileHeader(file, Fit.ProtocolVersion.V2_0);
            }
            this.output = new CheckedOutputStream(new FileOutputStream(file, true), new CRC16());
        } catch (IOException e) {
            throw new FitRuntimeException(e);
        }
    }

    public final void write(Mesg mesg) {
        if (file == null) {
            throw new FitRuntimeException("File not open.");
        }
        MesgDefinition definition = new MesgDefinition(mesg);
        if (!definition.equals(definitions.get(definition.getLocalNum()))) {
            definition.write(output);
            definitions.put(definition.getLocalNum(), definition);
        }
        mesg.write(output, definitions.get(definition.getLocalNum()));
    }

    /**
     * Writes out what is buffered and computes the checksum over the file as it now stands,
     * header included.
     */
    public final void flush() throws IOException {
        output.flush();
        output.getChecksum().reset();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            for (int count = in.read(buffer); count >= 0; count = in.read(buffer)) {
                output.getChecksum().update(buffer, 0, count);
            }
        }
    }
}
