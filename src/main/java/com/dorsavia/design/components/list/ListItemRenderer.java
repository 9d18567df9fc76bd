package com.dorsavia.design.components.list;

import androidx.compose.runtime.j_2;
import androidx.compose.ui.f_2;
import java.util.List;

/**
 * Renders a titled list section; the two Integer icon parameters are nullable, so either icon may
 * be absent.
 */
public interface ListItemRenderer {
    void render(
        f_2 modifier,
        String title,
        Integer startIcon,
        Integer endIcon,
        long color,
        List<StyledListGroupItemHolder> items,
        j_2 composer,
        int changed,
        int defaults
    );
}
