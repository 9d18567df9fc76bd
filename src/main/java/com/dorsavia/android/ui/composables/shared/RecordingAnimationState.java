/*
 * Closed set of animation states for the recording indicator. Idle has no value and one shared
 * instance; Recording carries a rotation angle in degrees; Paused and Stopped each carry an alpha.
 * The three valued states compare, hash and print by their single float, so two separately built
 * instances with the same value are equal.
 */
package com.dorsavia.android.ui.composables.shared;


public abstract class RecordingAnimationState {

    public static final class Idle extends RecordingAnimationState {
        /**
         * Single shared instance, so == and instanceof both identify it.
         */
        public static final Idle INSTANCE = new Idle();
    }

    public static final class Paused extends RecordingAnimationState {
        /**
         * Stored as given; no range check, so values outside 0 to 1 are kept.
         */
        public final float animationAlpha;

        public Paused(float animationAlpha) {
            this.animationAlpha = animationAlpha;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Paused)) {
                return false;
            }
            // Float.compare, not ==, so NaN equals NaN and 0.0f differs from -0.0f, matching
            // Float.hashCode so that equal objects hash alike.
            return Float.compare(this.animationAlpha, ((Paused) obj).animationAlpha) == 0;
        }

        @Override
        public final int hashCode() {
            return Float.hashCode(this.animationAlpha);
        }

        @Override
        public final String toString() {
            // For example, alpha 0.5 prints Paused(animationAlpha=0.5).
            return new StringBuilder("Paused(animationAlpha=").append(this.animationAlpha).append(')').toString();
        }
    }

    public static final class Recording extends RecordingAnimationState {
        /**
         * Stored as given; no wrapping, so 370 and 10 are different states.
         */
        public final float animationRotationDegrees;

        public Recording(float animationRotationDegrees) {
            this.animationRotationDegrees = animationRotationDegrees;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Recording)) {
                return false;
            }
            // Same Float.compare rule as Paused.
            return Float.compare(this.animationRotationDegrees, ((Recording) obj).animationRotationDegrees) == 0;
        }

        @Override
        public final int hashCode() {
            return Float.hashCode(this.animationRotationDegrees);
        }

        @Override
        public final String toString() {
            return new StringBuilder("Recording(animationRotationDegrees=").append(this.animationRotationDegrees).append(')').toString();
        }
    }

    public static final class Stopped extends RecordingAnimationState {
        /**
         * Stopped and Paused share a field name but are different types, so equals never matches
         * across them.
         */
        public final float animationAlpha;

        public Stopped(float animationAlpha) {
            this.animationAlpha = animationAlpha;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Stopped)) {
                return false;
            }
            return Float.compare(this.animationAlpha, ((Stopped) obj).animationAlpha) == 0;
        }

        @Override
        public final int hashCode() {
            return Float.hashCode(this.animationAlpha);
        }

        @Override
        public final String toString() {
            return new StringBuilder("Stopped(animationAlpha=").append(this.animationAlpha).append(')').toString();
        }
    }
}
