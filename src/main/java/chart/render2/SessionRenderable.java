/*
 * Paints with a render context while reporting into a render session.
 */
package chart.render2;

import chart.render.RenderContext;

public interface SessionRenderable
	{
		void paint(final RenderContext context, final RenderSession session);
	}
