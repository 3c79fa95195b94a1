/*
 * Animation step that moves a PhotosImageView vertically at constant speed and reposts itself
 * until 200 ms have passed since startTime.
 */
package com.torvatix.android.centrer.views;

final class ScrollAnimator
  implements Runnable
{
  final PhotosImageView view;
  private final float duration = 200.0F;
  private final long startTime;
  private final float speed;

  ScrollAnimator(PhotosImageView paramPhotosImageView, long paramLong, float paramFloat)
  {
    this.view = paramPhotosImageView;
    this.startTime = paramLong;
    this.speed = paramFloat;
  }

  public final void run()
  {
    long currentTime = System.currentTimeMillis();
    float durationTime = Math.min(duration, currentTime - startTime);
    // flingVelocity holds the total applied so far, so only the difference moves; e.g. speed 0.5
    // at 120 ms totals 60, and after 40 the step is 20.
    view.translate(0.0F, speed * durationTime - view.flingVelocity);
    view.flingVelocity = (speed * durationTime);
    if (durationTime < duration)
      view.handler.post(this);
  }
  
}
