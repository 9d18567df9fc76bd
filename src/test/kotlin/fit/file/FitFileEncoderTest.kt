/*
 * Writes small FIT files through FitFileEncoder and FitFileFinisher, then checks them with the
 * Garmin FIT SDK's decoder and with FitFileUtils. Each write queues a file id message and then one
 * record per heart rate. It then disposes the buffered writer's subscriber and runs the finisher
 * on that same writer. The second test shows that running a finisher a second time on the same
 * writer fails, and that files without a valid FIT header fail both checks.
 */
package fit.file

import com.garmin.fit.Decode
import com.garmin.fit.FileIdMesg
import com.garmin.fit.Manufacturer
import com.garmin.fit.Mesg
import com.garmin.fit.MesgBroadcaster
import com.garmin.fit.MesgListener
import com.garmin.fit.RecordMesg
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FitFileEncoderTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun writeRide(file: File, heartRates: List<Short>) {
        val encoder = FitFileEncoder(file)
        encoder.queue.add(FileIdMesg().apply { manufacturer = Manufacturer.DEVELOPMENT })
        // Distance grows by 10 per record, so the third record, at index 2, carries 20.
        heartRates.forEachIndexed { i, hr ->
            encoder.queue.add(RecordMesg().apply { heartRate = hr; distance = i * 10f })
        }
        encoder.bufferedWriter.subscriber.dispose()
        FitFileFinisher(encoder.bufferedWriter).run()
    }

    private fun read(file: File): List<Mesg> {
        val mesgs = mutableListOf<Mesg>()
        val broadcaster = MesgBroadcaster(Decode())
        // The listener collects every decoded message in file order, so the file id message comes
        // first.
        broadcaster.addListener(MesgListener { mesgs.add(it) })
        file.inputStream().use { broadcaster.run(it) }
        return mesgs
    }

    @Test
    fun writtenFileReadsBackWithTheSdk() {
        val file = folder.newFile("ride.fit")
        writeRide(file, listOf(90, 120, 135))

        // checkFileIntegrity reads the whole stream and checks the header and the trailing CRC.
        assertTrue(file.inputStream().use { Decode().checkFileIntegrity(it) })
        assertTrue(FitFileUtils.isFitFile(file))
        assertTrue(FitFileUtils.checkFileHeaderIntegrity(file))
        val mesgs = read(file)
        assertEquals(Manufacturer.DEVELOPMENT, FileIdMesg(mesgs[0]).manufacturer)
        val records = mesgs.drop(1).map { RecordMesg(it) }
        assertEquals(listOf<Short>(90, 120, 135), records.map { it.heartRate })
        assertEquals(20f, records[2].distance, 0.01f)
    }

    @Test
    fun finishingTwiceFailsAndAHeaderlessFileIsRejected() {
        val file = folder.newFile("twice.fit")
        val encoder = FitFileEncoder(file)
        encoder.bufferedWriter.subscriber.dispose()
        FitFileFinisher(encoder.bufferedWriter).run()
        assertTrue(runCatching { FitFileFinisher(encoder.bufferedWriter).run() }.isFailure)

        val text = folder.newFile("notes.txt").apply { writeText("not a fit file at all") }
        assertFalse(FitFileUtils.isFitFile(text))
        assertFalse(FitFileUtils.checkFileHeaderIntegrity(text))
        // Six bytes are shorter than any FIT file header, so the header check must refuse them.
        val short = folder.newFile("short.fit").apply { writeBytes(byteArrayOf(4, 0, 0, 0, 0, 0)) }
        assertFalse(FitFileUtils.checkFileHeaderIntegrity(short))
    }
}
