/*
 * Composite modifier that fans chart events out to a ChartModifierCollection of children: axis and
 * item changes go through ChartUtils helpers, annotation, render-holder and surface-update notices
 * go to the collection, and attach, apply and both touch methods loop over the children. The
 * collection starts empty, is attached to the root locator in setListener after the base class
 * binds the surface, and is detached in reset before the base class clears it.
 */
package app.chart.modifier;

import util.ChartUtils;
import app.chart.axis.AxisModel;
import app.chart.series.SeriesListenable;
import app.collection.observable.CollectionChangedEventArgs;
import app.services.ServiceLocator;
import annotation.AxisAnnotation;
import chart.render2.ObjectHolder;
import com.ixvevio.charting.model.ChartModifierCollection;
import java.util.Arrays;
import touch.SeriesData;
import theme.ChartTheme;
import messages.SurfaceResizedMessage;
import framework.ModifierContainer;

public final class ModifierGroup extends AbstractChartModifier implements
		ModifierContainer {

	public ChartModifierCollection modifiers;
	public String groupName = "";

	public ModifierGroup() {
		super();
		ModifierSurfaceListener[] none = {};
		ChartModifierCollection collection = new ChartModifierCollection(Arrays.asList(none));
		// modifiers is still null at this point, so the detach branch never runs and the empty
		// collection is stored.
		if (modifiers != collection) {
			if (modifiers != null) {
				modifiers.detach();
			}
			modifiers = collection;
			if (services.attached) {
				collection.attach(surface.getServices(), false);
			}
		}
	}

	@Override
	public void addSeries(CollectionChangedEventArgs<AxisModel> args) {
		ChartUtils.applyAxisAddition(modifiers, args);
	}

	@Override
	public void attach(SurfaceResizedMessage host) {
		for (ModifierSurfaceListener modifier : modifiers) {
			modifier.attach(host);
		}
	}

	@Override
	public void onRenderHolderChanged(ObjectHolder holder) {
		modifiers.onRenderHolderChanged(holder);
	}

	@Override
	public void addItems(CollectionChangedEventArgs<? extends SeriesListenable> args) {
		ChartUtils.applyItemsAddition(modifiers, args);
	}

	@Override
	public void removeItems(CollectionChangedEventArgs<? extends SeriesListenable> args) {
		ChartUtils.applyItemsRemoval(modifiers, args);
	}

	@Override
	public void removeSeries(CollectionChangedEventArgs<AxisModel> args) {
		ChartUtils.applyAxisRemoval(modifiers, args);
	}

	@Override
	public void onAnnotationsChanged(CollectionChangedEventArgs<AxisAnnotation> args) {
		modifiers.onAnnotationsChanged(args);
	}

	@Override
	public void onSurfaceUpdated() {
		modifiers.onSurfaceUpdated();
	}

	@Override
	public void reset() {
		// Detached only while still attached, and before super clears the surface and the
		// container.
		if (services.attached) {
			modifiers.detach();
		}
		super.reset();
	}

	@Override
	public void apply(ChartTheme theme) {
		// Runs from AbstractChartModifier.setListener, so children receive the theme before the
		// collection is attached there.
		for (ModifierSurfaceListener modifier : modifiers) {
			modifier.apply(theme);
		}
	}

	@Override
	public void handleTouch(SeriesData args) {
		// size is read once before the loop. With disabled A and B and enabled C, if A's call
		// leaves args.handled true, B is skipped and C still gets the touch.
		for (int i = 0, size = modifiers.size(); i < size; i++) {
			ModifierSurfaceListener child = modifiers.get(i);
			// Children that are not supported are skipped; the others get the touch unless another
			// modifier has handled it, those that are enabled (receive handled touches) even then.
			boolean valid = child.isModifierSupported() && (child.isEnabled() || !args.handled);
			if (valid) {
				child.handleTouch(args);
			}
		}
	}

	@Override
	public void onTouchEvent(SeriesData args) {
		for (int i = 0, size = modifiers.size(); i < size; i++) {
			ModifierSurfaceListener child = modifiers.get(i);
			// Same filter as handleTouch.
			boolean valid = child.isModifierSupported() && (child.isEnabled() || !args.handled);
			if (valid) {
				child.onTouchEvent(args);
			}
		}
	}

	@Override
	public void setListener(ServiceLocator rootChartSurface) {
		super.setListener(rootChartSurface);
		// Attached only after super has bound the surface and the services.
		if (services.attached) {
			modifiers.attach(rootChartSurface, false);
		}
	}

	@Override
	public void resetAll() {
		ChartUtils.resetAll(modifiers);
	}

	@Override
	public void update() {
		ChartUtils.updateAll(modifiers);
	}

	@Override
	public void refreshItems() {
		ChartUtils.refreshAll(modifiers);
	}

	@Override
	public String getGroupName() {
		return groupName;
	}
}
