/*
 * Opens the book list creation screen in create mode 0 with a left-slide transition. It then logs
 * a bklistCreate event tagged tg=1, which tells this entry point apart from the one tagged 0.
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
 * Click listener for creating a new book list
 */
class CreateBookListClickListener implements View.OnClickListener {
    
    final ActivityMyBookList activity;
    
    CreateBookListClickListener(ActivityMyBookList activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // Marks on the shared activity that a create flow was started; the flag is set before the
        // new screen launches.
        activity.createPending = true;
        
        Intent intent = new Intent(activity, ActivityBookListCreater.class);
        intent.putExtra("CreateType", 0);
        activity.startActivity(intent);
        
        // Apply slide animation
        Activity currentActivity = APP.getCurrActivity();
        int animRes = R.anim.push_left_in;
        int animRes2 = R.anim.push_left_out;
        // Comes after startActivity so the transition applies to the launch just made; it is
        // applied to APP.getCurrActivity().
        Util.overridePendingTransition(currentActivity, animRes, animRes2);
        
        // Track event
        HashMap<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("tg", "1");
        BEvent.event("bklistCreate", eventParams);
    }
}
