package app.chart.modifier;

import app.chart.series.SeriesListenable;
import app.chart.view.ModifierSurface;
import app.chart.view.SelectableSurface;
import app.collection.observable.CollectionChangedEventArgs;
import app.services.ServiceLocator;
import theme.ThemeRegistry;
import chart.layout.LayoutTarget;

/**
 * Registers itself as the lifecycle service in an instance initializer, so the registration exists
 * before any subclass constructor body runs.
 */
public abstract class BaseModifier extends BaseChartModifier implements ModifierLifecycle {
    //region Constructor
    {
        services.register(ModifierLifecycle.class, this);
    }
    //endregion

    //region Public properties
    public SelectableSurface surface;
    //endregion

    //region Overrides
    @Override
    public void reset() {
        // Clearing the surface makes getModifierSurface and surface-based calls unusable until
        // setListener attaches again.
        surface = null;
        services.reset();
    }

    @Override
    public void setListener(ServiceLocator locator) {
        services.setListener(locator);
        // The surface comes from the locator, so setListener fails if no SelectableSurface is
        // registered there.
        surface = locator.getService(SelectableSurface.class);
        ThemeRegistry.register(surface.getTheme());
    }

    @Override
    public final void addItems(CollectionChangedEventArgs<? extends SeriesListenable> args) {
    }

    @Override
    public final void onShow() {

    }

    @Override
    public final void onHide() {

    }

    @Override
    public final void refresh() {

    }

    @Override
    public final void onLayoutChanged() {

    }

    @Override
    public final void attach(LayoutTarget target) {

    }

    @Override
    public final void removeItems(CollectionChangedEventArgs<? extends SeriesListenable> args) {

    }

    @Override
    public final ModifierSurface getModifierSurface() {
        // Returns null whenever the services report modifiers as unsupported, so callers must
        // handle a null surface.
        return services.modifierSupported ? surface.getModifierSurface() : null;
    }
    //endregion
}
