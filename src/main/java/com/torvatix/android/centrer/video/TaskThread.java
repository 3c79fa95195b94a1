/*
 * Runs DownloadManager's monitorTask routine on its own thread for the manager given at
 * construction.
 */
package com.torvatix.android.centrer.video;

final class TaskThread extends Thread
{
  final DownloadManager owner;

  TaskThread(DownloadManager parent)
  {
    this.owner = parent;
  }

  @Override
  public final void run()
  {
	  DownloadManager.monitorTask(this.owner);
  }
}
