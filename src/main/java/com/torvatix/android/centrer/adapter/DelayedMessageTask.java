/*
 * Waits about one second on its own thread. Then, only if MessageListAdapter2.enabled is set, it
 * posts message 2 with the position and view to the adapter's clickHandler, reached through
 * VoiceTouchListener2.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Message;
import android.view.View;

    final class DelayedMessageTask
  implements Runnable
{
	int waitCount;
  public final void run()
  {
    // 等待约一秒后再通知界面更新
    while (true)
    {
      // Trace: waitCount starts at 0, is raised to 1, one sleep follows, and the next pass sees 1
      // and exits; an interrupted sleep still ends after that pass.
      if (waitCount > 0)
      {
        // The flag is read only after the wait, so its value at that moment decides whether
        // anything is sent.
        if (MessageListAdapter2.enabled)
        {
          Message msg = new Message();
          msg.what = 2;
          msg.arg1 = position;
          msg.obj = this.view;
          outer.adapter.clickHandler.sendMessage(msg);
        }
        return;
      }
      this.waitCount += 1;
      try
      {
        Thread.sleep(1000L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
  }

	DelayedMessageTask(VoiceTouchListener2 listener, int position, View view)
      {
		  this.outer = listener;
        this.waitCount = 0;

		  this.position = position;
        this.view = view;
      }

	private final View view;
	private final int position;
	final VoiceTouchListener2 outer;
      }
