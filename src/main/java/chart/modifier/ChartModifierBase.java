/*
 * Shows tooltips for chart series while the user drags across the chart. Each start or move of a
 * drag hit-tests every series view in seriesGroups at the touch point. Views that are hit or
 * selected get the nested TooltipLayout as observer, and all other views are detached and cleared;
 * the end of a drag clears every view. TooltipPositioner writes each hit point into the anchors of
 * a tooltip view's layout params. TooltipLayout then offsets each tooltip from its anchor, sorts
 * the rects along one axis and shifts them so they don't overlap, using verticalLayout, which is
 * set on each hit test, to pick that axis.
 */
package chart.modifier;

import util.ChartUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.chart.axis.AxisModel;
import app.chart.modifier.ModifierSurfaceListener;
import app.chart.modifier.PaintModifier;
import app.chart.series.ChartSeriesModel;
import app.collection.observable.ObservableList;
import app.collection.observable.SeriesCollectionView;
import app.functional.BiCallback;
import app.layout.ManagedLayout;
import app.layout.OrderedLayout.OrderedLayoutParams;
import app.services.ServiceLocator;
import chart.hittest.HitTestResult;
import lock.RenderLock;
import chart.view.ChartSeriesView;
import theme.ChartTheme;

import com.ixvevio.core.model.IntegerValues;

import java.util.ArrayList;

public class ChartModifierBase extends BaseSeriesModifier
	{
		/**
		 * Groups of series views, each bound to this modifier's series by updateSeries and walked
		 * in order by hit testing, theming, reset and tooltip drawing.
		 */
		public final ObservableList<SeriesDragState> seriesGroups;
		/**
		 * Full-size params, so the tooltip layout added in setListener covers the whole modifier
		 * surface.
		 */
		public final OrderedLayoutParams layoutParams;
		/**
		 * One shared callback handed to each hit view so it can move that view's tooltip to the
		 * hit point.
		 */
		public final TooltipPositioner positioner;
		/**
		 * One result object reused for every series view; each applyTransformation overwrites it
		 * before its flags are read.
		 */
		public final HitTestResult hitTestInfo;
		public TooltipLayout tooltipLayout;
		/**
		 * True when the animated X axis exists and shows labels; tooltips then stack vertically,
		 * otherwise horizontally.
		 */
		public boolean verticalLayout;

		public ChartModifierBase()
			{
				super(PaintModifier.class);
				this.seriesGroups = new ObservableList<SeriesDragState>();
				this.layoutParams = new OrderedLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				this.positioner = new TooltipPositioner();
				this.hitTestInfo = new HitTestResult();
			}

		/**
		 * Removes the tooltip layout from the modifier surface and drops it, so resetState skips
		 * its invalidation until setListener creates a new one.
		 */
		@Override
		public void reset()
			{
				((ModifierSurfaceListener) this.target).getModifierSurface().detachView(this.tooltipLayout);
				super.reset();
				this.tooltipLayout = null;
			}

		/**
		 * Creates a fresh tooltip layout after the base call and adds it to the modifier surface;
		 * reset removes it again.
		 */
		@Override
		public void setListener(final ServiceLocator locator)
			{
				super.setListener(locator);
				final Context context = this.chartSurface.getContext();
				this.tooltipLayout = new TooltipLayout(context, this);
				this.chartSurface.getModifierSurface().addChild(this.tooltipLayout, this.layoutParams);
			}

		/**
		 * Stops every series view from feeding the tooltip layout and clears its hit state; the
		 * null check covers calls made after reset.
		 */
		public void resetState()
			{
				final ObservableList<SeriesDragState> statesList = this.seriesGroups;
				for (SeriesDragState state : statesList)
					{
						final TooltipLayout layout = this.tooltipLayout;
						final ArrayList<ChartSeriesView> seriesViews = state.series;
						for (ChartSeriesView view : seriesViews)
							{
								view.removeObserver(layout);
								view.clear();
							}
					}
				if (this.tooltipLayout != null)
					this.tooltipLayout.invalidate();
			}

		/**
		 * Passes the theme to every group in list order.
		 */
		@Override
		public final void apply(final ChartTheme theme)
			{
				final ObservableList<SeriesDragState> statesList = this.seriesGroups;
				for (SeriesDragState state : statesList)
					{
						state.apply(theme);
					}
			}

		/**
		 * Hit-tests every series view at the point, and does nothing while the modifier is
		 * detached or disabled.
		 */
		public final void drawSeriesAt(final PointF point)
			{
				if (this.childServices.attached && this.enabled)
					{
						final ObservableList<SeriesDragState> statesList = this.seriesGroups;
						final AxisModel axisLabels = ((ModifierSurfaceListener) this.target).getAnimatedXAxis();
						this.verticalLayout = ((axisLabels != null) && axisLabels.isLabelsVisible());
						for (SeriesDragState state : statesList)
							{
								final float pointX = point.x;
								final float pointY = point.y;
								final HitTestResult hitTest = hitTestInfo;
								final ArrayList<ChartSeriesView> seriesViews = state.series;
								for (ChartSeriesView view : seriesViews)
									{
										final ChartSeriesModel chartSeries = view.getRenderableSeries();
										// Series that fail isHitTestable skip the locks and go
										// straight to the detach-and-clear steps below.
										if (isHitTestable(chartSeries))
											{
												final RenderLock styleLock = chartSeries.getLineStyle();
												final RenderLock animationLock = chartSeries.getAnimation();
												// Both read locks are held during the transformation
												// so the line style and animation can't change mid
												// hit test; the finally block releases them in
												// reverse order.
												styleLock.readLock();
												animationLock.readLock();
												try
													{
														chartSeries.applyTransformation(hitTest, pointX, pointY);
														// A view counts as hit only when the result wasn't
														// cleared and it is either a hit or selected.
														final boolean hitTestable = (!hitTest.cleared && (hitTest.hit || hitTest.selected));
														if (hitTestable)
															{
																view.updateResult(hitTest, false);
																view.addObserver(tooltipLayout);
																view.getHitPoint(positioner, state.tempPoint);
																// Skips the detach-and-clear below for this view;
																// the finally block still releases both locks.
																continue;
															}
													}
												finally
													{
														animationLock.readUnlock();
														styleLock.readUnlock();
													}
											}
										// Reached by views that aren't hit-testable or weren't
										// hit: they stop feeding the tooltip layout and lose their
										// old hit state.
										view.removeObserver(tooltipLayout);
										view.clear();
									}
							}
						// Redraws the tooltips once, after every group has been processed.
						this.tooltipLayout.invalidate();
					}
			}

		/**
		 * Rebinds each group's view collection to this modifier's current series list.
		 */
		@Override
		public final void updateSeries()
			{
				final ObservableList<ChartSeriesModel> chartSeries = this.series;
				final ObservableList<SeriesDragState> statesList = this.seriesGroups;
				for (SeriesDragState state : statesList)
					{
						final SeriesCollectionView<ChartSeriesView, ChartSeriesModel> seriesList = state.series;
						seriesList.setCollection(chartSeries);
					}
			}

		/**
		 * Start and move both record the point and hit-test at it; end records the point and
		 * clears all tooltips.
		 */
		@Override
		public void startDrag(final PointF point, final boolean isMouse)
			{
				this.touchPoint.set(point);
				drawSeriesAt(point);
			}

		@Override
		public void endDrag(final PointF point, final boolean isMouse)
			{
				this.touchPoint.set(point);
				resetState();
			}

		@Override
		public void moveDrag(final PointF point, final boolean isMouse)
			{
				this.touchPoint.set(point);
				drawSeriesAt(point);
			}

		/**
		 * Moves a tooltip view to a hit point by writing the point into its layout params'
		 * anchors, truncated to whole pixels, so 12.7 becomes 12.
		 */
		public static final class TooltipPositioner implements BiCallback
			{
				@Override
				public final void handle(final Object argument1, final Object argument2)
					{
						final View view = (View) argument1;
						final PointF location = (PointF) argument2;
						final ViewGroup.LayoutParams viewParams = view.getLayoutParams();
						final OrderedLayoutParams orderedParams = (OrderedLayoutParams) ChartUtils.asInstanceOrNull(OrderedLayoutParams.class, viewParams);
						// Views without ordered params get new TooltipLayoutParams, and
						// setLayoutParams requests a layout by itself; the else branch changes the
						// params in place, so it must request layout and a redraw explicitly.
						if (orderedParams == null)
							{
								final TooltipLayoutParams newParams = new TooltipLayoutParams();
								newParams.setHorizontalAnchor((int) location.x);
								newParams.setVerticalAnchor((int) location.y);
								view.setLayoutParams(newParams);
							}
						else
							{
								orderedParams.setHorizontalAnchor((int) location.x);
								orderedParams.setVerticalAnchor((int) location.y);
								view.requestLayout();
								view.invalidate();
							}
					}
			}

		/**
		 * Holds the tooltip views above the chart, draws selected series views in onDraw and
		 * places its children so their rects don't overlap.
		 */
		@SuppressLint("ViewConstructor")
		public static final class TooltipLayout extends ManagedLayout
			{
				public final ChartModifierBase owner;
				/**
				 * Kept parallel to rects: entry i names the child whose rect is rects.get(i).
				 */
				public final IntegerValues orderIndices;
				/**
				 * Rects recorded during one layout pass, sorted by top or left; they are the
				 * children's own params rects, so shifting them moves the children.
				 */
				public final ArrayList<Rect> rects;

				public TooltipLayout(final Context context, final ChartModifierBase owner)
					{
						super(context);
						this.owner = owner;
						this.orderIndices = new IntegerValues();
						this.rects = new ArrayList<Rect>();
						// A ViewGroup skips onDraw unless this flag is cleared.
						setWillNotDraw(false);
					}

				@Override
				public final ViewGroup.LayoutParams generateDefaultLayoutParams()
					{
						return new TooltipLayoutParams();
					}

				@Override
				public final ViewGroup.LayoutParams generateLayoutParams(final AttributeSet attributes)
					{
						return new TooltipLayoutParams(getContext(), attributes);
					}

				@Override
				public final ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams attributes)
					{
						return new TooltipLayoutParams(attributes);
					}

				@Override
				public final boolean checkLayoutParams(final ViewGroup.LayoutParams layoutParams)
					{
						// Only TooltipLayoutParams pass, so any other params are converted through
						// generateLayoutParams and every child carries a rect.
						return (layoutParams instanceof TooltipLayoutParams);
					}

				@Override
				public final void onDraw(final Canvas canvas)
					{
						super.onDraw(canvas);

						final ChartModifierBase owner = this.owner;
						// Draws nothing while the owner is detached.
						if (!owner.childServices.attached)
							return;

						final ObservableList<SeriesDragState> statesList = owner.seriesGroups;
						for (SeriesDragState state : statesList)
							{
								final ArrayList<ChartSeriesView> seriesViews = state.series;
								for (int i = 0, scount = seriesViews.size(); i < scount; i++)
									{
										final ChartSeriesView seriesView = seriesViews.get(i);
										// Only series views whose info is marked selected are
										// drawn.
										if (seriesView.getSeriesInfo().selected)
											seriesView.draw(canvas);
									}
							}
					}

				// Places the collected tooltip rects so that they don't overlap, then clears them
				@Override
				public final void onLayout(final boolean changed, final int l, final int t, final int r, final int b)
					{
						final ArrayList<Rect> rects = this.rects;
						// The base layout calls layoutChild for each child, filling rects and
						// orderIndices before they are arranged below.
						super.onLayout(changed, l, t, r, b);
						final IntegerValues indices = this.orderIndices;
						final int indexCount = indices.size();
						if (indexCount > 0)
							{
								try
									{
										if (owner.verticalLayout)
											arrangeVertical(indices, rects, indexCount);
										else
											arrangeHorizontal(indices, rects, indexCount);
									}
								finally
									{
										// Clearing in finally lets the next pass start with empty
										// lists even if arranging throws.
										indices.clear();
										rects.clear();
									}
							}
					}

				/**
				 * Two passes over rects sorted by top. Bottom-up, each rect is pushed up to end
				 * above the next one and inside the height; top-down, each is pushed below the
				 * previous one and below 0, then laid out, so the top pass wins when they don't
				 * all fit. Example, height 100, A 40–70, B 50–80: the first pass keeps B and moves
				 * A to 20–50, and the second keeps both.
				 */
				public final void arrangeVertical(final IntegerValues indices, final ArrayList<Rect> rects, final int indexCount)
					{
						final int parentHeight = getHeight();
						for (int i = indexCount - 1, y = parentHeight; i >= 0; i--)
							{
								final Rect rect = rects.get(i);
								final int bottom = rect.bottom;
								if (bottom > y)
									{
										final int delta = (y - bottom);
										rect.top += delta;
										rect.bottom = bottom + delta;
									}
								y = rect.top;
							}

						for (int i = 0, y = 0; i < indexCount; i++)
							{
								// orderIndices says which child owns this sorted rect.
								final int index = indices.get(i);
								final Rect rect = rects.get(i);
								final int top = rect.top;
								if (top < y)
									{
										final int delta = (y - top);
										rect.top = top + delta;
										rect.bottom += delta;
									}
								final View view = getChildAt(index);
								view.layout(rect.left, rect.top, rect.right, rect.bottom);
								y = rect.bottom;
							}
					}

				/**
				 * Same two passes as arrangeVertical along x, with rects sorted by left:
				 * right-to-left they are pushed left to fit the width, then left-to-right pushed
				 * past the previous one and laid out.
				 */
				public final void arrangeHorizontal(final IntegerValues indices, final ArrayList<Rect> rects, final int indexCount)
					{
						final int parentWidth = getWidth();
						for (int i = indexCount - 1, x = parentWidth; i >= 0; i--)
							{
								final Rect rect = rects.get(i);
								final int right = rect.right;
								if (right > x)
									{
										final int delta = (x - right);
										rect.left += delta;
										rect.right = right + delta;
									}
								x = rect.left;
							}

						for (int i = 0, x = 0; i < indexCount; i++)
							{
								final int index = indices.get(i);
								final Rect rect = rects.get(i);
								final int left = rect.left;
								if (left < x)
									{
										final int delta = (x - left);
										rect.left = left + delta;
										rect.right += delta;
									}
								final View view = getChildAt(index);
								view.layout(rect.left, rect.top, rect.right, rect.bottom);
								x = rect.right;
							}
					}

				/**
				 * The background setters do nothing, so the layout never gets a background of its
				 * own.
				 */
				@Override
				public void setBackgroundResource(int resid)
					{
						;
					}

				@Override
				public void setBackgroundColor(int color)
					{
						;
					}

				@Override
				public void setBackground(Drawable background)
					{
						;
					}

				// Offsets the child from the anchor point, flipping it to the other side when it
				// would leave the layout, and records its rect in sorted order
				@Override
				public final void layoutChild(final View view, final int l, final int t, final int r, final int b)
					{
						final int w = view.getMeasuredWidth();
						final int h = view.getMeasuredHeight();
						// Example, pad 6, width 100, a child 30 wide with l 80 and r 110: l0 86
						// and r0 116 overflow, so both move left by 42 to 44–74, leaving the
						// tooltip 6 pixels left of the anchor; a negative left is then shifted
						// back to 0.
						final int pad = 6;
						int l0 = (int) (l + pad);
						int t0 = (int) (t + pad);
						int r0 = (int) (r + pad);
						int b0 = (int) (b + pad);
						final int pw = getWidth();
						if (r0 > pw)
							{
								l0 -= (w + (2 * pad));
								r0 -= (w + (2 * pad));
							}
						if (l0 < 0)
							{
								final int delta = -l0;
								l0 += delta;
								r0 += delta;
							}
						final int pb = getHeight();
						// Same flip above the anchor when the bottom overflows, followed by a
						// shift down to the top edge.
						if (b0 > pb)
							{
								t0 -= (h + (2 * pad));
								b0 -= (h + (2 * pad));
							}
						if (t0 < 0)
							{
								final int delta = -t0;
								t0 += delta;
								b0 += delta;
							}
						// The cast relies on checkLayoutParams, which admits only
						// TooltipLayoutParams.
						final TooltipLayoutParams params = (TooltipLayoutParams) view.getLayoutParams();
						params.rect.set(l0, t0, r0, b0);
						final ArrayList<Rect> rects = this.rects;
						final int rCount = rects.size();
						// Inserts before the first rect with a larger top or left, so rects stay
						// sorted and equal values keep arrival order; a value below the first goes
						// to the front and one with nothing larger goes to the end.
						if (rCount > 0)
							{
								if (owner.verticalLayout)
									{
										final int justify = params.rect.top;
										if (justify >= rects.get(0).top)
											{
												for (int i = 0; i < rCount; i++)
													if (justify < rects.get(i).top)
														{
															insertRect(i, params.rect);
															return;
														}
												insertRect(rCount, params.rect);
											}
										else
											{
												insertRect(0, params.rect);
											}
									}
								else
									{
										final int justify = params.rect.left;
										if (justify >= rects.get(0).left)
											{
												for (int i = 0; i < rCount; i++)
													if (justify < rects.get(i).left)
														{
															insertRect(i, params.rect);
															return;
														}
												insertRect(rCount, params.rect);
											}
										else
											{
												insertRect(0, params.rect);
											}
									}
							}
						else
							{
								insertRect(0, params.rect);
							}
					}

				/**
				 * Inserts the rect, and at the same position the count of entries recorded so far,
				 * which is this call's position in the layout pass and is what the arrange methods
				 * pass to getChildAt.
				 */
				public final void insertRect(final int index, final Rect rect)
					{
						this.rects.add(index, rect);
						final IntegerValues indices = this.orderIndices;
						indices.add(index, indices.size());
					}

			}

		public static final class TooltipLayoutParams extends OrderedLayoutParams
			{
				/**
				 * Placement computed by layoutChild and shifted by the arrange methods.
				 */
				public final Rect rect;

				/**
				 * Defaults to wrapping content.
				 */
				public TooltipLayoutParams()
					{
						super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						this.rect = new Rect();
					}

				public TooltipLayoutParams(Context c, AttributeSet attrs)
					{
						super(c, attrs);
						this.rect = new Rect();
					}

				public TooltipLayoutParams(ViewGroup.LayoutParams layoutParams)
					{
						super(layoutParams);
						this.rect = new Rect();
					}

			}

	}
