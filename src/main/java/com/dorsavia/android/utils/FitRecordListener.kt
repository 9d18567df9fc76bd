/*
 * Takes decoded FIT messages one at a time and turns kept record messages into per-sample entries
 * in a FitFileData. Event messages set or clear a shared pause flag, and record messages that
 * arrive while it is set are dropped. For each kept record, values are read from developer fields
 * by name, with a fallback where two names can supply the same value. Each value is handed to
 * FitFileUtil.addToList with the current sample index, and the index then advances by one. The
 * flag and index live in caller-owned Ref objects, so their state carries across every onMesg call
 * of one decode run.
 */
package com.dorsavia.android.utils

import com.garmin.fit.Event
import com.garmin.fit.EventMesg
import com.garmin.fit.EventType
import com.garmin.fit.Mesg
import com.garmin.fit.MesgListener
import com.garmin.fit.RecordMesg
import com.google.android.gms.maps.model.LatLng
import kotlin.jvm.internal.Ref

class FitRecordListener(
    private val decoder: FitFileUtil,
    private val paused: Ref.BooleanRef,
    private val samples: FitFileData,
    private val counter: Ref.IntRef
) : MesgListener {
    override fun onMesg(message: Mesg?) {

        // Both checks run on every event. If an event matched the pause check and was also a TIMER
        // START, the flag would end up false because the START check runs second.
        if (message?.num == 21) {
            val eventMesg = EventMesg(message)
            if (decoder.isPauseEvent(eventMesg)) {
                // Timer stopped
                paused.element = true
            }

            if (eventMesg.event == Event.TIMER) {
                // Timer was resumed
                if (eventMesg.eventType == EventType.START) {
                    paused.element = false
                }
            }
        } else if (message?.num == 20 && !paused.element) {
            // Records that arrive while paused skip this block entirely and do not advance the
            // counter.
            val mesg = RecordMesg(message)
            // Each lookup takes the first developer field with exactly this name. It yields null
            // when no such field exists, and that null is passed on to addToList.
            val accuracy: Short? =
                mesg.developerFields.find { it.name == "gpsAccuracy" }
                    ?.shortValue
            val speedAccuracy: Short? =
                mesg.developerFields.find { it.name == "speed accuracy" }
                    ?.shortValue
            val altitudeAccuracy: Short? =
                mesg.developerFields.find { it.name == "altitude accuracy" }
                    ?.shortValue
            val altitude: Short? = mesg.developerFields.find { it.name == "altitude" }
                ?.shortValue
            val sensorHeartRate: Short? =
                mesg.developerFields.find { it.name == "bpm" }
                    ?.shortValue
            val sensorCadence: Short? = mesg.developerFields.find { it.name == "cadence" }
                ?.shortValue
            val distanceAccumulated: Float? =
                mesg.developerFields.find { it.name == "distanceAccumulated" }
                    ?.floatValue
            val eBikeAssistMode: Short? =
                mesg.developerFields.find { it.name == "ebike_assist_mode" }
                    ?.shortValue
            val eBikeAssistMode2: Short? =
                mesg.developerFields.find { it.name == "currAssist" }
                    ?.shortValue
            val eBikeSoc: Short? = mesg.developerFields.find { it.name == "ebike_battery_level" }
                ?.shortValue
            var eBikeSoc2: Short? = mesg.developerFields.find { it.name == "currBattery" }
                ?.shortValue
            val eBikeSoc3: Short? =
                mesg.developerFields.find { it.name == "ebike_battery2_level" }
                    ?.shortValue
            var eBikeSoc4: Short? =
                mesg.developerFields.find { it.name == "currBattery2" }
                    ?.shortValue
            mesg.developerFields.find { it.name == "gradient" }
                ?.floatValue
            // The generic value is cast to Number so any numeric field type converts to Int. A
            // non-numeric value would throw ClassCastException.
            val motorPower: Int? =
                (mesg.developerFields.find { it.name == "motor_power" }
                    ?.value as Number?)
                    ?.toInt()
            val smoothedElevation: Float? =
                mesg.developerFields.find { it.name == "smoothed elevation (m)" }
                    ?.floatValue
            val speed: Float? = mesg.developerFields.find { it.name == "speed" }
                ?.floatValue
            mesg.developerFields.find { it.name == "temperature" }
                ?.shortValue
            val power: Int? = (mesg.developerFields.find { it.name == "watts" }
                ?.value as Number?)
                ?.toInt()
            // A position is built only when both coordinates are present. Each is divided in Float
            // arithmetic before widening to Double.
            val latLng = if (mesg.positionLat != null && mesg.positionLong != null) LatLng(
                (mesg.positionLat / 11930465.0f).toDouble(),
                (mesg.positionLong / 11930465.0f).toDouble()
            ) else null
            // Every series gets the same counter value, so all series share one index per kept
            // record.
            decoder.addToList(samples::locations, latLng, counter.element)
            decoder.addToList(samples::distance, distanceAccumulated, counter.element)
            // Smoothed elevation takes precedence, and raw altitude is used only when it is
            // absent.
            decoder.addToList(
                samples::elevation,
                smoothedElevation ?: altitude?.toFloat(),
                counter.element
            )
            decoder.addToList(samples::speed, speed, counter.element)
            decoder.addToList(samples::riderPower, power, counter.element)
            decoder.addToList(samples::motorPower, motorPower, counter.element)
            decoder.addToList(samples::heartRate, sensorHeartRate, counter.element)
            decoder.addToList(samples::cadence, sensorCadence, counter.element)

            // ebike_battery_level overrides currBattery, and ebike_battery2_level overrides
            // currBattery2.
            if (eBikeSoc != null) {
                eBikeSoc2 = eBikeSoc
            }
            if (eBikeSoc3 != null) {
                eBikeSoc4 = eBikeSoc3
            }
            val soc = eBikeSoc2?.let { s1 ->
                eBikeSoc4?.let { s2 ->
                    s1.toFloat() + s2.toFloat() / 2.0f
                } ?: s1.toFloat()
            }
            decoder.addToList(samples::batteryLevel, soc, counter.element)
            // ebike_assist_mode takes precedence, with currAssist as the fallback.
            decoder.addToList(
                samples::assistModes,
                eBikeAssistMode ?: eBikeAssistMode2,
                counter.element
            )
            decoder.addToList(samples::accuracyHorizontal, accuracy, counter.element)
            decoder.addToList(samples::accuracySpeed, speedAccuracy, counter.element)
            decoder.addToList(samples::accuracyVertical, altitudeAccuracy, counter.element)
            // The counter advances only after every series has been written.
            counter.element += 1
        }
    }
}
