package com.dorsavia.android.ui.viewmodels.bikes;

/**
 * Each action is a stateless singleton, matched by identity against its INSTANCE.
 */
public interface BikeScreenAction {
    final class FirstAction implements BikeScreenAction {
        public static final FirstAction INSTANCE = new FirstAction();

    }

    final class SecondAction implements BikeScreenAction {
        public static final SecondAction INSTANCE = new SecondAction();

    }

    final class ThirdAction implements BikeScreenAction {
        public static final ThirdAction INSTANCE = new ThirdAction();

    }
}
