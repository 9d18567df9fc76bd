/*
 * Bike screen shortcuts come in three nested shapes: a lock shortcut with two flags compared by
 * value, and two stateless singletons.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage;

public interface BikeScreenShortcut {
    final class BikeLockShortcut implements BikeScreenShortcut {
        public final boolean isBikeLockEnabled;
        public final boolean isUnlocked;

        public BikeLockShortcut(boolean isBikeLockEnabled, boolean isUnlocked) {
            super();
            this.isBikeLockEnabled = isBikeLockEnabled;
            this.isUnlocked = isUnlocked;
        }

        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof BikeLockShortcut))
                return false;
            BikeLockShortcut other = (BikeLockShortcut) obj;
            return this.isBikeLockEnabled == other.isBikeLockEnabled && this.isUnlocked == other.isUnlocked;
        }

        /**
         * Returns 31 times the lock-enabled flag plus the unlocked flag, each as 1 or 0: both true
         * gives 32, only lock-enabled 31, only unlocked 1, neither 0. i starts at 1 and falls to 0
         * when isUnlocked is false.
         */
        public int hashCode() {
            int isBikeLockEnabled = this.isBikeLockEnabled ? 1 : 0;
            int i = 1;
            if (isBikeLockEnabled != 0)
                isBikeLockEnabled = 1;
            int isUnlocked = this.isUnlocked ? 1 : 0;
            if (isUnlocked == 0)
                i = isUnlocked;
            return isBikeLockEnabled * 31 + i;
        }

        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("BikeLockShortcut(isBikeLockEnabled=");
            stringBuilder.append(this.isBikeLockEnabled);
            stringBuilder.append(", isUnlocked=");
            stringBuilder.append(this.isUnlocked);
            stringBuilder.append(')');
            return stringBuilder.toString();
        }
    }

    final class FirstShortcut implements BikeScreenShortcut {
        /**
         * With no equals override, FirstShortcut matches only by identity, so comparisons must use
         * this one instance; SecondShortcut works the same way.
         */
        public static final FirstShortcut INSTANCE = new FirstShortcut();

    }

    final class SecondShortcut implements BikeScreenShortcut {
        public static final SecondShortcut INSTANCE = new SecondShortcut();

    }
}
