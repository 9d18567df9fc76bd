/*
 * Defines two navigation event kinds: a request to open a given screen and a request to go back.
 */
package app.navigation;

public abstract class NavigationEvent {

    //region Nested classes
    public static final class NavigateToScreen extends NavigationEvent {

        //region Public properties
        public final Screen3 screen;
        //endregion

        //region Constructor
        public NavigateToScreen(Screen3 screen) {
            this.screen = screen;
        }
        //endregion

        //region Overrides
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof NavigateToScreen)) return false;

            NavigateToScreen that = (NavigateToScreen) o;

            // Screens are compared by reference, so two requests for the same screen are equal.
            return screen == that.screen;
        }

        @Override
        public int hashCode() {
            // This matches equals, because equal events share the same screen and therefore the
            // same hash.
            return screen.hashCode();
        }

        @Override
        public String toString() {
            return "NavigateToScreen(" +
                    "screen=" + screen +
                    ')';
        }
        //endregion
    }

    /**
     * NavigateBack carries no data and does not override equals, so comparisons depend on always
     * using the single INSTANCE.
     */
    public static final class NavigateBack extends NavigationEvent {

        //region Static properties
        public static final NavigationEvent.NavigateBack INSTANCE = new NavigationEvent.NavigateBack();
        //endregion
    }
    //endregion
}
