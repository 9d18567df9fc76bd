/*
 * Static helpers for FIT files: validating and rewriting the header, a quick format check, and
 * readable message descriptions for logs. checkFileHeaderIntegrity compares the header's declared
 * data size, and its CRC for 14-byte headers, against the file. isFitFile checks the header-size
 * byte and the ".FIT" signature. updateFileHeader overwrites the first 14 bytes with a fresh
 * header for the current file length. Both checks log a failure and return false instead of
 * throwing, except that a null file throws.
 */
package fit.file;

import com.garmin.fit.FieldBase;
import com.garmin.fit.Fit;
import com.garmin.fit.Mesg;
import com.garmin.fit.CRC16;
import com.garmin.fit.FitBaseType;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;

import logging.Log2;

public final class FitFileUtils {
    /**
     * Returns true only if the declared data size equals the bytes after the header, with or
     * without a two-byte trailing CRC, and, for a 14-byte header, the stored header CRC matches.
     * Example: a 14-byte header in a 1016-byte file gives dataSize 1002, which is accepted when
     * the declared size is 1002 or 1000.
     */
    public static boolean checkFileHeaderIntegrity(File file) {
        RandomAccessFile randomAccessFile;
        if (file != null) {
            try {
                randomAccessFile = new RandomAccessFile(file, "r");
            } catch (FileNotFoundException ignored) {
                Log2.log("FitHelper", "checkFileHeaderIntegrity Failed. File does not exist" + file);
                return false;
            }
        } else {
            throw new IllegalArgumentException("File not provided.");
        }
        try {
            // The first byte is the header length; below 8 (too short to hold the data size) or
            // end of file (-1) means no usable header.
            int read = randomAccessFile.read();
            if (read < 8) {
                Log2.log("FitHelper", "checkFileHeaderIntegrity Failed. Header says its size is " + read);
                return false;
            }
            byte[] header = new byte[read];
            // Seeks back so that the buffer holds the whole header, including the length byte
            // itself.
            randomAccessFile.seek(0L);
            int offset = 0;
            // Loops because one read may return fewer bytes than asked; reaching end of file first
            // raises EOFException, which is reported as false.
            while (offset < read) {
                int count = randomAccessFile.read(header, offset, read - offset);
                if (count < 0) {
                    throw new EOFException();
                }
                offset += count;
            }
            long dataSize = file.length() - read;
            long declaredSize = 0;
            // Bytes 4 to 7 hold the size little-endian, so bytes 10 27 00 00 give 0x2710 = 10000.
            for (int i = 0; i < 4; i++) {
                declaredSize += (header[i + 4] & 0xffL) << (i * 8);
            }
            // The declared size may or may not count the trailing two-byte CRC
            if (dataSize != declaredSize && dataSize - 2 != declaredSize) {
                Log2.log("FitHelper", "checkFileHeaderIntegrity Failed. File has non header data size " + dataSize + " but header says it should be " + declaredSize);
                return false;
            } else if (read == 14) {
                CRC16 crc = new CRC16();
                crc.update(header, 0, read - 2);
                long value = crc.getValue();
                long expectedCrc = (header[12] & 255) + ((header[13] & 255) << 8);
                if (value == expectedCrc) {
                    return true;
                }
                // A CRC mismatch falls through to the final return false after the file is closed.
                Log2.log("FitHelper", "checkFileHeaderIntegrity Failed. File header has CRC " + value + " but header says it should be " + expectedCrc);
            } else {
                return true;
            }
        } catch (IOException ignored) {
            Log2.log("FitHelper", "checkFileHeaderIntegrity Failed. Could not read file header");
            return false;
        } finally {
            try {
                randomAccessFile.close();
            } catch (IOException ignored) {
            }
        }
        return false;
    }

    /**
     * Checks the header only: a size byte of 12 or 14 and ".FIT" in bytes 8 to 11. Only 12 bytes
     * are read, so the CRC of a 14-byte header is not examined.
     */
    public static boolean isFitFile(File file) {
        if (file.length() < 12) {
            Log2.log("FitHelper", "isFileFit No. File doesn't have enough bytes for the header");
            return false;
        }
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            byte[] header = new byte[12];
            int offset = 0;
            while (offset < 12) {
                offset += fileInputStream.read(header, offset, 12 - offset);
            }
            byte headerSize = header[0];
            if (headerSize == 14 || headerSize == 12) {
                // This can fail only for a 14-byte header in a file of 12 or 13 bytes, since
                // shorter files were already rejected.
                if (file.length() >= headerSize) {
                    if (new String(header, 8, 4).equals(".FIT")) {
                        return true;
                    }
                    Log2.log("FitHelper", "isFileFit No. Header doesn't contain '.FIT'");
                    return false;
                }
                Log2.log("FitHelper", "isFileFit No. File doesn't have enough bytes for the header " + ((int) headerSize));
                return false;
            }
            Log2.log("FitHelper", "isFileFit No. Header size byte is unexpected " + ((int) headerSize));
            return false;
        } catch (FileNotFoundException ignored) {
            Log2.log("FitHelper", "isFileFit No. File doesn't exist");
            return false;
        } catch (IOException ignored) {
            Log2.log("FitHelper", "isFileFit No. Can't read file header");
            return false;
        }
    }

    /**
     * Formats a field's name, base-type name with its raw type code, value and units; the type
     * name is left empty when the lookup returns null.
     */
    public static String describeField(FieldBase field) {
        String name = field.getName();
        int type = field.getType();
        Short typeKey = (short) type;
        String typeName = FitBaseType.getStringFromValue(typeKey);
        return "Field{'" + name + "': type=" + (typeName != null ? typeName : "") + "(" + type + "), value='" + field.getValue() + "', units='" + field.getUnits() + "'}";
    }

    /**
     * Builds a multi-line description with regular fields first and then developer fields, one per
     * tab-indented line; drain uses it to log messages that failed to write.
     */
    public static String describeMesg(Mesg mesg) {
        StringBuilder sb = new StringBuilder();
        sb.append("Mesg{");
        sb.append(mesg.getName());
        sb.append(":\nFields[");
        for (FieldBase field : mesg.getFields()) {
            sb.append("\n\t");
            sb.append(describeField(field));
        }
        sb.append("]\nDeveloperFields[");
        for (FieldBase next : mesg.getDeveloperFields()) {
            sb.append("\n\t");
            sb.append(describeField(next));
        }
        sb.append("]\n}");
        return sb.toString();
    }

    /**
     * Overwrites the start of the file with a 14-byte header whose data size is the file length
     * minus 14, clamped at 0, followed by the header CRC. The size counts every byte after the
     * header, including any trailing file CRC, which checkFileHeaderIntegrity accepts. Example: a
     * 1016-byte file gives size 1002, written as EA 03 00 00.
     */
    public static void updateFileHeader(File file, Fit.ProtocolVersion protocolVersion) throws IOException {
        Log2.log("FitHelper", "updateFileHeader");
        if (file != null) {
            CRC16 crc = new CRC16();
            // Mode "rw" creates the file if it is missing; the header then extends a file shorter
            // than 14 bytes.
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
            try {
            long length = file.length() - 14;
            if (length < 0) {
                length = 0;
            }
            Log2.log("FitHelper", "updateFileHeader Writing with dataSize=" + length);
            // Header size, protocol version, two fixed bytes, little-endian data size and ".FIT"
            byte[] header = {14, (byte) protocolVersion.getVersion(), 84, 8, (byte) (255 & length), (byte) ((length >> 8) & 255), (byte) ((length >> 16) & 255), (byte) ((length >> 24) & 255), 46, 70, 73, 84};
            randomAccessFile.write(header);
            crc.update(header, 0, 12);
            long value = crc.getValue();
            Log2.log("FitHelper", "updateFileHeader Adding CRC=" + value);
            // The CRC covers header bytes 0 to 11 and is stored low byte first in bytes 12 and 13,
            // which is where checkFileHeaderIntegrity reads it.
            randomAccessFile.write((byte) (value & 255));
            randomAccessFile.write((byte) ((value >> 8) & 255));
            } finally {
                randomAccessFile.close();
            }
            return;
        }
        throw new IllegalArgumentException("File not provided.");
    }
}
