/*
 * A bottom menu window with two tappable text options, left and right, that fades in over 300 ms
 * and out over 200 ms. build tags each option and attaches one shared click listener, so the
 * listener tells them apart by the view's tag. setListener has to be called before build, because
 * build reads clickListener when it wires the views; a listener set afterwards is never attached.
 */
package com.torbedor.iReader.ui.window;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

public class WindowMenuSkinOption extends WindowBase {
    private TextView leftView;
    private TextView rightView;
    /**
     * These tags are set on the two option views; a listener compares v.getTag() with them to
     * learn which option was tapped.
     */
    public static final String LEFT_TAG = "menu_left";
    public static final String RIGHT_TAG = "menu_right";
    private OnClickListener clickListener;


    public WindowMenuSkinOption(Activity activity, AttributeSet attrs,
                                int defStyle) {
        super(activity, attrs, defStyle);
    }

    public WindowMenuSkinOption(Activity activity, AttributeSet attrs) {
        super(activity, attrs);

    }

    public WindowMenuSkinOption(Activity activity) {
        super(activity);
    }


    @Override
    public void build(int nPosition) {
        super.build(nPosition);
        mButtomLayout.setBackgroundColor(IreaderApplication.getInstance().getResources().getColor(R.color.menu_bg));
        ViewGroup viewSpace = (ViewGroup) mInflater.inflate(
                R.layout.skin_option_stub_layout, null);
        leftView = (TextView) viewSpace.findViewById(R.id.skin_option_left);
        rightView = (TextView) viewSpace.findViewById(R.id.skin_option_right);
        leftView.setTag(LEFT_TAG);
        rightView.setTag(RIGHT_TAG);
        // clickListener is read here, so it is null unless setListener ran before build.
        leftView.setOnClickListener(clickListener);
        rightView.setOnClickListener(clickListener);
        this.addButtom(viewSpace);

    }

    public void setListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onEnterAnimation() {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300);
        // fillAfter keeps the end alpha of 1.0 once the animation finishes, so the bar stays
        // visible.
        anim.setFillAfter(true);
        onStartButtomAnimation(anim);

    }

    @Override
    public void onCloseAnimation() {
        AlphaAnimation anim;
        anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(200);
        anim.setFillAfter(true);
        onCloseButtomAnimation(anim);
    }

    @Override
    public void setButtomBackground(int resId) {
    }

}
