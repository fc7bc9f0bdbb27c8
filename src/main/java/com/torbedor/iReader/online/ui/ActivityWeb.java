/*
 * Full-screen web activity that hides the top tab and loads the intent's "url" extra, optionally
 * adding a download-management button to the title bar. When the "needStartBookShelf" extra is
 * true, gestures and setBackEnabled are disabled, and closing opens HomeActivity instead of
 * setting a result. Back is offered first to coverController, then to the web history, and only
 * then does the activity finish.
 */
package com.torbedor.iReader.online.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.fileDownload.DownloadReceiver;
import com.torbedor.iReader.home.HomeActivity;
import com.torbedor.iReader.tools.Util;

public class ActivityWeb extends ActivityOnline {
	
  private boolean openBookShelfOnExit;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
    Intent intent = getIntent();
    Bundle data = intent.getExtras();
    if (data != null) {
        openBookShelfOnExit = data.getBoolean("needStartBookShelf", false);
        if (openBookShelfOnExit) {
            setGuestureEnable(false);
        }
    }

    if (intent != null) {
      String url = intent.getStringExtra("url");
      boolean downloadManager = intent.getBooleanExtra("haveDownloadManager", false);
      if (downloadManager) {
         addDownloadButton();
      }
      // An empty or missing URL leaves the page unloaded.
      if (!TextUtils.isEmpty(url))
    	  loadUrlWithReset(url);
    }

  }

  private void initView() {
    hideTopTab();
  }

  private void addDownloadButton() {
    ImageView icon = new ImageView(getApplicationContext());
    icon.setImageResource(R.drawable.game_center__game_center_activity__title_bar_download_icon);

    // margin holds 50 dp converted to pixels and is used as the button width.
    int margin = Util.dipToPixel(getApplicationContext(), 50);
    LinearLayout view = new LinearLayout(getApplicationContext());
    view.setBackgroundResource(R.drawable.online_selector_back_bg);
    view.setOnClickListener(new ManageGamesClickListener(this));
    view.setGravity(Gravity.CENTER);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(margin, LinearLayout.LayoutParams.WRAP_CONTENT);  
    view.addView(icon, params);
    titleBar.addRightView(view);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override
  public void setBackEnabled(boolean enabled) {
      // Calls are ignored when closing leads to the bookshelf.
      if (!openBookShelfOnExit) {
          super.setBackEnabled(enabled);
      }
  }

  @Override
  public void onAttachedToWindow() {
	  super.onAttachedToWindow();
	  // The icon listener is attached only if the title bar is visible at attach time.
	  if (titleBar != null && titleBar.getVisibility() == View.VISIBLE) {
		  titleBar.setIconOnClickListener(new ActivityWebClickListener(this));
	  }
  }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		
		case KeyEvent.KEYCODE_BACK:
			handleBackPress();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	
	public void hideTitleIcon(){
		if (titleBar != null && titleBar.getVisibility() == View.VISIBLE) {
			titleBar.setVisibility(View.GONE);
		}
	}
	
	public WebView getContentWebView() {
		
		return (WebView)webView;
	}

    final void handleBackPress() {
        // A true return means coverController consumed the back press, and nothing else happens.
        if(coverController.handleBack()){
            return;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

  @Override
  public void finish() {
    // Detaches the download receiver from the web view before the activity closes.
    DownloadReceiver.getInstance().setWebView(null);
    if (openBookShelfOnExit) {
        startActivity(new Intent(this, HomeActivity.class));
    } else {
        // 0x6000 is the result code that ActivityReFee answers by calling clientWindowClose in its
        // page.
        setResult(0x6000);
    }
    super.finish();
    Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

}
