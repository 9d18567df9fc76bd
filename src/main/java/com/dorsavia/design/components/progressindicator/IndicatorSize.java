/*
 * Maps indicator sizes to layout Modifiers through four singleton subclasses. Each subclass builds
 * its Modifier once, in its static initializer, by passing a fixed number (16, 24, 32 or 44) to
 * IndicatorModifiers.sized. Callers pick a size via INSTANCE and call getModifier.
 */
package com.dorsavia.design.components.progressindicator;

import androidx.compose.ui.Modifier;

public abstract class IndicatorSize {

    /**
     * Each subclass returns the same Modifier object on every call.
     */
    public abstract Modifier getModifier();


    public static final class ExtraSmall extends IndicatorSize {
        /**
         * INSTANCE is created before the static block assigns modifier. This is harmless because
         * getModifier reads the field when it is called, not when the instance is constructed.
         */
        public static final ExtraSmall INSTANCE = new ExtraSmall();
        public static final Modifier modifier;

        static {
            modifier = IndicatorModifiers.sized(16);
        }

        @Override
        public final Modifier getModifier() {
            return modifier;
        }
    }


    /**
     * Subclasses are declared alphabetically, not by size, and Large passes the largest value, 44.
     */
    public static final class Large extends IndicatorSize {
        public static final Large INSTANCE = new Large();
        public static final Modifier modifier;

        static {
            modifier = IndicatorModifiers.sized(44);
        }

        @Override
        public final Modifier getModifier() {
            return modifier;
        }
    }


    public static final class Medium extends IndicatorSize {
        public static final Medium INSTANCE = new Medium();
        public static final Modifier modifier;

        static {
            modifier = IndicatorModifiers.sized(32);
        }

        @Override
        public final Modifier getModifier() {
            return modifier;
        }
    }


    public static final class Small extends IndicatorSize {
        public static final Small INSTANCE = new Small();
        public static final Modifier modifier;

        static {
            modifier = IndicatorModifiers.sized(24);
        }

        @Override
        public final Modifier getModifier() {
            return modifier;
        }
    }
}
