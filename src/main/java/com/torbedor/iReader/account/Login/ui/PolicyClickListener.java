/*
 * Click handler that opens ActivityPolicy from the host's LoginMailActivity, using the same
 * slide-left transition as the legal provision link.
 */
package com.torbedor.iReader.account.Login.ui;

import android.content.Intent;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.ui.ActivityPolicy;
import com.torbedor.iReader.tools.Util;

class PolicyClickListener implements View.OnClickListener {

    final LoginMailBaseFragment fragment;

    PolicyClickListener(LoginMailBaseFragment host) {
        this.fragment = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, ActivityPolicy.class);
        fragment.startActivity(intent);
        Util.overridePendingTransition(fragment.activity, R.anim.push_left_in, R.anim.push_left_out);
    }
}
