/*
 * Connects text-to-speech controller callbacks to the TXT reader. It saves the reading index, and
 * shows or hides the TTS window (900000004) as playback starts and stops. It also pushes the
 * remaining time into that window. The rest reminder timer is cancelled on init and pause and
 * scheduled again on exit.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.read.Tts.TtsController;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.WindowReadTTS;
import com.torbedor.iReader.ui.window.WindowUtil;

class TxtTtsListener implements TtsController.TtsListener
{
  final Activity_BookBrowser_TXT activity;

  TxtTtsListener(Activity_BookBrowser_TXT activity)
  {
    this.activity = activity;
  }

  @Override
  public void onIndexChanged(int index)
  {
    this.activity.configChanger.setTtsIndex(index);
  }

  @Override
  public void onPlayStarted()
  {
    // showTtsWindow is skipped while the TTS window is already showing, so repeated start
    // callbacks do not open it again.
    if ((!this.activity.mControl.isShowing(900000004)))
	  this.activity.showTtsWindow(1);
  }

  @Override
  public void onPlayStopped()
  {
	  // Only when the TTS window is showing are it and the ID_WINDOW_THREE window dismissed, and
	  // an event recorded through BEvent.
	  if((this.activity.mControl.isShowing(900000004))) {
		  this.activity.mControl.dissmiss(WindowUtil.ID_WINDOW_THREE);
		  this.activity.mControl.dissmiss(900000004);
		  BEvent.event("bkmu1305");
	  }
  }

  @Override
  public void onTimeRemaining(int minutes)
  {
    if (this.activity.mControl.isShowing(900000004))
    {
        AbsWindow window = this.activity.mControl.getWindow(900000004);
        // setTTSTimeout is called only when the window is a WindowReadTTS.
        if (window != null && window instanceof WindowReadTTS) {
        	WindowReadTTS w = (WindowReadTTS) window;
        	w.setTTSTimeout(minutes);
        }
	}
  }

  @Override
  public void onTtsExit()
  {
    this.activity.scheduleRestMindTimer();
    this.activity.dismissGuideInternal();
  }

  @Override
  public void onTtsPaused()
  {
    this.activity.cancelRestMindTimer();
  }

  @Override
  public void onInitSuccess()
  {
    // No rest reminder while the book is read aloud.
    this.activity.cancelRestMindTimer();
  }

  @Override
  public void onTtsModeChanged(int mode)
  {
    // The TTS window reads the mode from the config when it is next shown.
  }
}
