package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.read.Config.ConfigChanger;

class RestMinderClickListener implements View.OnClickListener
{
  final Activity_RestMinder activity;

  RestMinderClickListener(Activity_RestMinder paramActivity_RestMinder)
  {
    this.activity = paramActivity_RestMinder;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.activity.noCheckBox.isChecked())
    {
      ConfigChanger localConfigChanger = new ConfigChanger();
      localConfigChanger.setRestMindTime(0);
    }
    this.activity.finish();
  }
}
