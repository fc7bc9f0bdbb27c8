/*
 * Click handler for the rest reminder screen. When noCheckBox is ticked, it sets the rest-mind
 * time to 0 through a new ConfigChanger. It always finishes the activity afterwards.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.read.Config.ConfigChanger;

class RestMinderClickListener implements View.OnClickListener
{
  final Activity_RestMinder activity;

  RestMinderClickListener(Activity_RestMinder activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    if (this.activity.noCheckBox.isChecked())
    {
      ConfigChanger configChanger = new ConfigChanger();
      configChanger.setRestMindTime(0);
    }
    this.activity.finish();
  }
}
