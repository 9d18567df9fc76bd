/*
 * States a ride recording can be in, each modelled as a nested subclass of one abstract type.
 * Every state except Stopped has no fields and is exposed as a single INSTANCE. Those classes do
 * not override equals, so two of them match only when they are the same object. Stopped carries a
 * flag and compares by value instead, so code must not compare it by identity.
 */
package com.dorsavia.ridemanager;


public abstract class RecordingState {

    public static final class Idle extends RecordingState {
        public static final Idle INSTANCE = new Idle();
    }

    public static final class Resumed extends RecordingState {
        public static final Resumed INSTANCE = new Resumed();
    }

    public static final class Stopped extends RecordingState {
        /**
         * Tells whether the stop comes with an automatic save or discard in progress. It is the
         * only data any state carries.
         */
        public final boolean isAutoSavingOrDiscarding;

        public Stopped(boolean isAutoSavingOrDiscarding) {
            this.isAutoSavingOrDiscarding = isAutoSavingOrDiscarding;
        }

        /**
         * Two Stopped values are equal when their flags match, so new Stopped(true) equals another
         * new Stopped(true) even though they are separate objects.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Stopped)) {
                return false;
            }
            Stopped other = (Stopped) o;
            return isAutoSavingOrDiscarding == other.isAutoSavingOrDiscarding;
        }

        @Override
        public final int hashCode() {
            // Kept consistent with equals: the flag is the only field, so true hashes to 1 and
            // false to 0.
            return isAutoSavingOrDiscarding ? 1 : 0;
        }

        @Override
        public final String toString() {
            return new StringBuilder("Stopped(isAutoSavingOrDiscarding=").append(isAutoSavingOrDiscarding).append(')').toString();
        }
    }

    public static final class Started extends RecordingState {
        public static final Started INSTANCE = new Started();
    }

    public static final class Paused extends RecordingState {
        public static final Paused INSTANCE = new Paused();
    }

    public static final class Saving extends RecordingState {
        public static final Saving INSTANCE = new Saving();
    }

    public static final class Discarding extends RecordingState {
        public static final Discarding INSTANCE = new Discarding();
    }

    public static final class Saved extends RecordingState {
        public static final Saved INSTANCE = new Saved();
    }

    public static final class Finished extends RecordingState {
        public static final Finished INSTANCE = new Finished();
    }

    public static final class Error extends RecordingState {
        public static final Error INSTANCE = new Error();
    }
}
