/*
 * Collects warnings, errors and axis configs during rendering; dispose invalidates each config,
 * joins the messages and logs the errors under one tag when there are any. The copy-on-write
 * collections let entries be added while dispose iterates over a snapshot.
 */
package chart.render2;

import util.ChartUtils;

import android.util.Log;

import app.chart.axis.AxisConfig;
import app.functional.Size;

import core.observable.Disposables;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class RenderSession extends Disposables
	{
		public final StringBuilder messageBuffer;
		public final CopyOnWriteArrayList<String> warnings;
		public final CopyOnWriteArrayList<String> errors;
		public final CopyOnWriteArraySet<AxisConfig> renderables;
		public Size mode;
		public final boolean debugEnabled;

		public RenderSession(final boolean debugEnabled)
			{
				this.messageBuffer = new StringBuilder();
				this.warnings = new CopyOnWriteArrayList<String>();
				this.errors = new CopyOnWriteArrayList<String>();
				this.renderables = new CopyOnWriteArraySet<AxisConfig>();
				this.mode = Size.ZERO;
				this.debugEnabled = debugEnabled;
			}

		/**
		 * Reuses messageBuffer after emptying it and ends every message with a newline, so
		 * ["a","b"] gives "a\nb\n" and an empty list gives an empty string.
		 */
		public final String joinMessages(final CopyOnWriteArrayList<String> messages)
			{
				final StringBuilder buffer = messageBuffer;
				buffer.setLength(0);
				for (int i = 0, z = messages.size(); i < z; i++)
					{
						String message = messages.get(i);
						buffer.append(message);
						buffer.append("\n");
					}
				return buffer.toString();
			}

		@Override
		public final void dispose()
			{
				for (AxisConfig renderable : renderables)
					{
						renderable.invalidate();
					}
				joinMessages(warnings);
				final String error = joinMessages(errors);
				if (!ChartUtils.isNullOrEmpty(error))
					Log.e("IxveVio Rendering Errors", error);
			}

		public final void addError(String message)
			{
				errors.add(message);
			}

		public final void addWarning(String message)
			{
				warnings.add(message);
			}

		public final void addRenderable(final AxisConfig renderable)
			{
				// Null is ignored, and the set keeps one entry per equal config.
				if (renderable != null)
					renderables.add(renderable);
			}

	}
