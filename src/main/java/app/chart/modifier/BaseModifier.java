/*
 * Common base for chart modifiers. It registers itself as the ModifierLifecycle service, takes the
 * SelectableSurface from the locator in setListener, applies the surface's registered theme, and
 * clears the surface again in reset. The seven collection and lifecycle callbacks declared here
 * are final with empty bodies, so subclasses cannot hook them.
 */
package app.chart.modifier;

import android.content.Context;

import app.chart.series.SeriesListenable;
import app.chart.view.ModifierSurface;
import app.chart.view.SelectableSurface;
import app.collection.observable.CollectionChangedEventArgs;
import app.services.ServiceLocator;
import theme.ChartTheme;
import theme.ThemeRegistry;
import messages.SurfaceResizedMessage;

public abstract class BaseModifier extends BaseChartModifier implements ModifierLifecycle {
    //region Constructor
    {
        // The instance initializer runs for every instance before any constructor body, so the
        // registration is in place from construction on.
        services.registerService(ModifierLifecycle.class, this);
    }
    //endregion

    //region Public properties
    public SelectableSurface surface;
    //endregion

    //region Overrides
    @Override
    public void reset() {
        surface = null;
        services.reset();
    }

    @Override
    public void setListener(ServiceLocator locator) {
        services.setListener(locator);
        surface = locator.getService(SelectableSurface.class);
        // If the surface's theme has no entry in ThemeRegistry, the lookup yields null and no
        // theme is applied; otherwise apply runs once per setListener call.
        ChartTheme theme = ThemeRegistry.getTheme(surface.getTheme());
        if (theme != null) apply(theme);
    }

    @Override
    public final void addItems(CollectionChangedEventArgs<? extends SeriesListenable> args) {
    }

    @Override
    public final void onActivated() {

    }

    @Override
    public final void onDeactivated() {

    }

    @Override
    public final void refreshItems() {

    }

    @Override
    public final void onSuspended() {

    }

    @Override
    public final void attach(SurfaceResizedMessage message) {

    }

    @Override
    public final void removeItems(CollectionChangedEventArgs<? extends SeriesListenable> args) {

    }

    @Override
    public final ModifierSurface getModifierSurface() {
        // Returns null whenever the modifier is not attached to a surface, so callers must
        // handle a null surface.
        return services.attached ? surface.getModifierSurface() : null;
    }

    /** The surface's context while attached, else null. */
    @Override
    public final Context getContext() {
        return services.attached ? surface.getContext() : null;
    }
    //endregion
}
