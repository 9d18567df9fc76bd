/*
 * Results the onboarding navigation handler acts on; Navigate carries the target route and has
 * value equality.
 */
package com.dorsavia.auth.compose;

public abstract class NavigationResult {
    public static final class Navigate extends NavigationResult {
        public final OnBoardingNavigator.Route destination;

        public Navigate(OnBoardingNavigator.Route destination) {
            this.destination = destination;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Navigate)) {
                return false;
            }
            Navigate navigate = (Navigate) other;
            // Routes compare with ==, so two Navigate values are equal only when they hold the
            // same Route object.
            return destination == navigate.destination;
        }

        @Override
        public int hashCode() {
            // Throws NullPointerException for a null destination, although equals treats two null
            // destinations as equal.
            return destination.hashCode();
        }

        @Override
        public String toString() {
            return "NavigationResult(destination=" + destination + ")";
        }
    }
}
