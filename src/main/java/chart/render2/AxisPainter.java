/*
 * Draws in four fixed passes keyed 0 to 3, each a list of callbacks run with the same surface and
 * render context. draw runs pass 0 through pass 3 in that order, and each pass runs its steps in
 * insertion order. dispose empties every pass's steps but keeps the passes, so they can be filled
 * again.
 */
package chart.render2;

import android.util.SparseArray;

import app.functional.BiCallback;
import chart.render.RenderContext;
import chart.render.RenderSurface;
import chart.render.Renderable;

import core.observable.Disposables;

import java.util.ArrayList;

public final class AxisPainter extends Disposables implements Renderable
	{
		public final SparseArray<RenderPass> passes;

		public AxisPainter()
			{
				this.passes = new SparseArray<RenderPass>();
				this.passes.put(0, new RenderPass());
				this.passes.put(1, new RenderPass());
				this.passes.put(2, new RenderPass());
				this.passes.put(3, new RenderPass());
			}

		@Override
		public final void dispose()
			{
				final SparseArray<RenderPass> passes = this.passes;
				for (int i = 0, count = passes.size(); i < count; i++)
					{
						final RenderPass pass = passes.valueAt(i);
						pass.dispose();
					}
			}

		@Override
		public final void draw(final RenderSurface surface, final RenderContext drawingState)
			{
				final SparseArray<RenderPass> passes = this.passes;
				// Passes are read by fixed key; the constructor creates all four, so get finds
				// each one.
				passes.get(0).draw(surface, drawingState);
				passes.get(1).draw(surface, drawingState);
				passes.get(2).draw(surface, drawingState);
				passes.get(3).draw(surface, drawingState);
			}

		public static final class RenderPass extends Disposables implements Renderable
			{
				public final ArrayList<BiCallback<RenderSurface, RenderContext>> steps;

				public RenderPass()
					{
						this.steps = new ArrayList<BiCallback<RenderSurface, RenderContext>>();
					}

				@Override
				public final void dispose()
					{
						// Only the step list is emptied; the steps themselves are not disposed.
						this.steps.clear();
					}

				@Override
				public final void draw(final RenderSurface surface, final RenderContext drawingState)
					{
						final ArrayList<BiCallback<RenderSurface, RenderContext>> steps = this.steps;
						for (int i = 0, z = steps.size(); i < z; i++)
							{
								final BiCallback<RenderSurface, RenderContext> step = steps.get(i);
								step.handle(surface, drawingState);
							}
					}
			}
	}
