/*
 * Drop-down list of MenuItem rows in a scroll view, positioned by setMargin, setWidth, setHeight
 * and setGravity. build inflates one row per item, gives some rows a content description chosen by
 * item id, and gives every text view the shared click listener with its MenuItem as the tag. The
 * gravity value decides whether the list hangs upward from topMargin or sits a fixed distance from
 * the top.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.guide.GuideUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;

import java.util.ArrayList;

public class WindowListSite
  extends AbsWindow
{
  ListenerSite listener;
  private ArrayList<MenuItem> items;
  private int leftMargin;
  private ScrollView scrollView;
  private int topMargin;
  private int width;
  private int height;
  private float textSize = 0.0F;
  private boolean usePopItem = false;
  private int gravity = 48;
  private int bodyBackground;
  private View.OnClickListener itemClickListener = new SiteItemClickListener(this);

  public WindowListSite(Context context)
  {
    super(context);
  }

  public WindowListSite(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public WindowListSite(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public void setMargin(int leftMargin, int topMargin)
  {
    this.leftMargin = leftMargin;
    this.topMargin = topMargin;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  /**
   * The value is only stored for build and the animations; the superclass setGravity is not
   * called.
   */
  @Override
  public void setGravity(int g) {
    this.gravity = g;
  }

  public void setItems(ArrayList<MenuItem> items) {
    this.items = items;
  }

  public void setBackgroundBody(int background) {
    this.bodyBackground = background;
  }

  public void setUsePopItem1(boolean usePopItem) {
    this.usePopItem = usePopItem;
  }

  public void setTextSize(float textSize) {
    this.textSize = textSize;
  }

  @Override
  public void build(int name) {
    enableAnimation();
    super.build(name);
    this.scrollView = ((ScrollView)this.mInflater.inflate(R.layout.read_class2, null));
    
    this.scrollView.setBackgroundColor(getResources().getColor(R.color.read_head_more_menu_bg));
    LinearLayout body = (LinearLayout)this.scrollView.findViewById(R.id.class_body);
    // Each row is full width and 48 dp tall.
    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dipToPixel(IreaderApplication.getInstance(), 48));
    lp1.gravity = Gravity.CENTER;
    int count = this.items == null ? 0 : this.items.size();
    // usePopItem switches to the alternative row layout. In that layout the divider on the last
    // row is also hidden.
    int rid = this.usePopItem ? R.layout.pop_check_item1 : R.layout.pop_check_item;

    for (int i = 0; i < count; i++) {
      MenuItem item = this.items.get(i);
      LinearLayout itemLayout = (LinearLayout)this.mInflater
        .inflate(rid, null);

      TextView tview = (TextView)itemLayout.findViewById(R.id.item_name);
      switch (item.mId)
      {
      case 20:
        Util.setContentDesc(itemLayout, "search_button");
        break;
      case 19:
        Util.setContentDesc(itemLayout, "share_button");
        break;
      case 21:
        Util.setContentDesc(itemLayout, "add_bookmark_btn");
        break;
      case 32:
        Util.setContentDesc(itemLayout, "delete_bookmark_btn");
      }

      tview.setText(item.mName);
      // A size of zero or less keeps the layout's own size. Otherwise the size is applied with
      // unit TypedValue.COMPLEX_UNIT_PX, so it must be given in pixels.
      if (textSize > 0.0F) {
        tview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      }
      tview.setTag(item);
      tview.setEnabled(item.mEnable);
      tview.setOnClickListener(this.itemClickListener);
      if ((this.usePopItem) && (i == count - 1))
      {
        itemLayout.findViewById(R.id.item_split).setVisibility(View.GONE);
      }
      // The "read_more_redpoint" flag is set at most once. This happens only for item id 25 in the
      // non-pop layout, only while the flag is still false, and only when GuideUtil.isGuideEnabled() returns
      // true.
      if ((!this.usePopItem) && (item.mId == 25) && 
        (!SPHelperTemp.getInstance().getBoolean("read_more_redpoint", false))) {
        if (GuideUtil.isGuideEnabled()) {
          SPHelperTemp.getInstance().setBoolean("read_more_redpoint", true);
        }
      }
      body.addView(itemLayout, lp1);
    }

    // A height of 0 becomes -2, wrap content, so the list takes its natural height.
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.width, this.height == 0 ? -2 : this.height);

    lp.leftMargin = this.leftMargin;
    // For gravity 80 the list is measured without constraints and lifted by its own height, so its
    // bottom edge lands on topMargin: a topMargin of 900 and a measured height of 300 give a top
    // margin of 600. Any other gravity, including the default 48, ignores topMargin and uses a
    // fixed 30 dp.
    if (this.gravity == 80) {
      this.scrollView.measure(0, 0);
      lp.topMargin = (this.topMargin - this.scrollView.getMeasuredHeight());
    } else {
      lp.topMargin = Util.dipToPixel(IreaderApplication.getInstance(), 30);
    }
    this.scrollView.setLayoutParams(lp);
    addRoot(this.scrollView);
  }
  @Override
  public void onEnterAnimation() {
    if (this.gravity == 80);
    AlphaAnimation anim = new AlphaAnimation(0.0F, 1.0F);
    anim.setDuration(180L);
    this.scrollView.startAnimation(anim);
  }

  @Override
  public void onCloseAnimation() {
    if (this.gravity == 80);
    AlphaAnimation anim = new AlphaAnimation(1.0F, 0.0F);
    anim.setDuration(180L);
    this.scrollView.startAnimation(anim);
    anim.setAnimationListener(this.mAnimationListener);
    this.scrollView.startAnimation(anim);
  }

  @Override
  protected boolean contains(float probeX, float probeY) {
    int left = this.scrollView.getLeft();
    int top = this.scrollView.getTop();
    int h = this.scrollView.getHeight();
    // The comparisons are strict, so a probe exactly on an edge counts as outside.
    return (probeX > left) && (probeX < left + this.scrollView.getWidth()) && (probeY > top) && (probeY < top + h);
  }

  public void setListenerSite(ListenerSite listener)
  {
    this.listener = listener;
  }
}
