/*
 * Finishes a FIT file by draining any messages still queued, then appending the two-byte checksum
 * of the written output and closing it. It throws FitRuntimeException if the writer's file is
 * already null, or on any IO error, after trying to close the stream and attaching any close
 * failure as suppressed.
 */
package fit.file;

import com.garmin.fit.FitRuntimeException;

import java.io.IOException;

public final class FitFileFinisher implements Runnable {
    public final FitFileEncoder.BufferedFileWriter writer;

    public FitFileFinisher(FitFileEncoder.BufferedFileWriter bufferedFileWriter) {
        this.writer = bufferedFileWriter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FitFileEncoder.BufferedFileWriter bufferedFileWriter = this.writer;
        FitFileEncoder.BufferedFileWriter.drain(bufferedFileWriter);
        FitFileWriter fileWriter = bufferedFileWriter.encoder().fileWriter;
        if (fileWriter.file == null) {
            throw new FitRuntimeException("File not open.");
        }
        // Append the two-byte checksum of the written data, then close the file
        try {
            fileWriter.flush();
            long value = fileWriter.output.getChecksum().getValue();
            // Low byte first: a checksum of 0x1A2B writes 0x2B and then 0x1A.
            fileWriter.output.write((int) (value & 0xffL));
            fileWriter.output.write((int) (value >> 8 & 0xffL));
            fileWriter.output.close();
            // Clearing file marks the writer as closed, so a second run throws "File not open."
            fileWriter.file = null;
        } catch (IOException e) {
            try {
                fileWriter.output.close();
            } catch (IOException closeException) {
                e.addSuppressed(closeException);
            }
            throw new FitRuntimeException(e);
        }
    }
}
