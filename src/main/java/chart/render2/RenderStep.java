/*
 * A single action with no arguments or result, run through execute.
 */
package chart.render2;

public interface RenderStep
	{
		void execute();
	}
