package com.dorsavia.turbowrapper.screencustomization;

import kotlinx.coroutines.flow.h_2;

import app.bike.DisplayScreen;
import app.bike.DisplayScreenLayout;
import app.bike.Metric2;
import app.browser.Result2;

/**
 * Render calls return a stream of Result2; observers return the other stream types.
 */
public interface ScreenCustomizationRepository {

    h_2<Result2> renderPreview(DisplayScreenLayout layout);

    h_2<Result2> renderBackground(DisplayScreen background);

    h_2<Result2> renderForeground(DisplayScreen data);

    kotlinx.coroutines.flow.e_2 observeLayout();

    /**
     * width and height are plain ints; this interface enforces no range on them.
     */
    h_2<Result2> renderComposite(DisplayScreen background, Metric2 foreground, int width, int height);

    kotlinx.coroutines.flow.b_2 observeSelection();

    kotlinx.coroutines.flow.e_2 observeTheme();

    kotlinx.coroutines.flow.e_2 observeSettings();
}
