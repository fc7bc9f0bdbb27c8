/*
 * Bottom pop-up of reading options: an auto-read entry, a screen-adjust entry and four page-turn
 * effect icons. The two listeners must be set before build, because build copies whatever
 * references they hold at that moment onto the views. Each effect icon is tagged with the integer
 * parsed from its string resource. setPageItemSelector compares an effect value against those same
 * integers to pick which icon shows as selected.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Config.ConfigChanger;

public class WindowReadType extends WindowBase  {
    public WindowReadType(Context context) {
        super(context);
    }

    public WindowReadType(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowReadType(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    private View.OnClickListener clickListener;
    private View.OnClickListener readTypeClickListener;
    private ImageView adjustScreenIcon;
    private TextView adjustScreenText;
    private ConfigChanger    configChanger;

    private ImageView pageEffectPageView;
    private ImageView pageEffectFullView;
    private ImageView pageEffectScrollView;
    private ImageView pageEffectNullView;

    @Override
    public void build(int style) {
        super.build(style);
        enableAnimation();

        ViewGroup view = (ViewGroup) mInflater.inflate(R.layout.pop_read_type, null);

        View aotuReadLayout = view.findViewById(R.id.auto_read_ll);
        // The string tags "AUTO" and "SCREEN" let one shared clickListener tell the two entries
        // apart.
        aotuReadLayout.setTag("AUTO");

        View adjustScreenLayout = view.findViewById(R.id.adjust_screen_ll);
        adjustScreenIcon = (ImageView) view.findViewById(R.id.adjust_screen_iv);
        adjustScreenText = (TextView) view.findViewById(R.id.adjust_screen_tv);
        adjustScreenLayout.setTag("SCREEN");

        aotuReadLayout.setOnClickListener(clickListener);
        adjustScreenLayout.setOnClickListener(clickListener);

        pageEffectPageView = (ImageView) view.findViewById(R.id.pageturn_effect_page_id);
        pageEffectFullView = (ImageView) view.findViewById(R.id.pageturn_effect_full_id);
        pageEffectScrollView = (ImageView) view.findViewById(R.id.pageturn_effect_scroll_id);
        pageEffectNullView = (ImageView) view.findViewById(R.id.pageturn_effect_null_id);
        // parseInt throws if the resource text is not an integer. The same parsed values are
        // compared in setPageItemSelector and updatePageEffectIcons.
        pageEffectPageView.setTag(Integer.parseInt(IreaderApplication.getInstance().getString(R.string.pageturn_effect_page_value)));
        pageEffectFullView.setTag(Integer.parseInt(IreaderApplication.getInstance().getString(R.string.pageturn_effect_full_value)));
        pageEffectScrollView.setTag(Integer.parseInt(IreaderApplication.getInstance().getString(R.string.pageturn_effect_scroll_value)));
        pageEffectNullView.setTag(Integer.parseInt(IreaderApplication.getInstance().getString(R.string.pageturn_effect_null_value)));

        pageEffectPageView.setOnClickListener(readTypeClickListener);
        pageEffectFullView.setOnClickListener(readTypeClickListener);
        pageEffectScrollView.setOnClickListener(readTypeClickListener);
        pageEffectNullView.setOnClickListener(readTypeClickListener);

        addButtom(view);
    }

    /**
     * Before build the views are null, so the call is ignored.
     */
    public void setAdjustScreen(int res,String text) {
        if (adjustScreenIcon != null && adjustScreenText != null) {
            adjustScreenIcon.setImageResource(res);
            adjustScreenText.setText(text);
        }
    }

    /**
     * A value matching none of the four effect resources leaves every icon unchanged, because
     * updatePageEffectIcons is not called.
     */
    public void setPageItemSelector(int tag) {
        if (tag == Integer.parseInt(IreaderApplication.getInstance().getString(R.string.pageturn_effect_page_value))) {
            updatePageEffectIcons(pageEffectPageView, tag);
        } else if (tag == Integer.parseInt(IreaderApplication.getInstance().getString(R.string.pageturn_effect_full_value))) {
            updatePageEffectIcons(pageEffectFullView, tag);
        } else if (tag == Integer.parseInt(IreaderApplication.getInstance().getString(R.string.pageturn_effect_scroll_value))) {
            updatePageEffectIcons(pageEffectScrollView, tag);
        } else if (tag == Integer.parseInt(IreaderApplication.getInstance().getString(R.string.pageturn_effect_null_value))) {
            updatePageEffectIcons(pageEffectNullView, tag);
        }
    }

    /**
     * All four icons are first reset to their "1" drawables, and then only the one whose value
     * equals tag gets its "2" drawable. The choice rests on tag alone.
     */
    public void updatePageEffectIcons(View view, int tag) {
        pageEffectPageView.setImageResource(R.drawable.icon_pageturn_effect_page1);
        pageEffectFullView.setImageResource(R.drawable.icon_pageturn_effect_full1);
        pageEffectScrollView.setImageResource(R.drawable.icon_pageturn_effect_scroll1);
        pageEffectNullView.setImageResource(R.drawable.icon_pageturn_effect_null1);

        if (tag == Integer.parseInt(IreaderApplication.getInstance().getString(R.string.pageturn_effect_page_value))) {
            pageEffectPageView.setImageResource(R.drawable.icon_pageturn_effect_page2);
        } else if (tag == Integer.parseInt(IreaderApplication.getInstance().getString(R.string.pageturn_effect_full_value))) {
            pageEffectFullView.setImageResource(R.drawable.icon_pageturn_effect_full2);
        } else if (tag == Integer.parseInt(IreaderApplication.getInstance().getString(R.string.pageturn_effect_scroll_value))) {
            pageEffectScrollView.setImageResource(R.drawable.icon_pageturn_effect_scroll2);
        } else if (tag == Integer.parseInt(IreaderApplication.getInstance().getString(R.string.pageturn_effect_null_value))) {
            pageEffectNullView.setImageResource(R.drawable.icon_pageturn_effect_null2);
        }
    }

    /**
     * Overrides View's method so it only stores the listener for build to put on the two option
     * rows. Nothing is registered on this window itself.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setOnReadTypeClickListener(View.OnClickListener listener) {
        readTypeClickListener = listener;
    }

}
