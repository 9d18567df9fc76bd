/*
 * Events from a list screen. Dismiss and Idle are shared singletons with no data;
 * FirstVisibleIndex reports a scroll position; NavigateToDetails carries a row position and the
 * processed FIT file id to open. The two valued events compare, hash and print by their fields, so
 * new instances with the same values are equal.
 */
package com.dorsavia.android.ui.viewmodels;

public abstract class ListScreenEvent {

    public static final class Dismiss extends ListScreenEvent {
        public static final Dismiss INSTANCE = new Dismiss();
    }

    public static final class FirstVisibleIndex extends ListScreenEvent {
        /**
         * Stored as given; no range check.
         */
        public final int index;

        public FirstVisibleIndex(int index) {
            this.index = index;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FirstVisibleIndex)) {
                return false;
            }
            // Equal only for the same index, so a repeated index yields an equal event.
            return this.index == ((FirstVisibleIndex) obj).index;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(this.index);
        }

        @Override
        public final String toString() {
            return new StringBuilder("FirstVisibleIndex(index=").append(this.index).append(')').toString();
        }
    }

    public static final class Idle extends ListScreenEvent {
        public static final Idle INSTANCE = new Idle();
    }

    public static final class NavigateToDetails extends ListScreenEvent {
        public final long processedFitFileId;
        public final int positionIndex;

        /**
         * Position comes first, then the file id, unlike the hash order below.
         */
        public NavigateToDetails(int positionIndex, long processedFitFileId) {
            this.positionIndex = positionIndex;
            this.processedFitFileId = processedFitFileId;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof NavigateToDetails)) {
                return false;
            }
            NavigateToDetails navigateToDetails = (NavigateToDetails) obj;
            // Both fields must match; the same file at another position is a different event.
            return this.positionIndex == navigateToDetails.positionIndex && this.processedFitFileId == navigateToDetails.processedFitFileId;
        }

        @Override
        public final int hashCode() {
            // 31 times the position hash plus the id hash: position 2 and id 5 give 31 * 2 + 5 =
            // 67.
            return Long.hashCode(this.processedFitFileId) + (Integer.hashCode(this.positionIndex) * 31);
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder("NavigateToDetails(positionIndex=");
            builder.append(this.positionIndex);
            builder.append(", processedFitFileId=");
            // For example: NavigateToDetails(positionIndex=2, processedFitFileId=5).
            return builder.append(this.processedFitFileId).append(')').toString();
        }
    }
}
