/*
 * Text span that draws an arbitrary View inline. The view is wrapped in a FrameLayout with its
 * drawing cache on, and each getDrawable call measures that container at its natural size, lays it
 * out, and wraps the cached bitmap in a BitmapDrawable sized to match.
 */
package com.torvatix.android.centrer.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.FrameLayout;

public final class ViewDrawableSpan extends DynamicDrawableSpan
{
  private final Context context;
  private final Resources resources;
  private final FrameLayout container;
  /**
   * Size 0 with mode 0 is MeasureSpec.UNSPECIFIED, so the container takes whatever size its
   * content wants in both directions.
   */
  private static final int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, 0);

  public ViewDrawableSpan(Context paramContext, View paramView)
  {
    super();
    this.context = paramContext;
    this.resources = this.context.getResources();
    this.container = new FrameLayout(paramContext);
    this.container.addView(paramView);
    // getDrawingCache only builds a fresh bitmap when the cache is enabled, so this flag is what
    // makes getDrawable produce an image.
    this.container.setDrawingCacheEnabled(true);
  }

  public final Drawable getDrawable()
  {
	  
    this.container.measure(unspecifiedSpec, unspecifiedSpec);
    int width = this.container.getMeasuredWidth();
    int height = this.container.getMeasuredHeight();
    // The container must be laid out at its measured size before the cache is read, or it has no
    // size to draw into.
    this.container.layout(0, 0, width, height);
    Bitmap bitmap = this.container.getDrawingCache();
    BitmapDrawable localBitmapDrawable = new BitmapDrawable(this.resources, bitmap);
    // DynamicDrawableSpan sizes the span from these bounds, so the inline view takes the bitmap's
    // own width and height.
    localBitmapDrawable.setBounds(0, 0, localBitmapDrawable.getIntrinsicWidth(), localBitmapDrawable.getIntrinsicHeight());
    return localBitmapDrawable;
  }
}
