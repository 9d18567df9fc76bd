/*
 * Adapter implementing AddBikeAction on top of a service object held in a MeasurementServiceHolder
 * and cast to y1_2. logEvent and setConditionalUserProperty first test their input against
 * EventFilter's reserved sets, name patterns and bundle checks and just return when it is
 * rejected; accepted requests are wrapped in an r1_2 or d1_2 and passed to the service's b method,
 * as is every clearConditionalUserProperty request in an e1_2. getConditionalUserProperties goes
 * the other way, unpacking each Bundle the service returns into an AddBikeCancelled by key, and
 * the two user-property getters pass the service's results straight through.
 */
package app.measurement;

import util.ChartUtils;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.r1_2;
import com.google.android.gms.internal.measurement.y1_2;

import service.MeasurementServiceHolder;

import filter.EventFilter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("unchecked")
public final class AppMeasurementBridge implements AddBikeAction {
	/**
	 * Volatile, so a reference written on one thread is visible to readers on others.
	 */
	public static volatile AppMeasurementBridge instance;

	public final MeasurementServiceHolder measurementService;

	public AppMeasurementBridge(MeasurementServiceHolder measurementService) {
		// Throws NullPointerException for a null holder.
		Preconditions.checkNotNull(measurementService);
		this.measurementService = measurementService;
		new ConcurrentHashMap();
	}

	@Override
	public final int getMaxUserProperties(String value) {
		// Each call casts the held service to y1_2 and fails with ClassCastException if it is
		// another type.
		return ((y1_2)measurementService.service).c(value);
	}

	@Override
	public final Map<String, Object> getUserProperties(boolean value) {
		return (((y1_2)measurementService.service).f(null, null, value));
	}

	@Override
	public final void logEvent(String name, Bundle bundle) {

		// The test uses the constant "fp", not the event name, so while the reserved set holds
		// "fp" every event is dropped.
		if (EventFilter.reservedNames.contains("fp")) {
			return;
		}

		// The bundle is checked against the event name, then the event is checked for origin "fp";
		// failing either drops it silently.
		if (!EventFilter.isValidBundle(bundle, name)) {
			return;
		}

		if (!EventFilter.isAllowed("fp", name, bundle)) {
			return;
		}
		y1_2 service = (y1_2) measurementService.service;
		r1_2 event = new r1_2(service, "fp", name, bundle, true);
		service.b(event);
	}

	@Override
	public final void clearConditionalUserProperty(String value) {
		y1_2 service = (y1_2)this.measurementService.service;
		e1_2 event = new e1_2(service, value, null, null);
		service.b(event);
	}

	@Override
	public final ArrayList<AddBikeCancelled> getConditionalUserProperties(String value) {
		ArrayList result = new ArrayList();
		// If the returned list is empty, so is the result.
		for (Bundle bundle : (List<Bundle>) ((y1_2) measurementService.service).e(value, "")) {
			List filters = EventFilter.filters;
			Preconditions.checkNotNull(bundle);
			AddBikeCancelled addBikeCancelled = new AddBikeCancelled();
			String origin = (String) ChartUtils.getValue(bundle, "origin", String.class, null);
			// origin and name are required: a bundle missing either makes checkNotNull throw
			// NullPointerException, which aborts the call and discards entries already built.
			Preconditions.checkNotNull(origin);
			addBikeCancelled.origin = origin;
			String name = (String) ChartUtils.getValue(bundle, "name", String.class, null);
			Preconditions.checkNotNull(name);
			addBikeCancelled.name = name;
			// The remaining keys are optional, read with null, 0L or false passed as the fallback
			// argument.
			addBikeCancelled.value = ChartUtils.getValue(bundle, "value", Object.class, null);
			addBikeCancelled.triggerEventName = (String) ChartUtils.getValue(bundle, "trigger_event_name", String.class, null);
			addBikeCancelled.triggerTimeout = (Long) ChartUtils.getValue(bundle, "trigger_timeout", Long.class, 0L);
			addBikeCancelled.timedOutEventName = (String) ChartUtils.getValue(bundle, "timed_out_event_name", String.class, null);
			addBikeCancelled.timedOutEventParams = (Bundle) ChartUtils.getValue(bundle, "timed_out_event_params", Bundle.class, null);
			addBikeCancelled.triggeredEventName = (String) ChartUtils.getValue(bundle, "triggered_event_name", String.class, null);
			addBikeCancelled.triggeredEventParams = (Bundle) ChartUtils.getValue(bundle, "triggered_event_params", Bundle.class, null);
			addBikeCancelled.timeToLive = (Long) ChartUtils.getValue(bundle, "time_to_live", Long.class, 0L);
			addBikeCancelled.expiredEventName = (String) ChartUtils.getValue(bundle, "expired_event_name", String.class, null);
			addBikeCancelled.expiredEventParams = (Bundle) ChartUtils.getValue(bundle, "expired_event_params", Bundle.class, null);
			addBikeCancelled.active = (Boolean) ChartUtils.getValue(bundle, "active", Boolean.class, false);
			addBikeCancelled.creationTimestamp = (Long) ChartUtils.getValue(bundle, "creation_timestamp", Long.class, 0L);
			addBikeCancelled.triggeredTimestamp = (Long) ChartUtils.getValue(bundle, "triggered_timestamp", Long.class, 0L);
			result.add(addBikeCancelled);
		}
		return result;
	}

	@Override
	public final void setConditionalUserProperty(AddBikeCancelled conditionalUserProperty) {
		List names;
		boolean result = false;
		List list = EventFilter.filters;
		// origin must be non-null and non-empty; a null value skips the copy test and stays valid.
		boolean validValue = conditionalUserProperty.origin != null && !conditionalUserProperty.origin.isEmpty();
		if (validValue && conditionalUserProperty.value != null) {
			// Only values that survive a serialization round trip are accepted
			Object copy = null;
			ObjectOutputStream output = null;
			ObjectInputStream input = null;
			try {
				Object read;
				try {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					output = new ObjectOutputStream(bytes);
					output.writeObject(conditionalUserProperty.value);
					output.flush();
					input = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
					read = input.readObject();
				} catch (Throwable e) {
					if (output != null) {
						output.close();
					}
					if (input != null) {
						input.close();
					}
					throw e;
				}
				output.close();
				input.close();
				copy = read;
			} catch (IOException | ClassNotFoundException e) {
				// the value cannot be copied, so it is rejected
			}
			// A value with a non-Serializable field fails with NotSerializableException, an
			// IOException, so copy stays null and nothing is sent.
			validValue = copy != null;
		}
		// An origin listed in EventFilter.reservedNames is dropped.
		if (validValue && !EventFilter.reservedNames.contains(conditionalUserProperty.origin)) {
			AddBikeCancelled userProperty = conditionalUserProperty;
			// "_ce1" and "_ce2" pass only with origin "fcm" or "frc", and "_ln" only with "fcm" or
			// "fiam"; so "_ce1" from "fiam" is dropped.
			if ("_ce1".equals(userProperty.name) || "_ce2".equals(userProperty.name)) {
				if (userProperty.origin.equals("fcm") || userProperty.origin.equals("frc")) {
					result = true;
				}
			} else {
				if ("_ln".equals(userProperty.name)) {
					if (userProperty.origin.equals("fcm") || userProperty.origin.equals("fiam")) {
						result = true;
					}
				} else {
					// Any other name is dropped if listed in reservedParams.
					if (EventFilter.reservedParams.contains(userProperty.name)) {
						result = false;
					} else {
						names = EventFilter.patterns;
						result = true;
						Iterator iterator = names.iterator();
						while (iterator.hasNext()) {
							// Each pattern is a regex that must match the whole name: "a.*"
							// rejects "abc", while "b" does not.
							if (userProperty.name.matches((String) iterator.next())) {
								result = false;
								break;
							}
						}
					}
				}
			}
			if (!result) {
				return;
			}
			// From here result true means rejected: a named event whose params fail isValidBundle
			// or isAllowed for this origin blocks the request.
			if (conditionalUserProperty.expiredEventName != null) {
				result = !EventFilter.isValidBundle(conditionalUserProperty.expiredEventParams, conditionalUserProperty.expiredEventName) || !EventFilter.isAllowed(conditionalUserProperty.origin, conditionalUserProperty.expiredEventName, conditionalUserProperty.expiredEventParams);
			} else {
				result = false;
			}
			// Checks run expired, triggered, then timed-out; the first rejection ends the call
			// with nothing sent, and an unnamed event passes.
			if (!result) {
				if (conditionalUserProperty.triggeredEventName != null) {
					result = !EventFilter.isValidBundle(conditionalUserProperty.triggeredEventParams, conditionalUserProperty.triggeredEventName) || !EventFilter.isAllowed(conditionalUserProperty.origin, conditionalUserProperty.triggeredEventName, conditionalUserProperty.triggeredEventParams);
				} else {
					result = false;
				}
				if (!result) {
					// A null timed-out name leaves result false from the triggered check.
					if (conditionalUserProperty.timedOutEventName != null) {
						result = !EventFilter.isValidBundle(conditionalUserProperty.timedOutEventParams, conditionalUserProperty.timedOutEventName) || !EventFilter.isAllowed(conditionalUserProperty.origin, conditionalUserProperty.timedOutEventName, conditionalUserProperty.timedOutEventParams);
					}
					if (!result) {
						// Strings and bundles are stored only when non-null, while the three longs
						// and active are always written, so unset ones go out as 0 or false.
						Bundle bundle = new Bundle();
						if (conditionalUserProperty.origin != null) {
							bundle.putString("origin", conditionalUserProperty.origin);
						}
						if (conditionalUserProperty.name != null) {
							bundle.putString("name", conditionalUserProperty.name);
						}
						if (conditionalUserProperty.value != null) {
							ChartUtils.putValue(bundle, conditionalUserProperty.value);
						}
						if (conditionalUserProperty.triggerEventName != null) {
							bundle.putString("trigger_event_name", conditionalUserProperty.triggerEventName);
						}
						bundle.putLong("trigger_timeout", conditionalUserProperty.triggerTimeout);
						if (conditionalUserProperty.timedOutEventName != null) {
							bundle.putString("timed_out_event_name", conditionalUserProperty.timedOutEventName);
						}
						if (conditionalUserProperty.timedOutEventParams != null) {
							bundle.putBundle("timed_out_event_params", conditionalUserProperty.timedOutEventParams);
						}
						if (conditionalUserProperty.triggeredEventName != null) {
							bundle.putString("triggered_event_name", conditionalUserProperty.triggeredEventName);
						}
						if (conditionalUserProperty.triggeredEventParams != null) {
							bundle.putBundle("triggered_event_params", conditionalUserProperty.triggeredEventParams);
						}
						bundle.putLong("time_to_live", conditionalUserProperty.timeToLive);
						if (conditionalUserProperty.expiredEventName != null) {
							bundle.putString("expired_event_name", conditionalUserProperty.expiredEventName);
						}
						if (conditionalUserProperty.expiredEventParams != null) {
							bundle.putBundle("expired_event_params", conditionalUserProperty.expiredEventParams);
						}
						bundle.putLong("creation_timestamp", conditionalUserProperty.creationTimestamp);
						bundle.putBoolean("active", conditionalUserProperty.active);
						bundle.putLong("triggered_timestamp", conditionalUserProperty.triggeredTimestamp);
						y1_2 service = (y1_2) this.measurementService.service;
						d1_2 event = new d1_2(service, bundle, 0);
						service.b(event);
						return;
					}
				}
			}
		}
	}
}
