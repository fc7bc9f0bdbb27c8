/*
 * Second entry point to the book list creation screen. It follows the same flow as
 * CreateBookListClickListener (set flag, launch in create mode 0, left-slide transition), except
 * that its bklistCreate event carries tg=0 so the two buttons can be told apart.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

import java.util.HashMap;

/**
 * Another click listener for creating a new book list
 */
class CreateBookListOtherClickListener implements View.OnClickListener {
    
    final ActivityMyBookList activity;
    
    CreateBookListOtherClickListener(ActivityMyBookList activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // The flag is set on the shared activity before the creation screen is launched.
        activity.createPending = true;
        
        Intent intent = new Intent(activity, ActivityBookListCreater.class);
        intent.putExtra("CreateType", 0);
        activity.startActivity(intent);
        
        // Apply slide animation
        Activity currentActivity = APP.getCurrActivity();
        int animRes = R.anim.push_left_in;
        int animRes2 = R.anim.push_left_out;
        Util.overridePendingTransition(currentActivity, animRes, animRes2);
        
        // Track event
        HashMap<String, String> eventParams = new HashMap<String, String>();
        // This value is the only difference from the other create listener, so the two must stay
        // distinct.
        eventParams.put("tg", "0");
        BEvent.event("bklistCreate", eventParams);
    }
}
