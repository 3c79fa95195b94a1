/*
 * Runnable that applies a stored frame to the view of a BoundsRestoreTask; the array needs four
 * non-null values, read in View.layout order as left, top, right, bottom.
 */
package com.torvatix.android.centrer.views;

final class FrameUpdater
  implements Runnable
{
  private final Integer[] frame;
  final BoundsRestoreTask target;

  FrameUpdater(BoundsRestoreTask paramBoundsRestoreTask, Integer[] paramArrayOfInteger)
  {
    this.target = paramBoundsRestoreTask;
    this.frame = paramArrayOfInteger;
  }

  public final void run()
  {
    this.target.view.layout(this.frame[0].intValue(), this.frame[1].intValue(), this.frame[2].intValue(), this.frame[3].intValue());
  }
}
