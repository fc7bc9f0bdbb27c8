package com.torbedor.iReader.ui.extension.view.listener;

import android.view.View;

import app.bookmodel.TextLayout;

/** Told which item of a module row (edit bars, bottom action rows) was tapped. */
public interface ModuleListener {
    void onModuleClick(View v, TextLayout item);
}
