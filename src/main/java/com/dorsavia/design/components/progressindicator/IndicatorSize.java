package com.dorsavia.design.components.progressindicator;

import androidx.compose.foundation.layout.m1_2;
import androidx.compose.ui.f_2;

/**
 * Fixed set of progress indicator sizes, each a singleton holding one prebuilt modifier.
 */
public abstract class IndicatorSize {

    public abstract f_2 getModifier();


    public static final class ExtraSmall extends IndicatorSize {
        public static final ExtraSmall INSTANCE = new ExtraSmall();
        public static final f_2 modifier;

        static {
            // The read has no effect on the modifier; it only touches f_2 before it is used below.
            int i = f_2.j;
            // Built once when the class loads, so every caller shares the same 16-unit modifier.
            modifier = m1_2.l(f_2.a_2.a, 16);
        }

        @Override
        public final f_2 getModifier() {
            return modifier;
        }
    }


    public static final class Large extends IndicatorSize {
        public static final Large INSTANCE = new Large();
        public static final f_2 modifier;

        static {
            int i = f_2.j;
            // 44 units, the largest of the four sizes.
            modifier = m1_2.l(f_2.a_2.a, 44);
        }

        @Override
        public final f_2 getModifier() {
            return modifier;
        }
    }


    public static final class Medium extends IndicatorSize {
        public static final Medium INSTANCE = new Medium();
        public static final f_2 modifier;

        static {
            int i = f_2.j;
            // 32 units, between Small (24) and Large (44).
            modifier = m1_2.l(f_2.a_2.a, 32);
        }

        @Override
        public final f_2 getModifier() {
            return modifier;
        }
    }


    public static final class Small extends IndicatorSize {
        public static final Small INSTANCE = new Small();
        public static final f_2 modifier;

        static {
            int i = f_2.j;
            // 24 units, between ExtraSmall (16) and Medium (32).
            modifier = m1_2.l(f_2.a_2.a, 24);
        }

        @Override
        public final f_2 getModifier() {
            return modifier;
        }
    }
}
