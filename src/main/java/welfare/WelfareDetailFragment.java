/*
 * Shows one welfare activity's detail, picked by the id and title in the fragment arguments. A
 * MissionTargetPresenter takes this fragment as its listener and loads the activity on every
 * onResume. Each of its four callbacks posts a small task to the fragment handler, so view changes
 * happen there. A loaded detail is drawn either as a daily task list or as a gift claim panel.
 * Each panel is inflated once from its ViewStub and rebuilt on every load, and claim buttons route
 * through the presenter and relabel themselves as got.
 */
package welfare;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.active.bean.ActiveDetailBean;
import com.torbedor.iReader.active.bean.ActiveGiftBean;
import com.torbedor.iReader.active.bean.ActiveTaskBean;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.nativeBookStore.helper.LoadingErrorHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import app.bookdetail2.BaseBackFragment;
import app.bookstore.ImageLoaderHelper;
import app.mission.MissionTargetPresenter;
import app.mission.callback.MissionDetailListener;

public class WelfareDetailFragment extends BaseBackFragment implements MissionDetailListener {

    /**
     * Created in onViewCreated; the tasks and listeners in this package reach it through their
     * owner field.
     */
    MissionTargetPresenter presenter;
    private LinearLayout contentLayout;
    View loadingProgress;
    ImageView headImage;
    TextView subTitle;
    private ZYTitleBar titleBar;
    LoadingErrorHelper errorView;
    /**
     * Stays null when the fragment has no arguments, and is then passed as null to loadTarget.
     */
    String activityId;
    private View dayStyleView;
    private View getStyleView;
    private View placeholderView;

    /**
     * Argument keys for the activity id and for the text shown in the title bar.
     */
    public static String KEY_ID = "id";
    public static String KEY_TITLE = "title";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view kept from an earlier call is returned as is, so its inflated stubs and drawn rows
        // carry over.
        if (rootView != null) {
            return rootView;
        }

        // Inflated without a parent, so no container supplies layout params for the root.
        rootView = inflater.inflate(R.layout.welfare_gift_layout, null);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        titleBar = (ZYTitleBar) rootView.findViewById(R.id.title);
        titleBar.addStatusBarPadding();
        titleBar.getLeftIconView().setOnClickListener(new BackClickListener(this));

        contentLayout = (LinearLayout) rootView.findViewById(R.id.content);
        headImage = (ImageView) rootView.findViewById(R.id.iv_head);
        loadingProgress = rootView.findViewById(R.id.home_loading_progress);

        subTitle = (TextView) rootView.findViewById(R.id.sub_title);

        presenter = new MissionTargetPresenter(this);

        Bundle bundle = getArguments();
        // Without arguments, activityId stays null and the title text is not set here.
        if (bundle != null) {
            activityId = bundle.getString(KEY_ID);
            titleBar.setTitleText(bundle.getString(KEY_TITLE));
        }

        final ViewStub errorViewStub = (ViewStub) rootView.findViewById(R.id.loading_error_view_stub);
        errorView = LoadingErrorHelper.create(errorViewStub, new RetryClickListener(this));

        super.onViewCreated(view, savedInstanceState);

        // Reports a page_show analytics event whose page name matches getPageId.
        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "welfare_activity_detail_page"));
    }

    @Override
    public String getPageId() {
        return "welfare_activity_detail_page";
    }

    @Override
    public void onDetailLoaded(int type, final ActiveDetailBean info) {
        handler.post(new ShowDataTask(this, info, type));
    }


    @Override
    public void onDetailLoading() {
        handler.post(new ShowLoadingTask(this));
    }

    @Override
    public void onDetailError() {
        handler.post(new HideLoadingTask(this));
    }

    @Override
    public void onDetailClosed() {
        handler.post(new ShowErrorTask(this));
    }

    /**
     * Draws the daily task layout: one inflated row per task, each with a state-dependent claim
     * button and its gift icons. The gift claim layout is hidden first so only one shows.
     */
    final void showDayStyle(ActiveDetailBean info) {
        if(getStyleView != null) {
            getStyleView.setVisibility(View.GONE);
        }

        // ViewStub.inflate works only once, because the stub then leaves the view tree; caching
        // the result lets later loads reuse it.
        if (dayStyleView == null) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.day_style);
            dayStyleView = viewStub.inflate();
        }
        dayStyleView.setVisibility(View.VISIBLE);

        // This content id is looked up inside the inflated stub, not in rootView as the
        // contentLayout field is.
        LinearLayout layout = (LinearLayout) dayStyleView.findViewById(R.id.content);
        TextView tv = (TextView) dayStyleView.findViewById(R.id.welfare_text);

        tv.setText(info.startTime);

        // Cleared before adding rows, so a reload does not append a second copy of every task.
        layout.removeAllViews();
        for (int i = 0; i < info.taskList.size(); i++) {
            final ActiveTaskBean bean = info.taskList.get(i);
            // Inflated against layout with attachToRoot false, so the row gets LinearLayout
            // params; it is added explicitly once filled in.
            View child = getActivity().getLayoutInflater().inflate(R.layout.welfare_gift_item_layout, layout, false);

            TextView time = (TextView) child.findViewById(R.id.tv_time);
            TextView weTitle = (TextView) child.findViewById(R.id.text);
            TextView tvButton = (TextView) child.findViewById(R.id.iv_button);
            // This local shadows the contentLayout field and holds only this row's icon strip.
            LinearLayout contentLayout = (LinearLayout) child.findViewById(R.id.item_content);

            time.setText(bean.name);
            weTitle.setText(bean.desc);

            // Three button states: finished and drawn shows got with no listener; finished and
            // undrawn shows get and claims on click; unfinished shows get in the not-drawable
            // style with no listener.
            if (bean.finished) {
                if (bean.drawn) {
                    tvButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.welfare_is_draw));
                    tvButton.setText(R.string.got);
                } else {
                    tvButton.setText(R.string.get);
                    tvButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.welfare_draw_able));
                    tvButton.setOnClickListener(new GetGiftClickListener(this, info, bean, tvButton));
                }
            } else {
                tvButton.setText(R.string.get);
                tvButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.welfare_not_draw));
            }

            // Icons are added from the last gift to the first, so with three gifts the strip reads
            // gift 2, gift 1, gift 0 from left to right.
            for (int j = bean.giftInfoList.size() - 1; j >= 0; j--) {
                ImageView icon = new ImageView(getActivity());
                FrameLayout iconSlot = new FrameLayout(getActivity());
                icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ImageLoaderHelper.loadImage(icon, bean.giftInfoList.get(j).picUrl, -1);
                // Each icon sits centered in a 53 dp square inside a zero-width slot of weight 1,
                // so all slots share the row width equally.
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(Util.dipToPixel(getActivity(), 53f), Util.dipToPixel(getActivity(), 53f));
                frameParams.gravity = Gravity.CENTER;
                iconSlot.addView(icon, frameParams);
                contentLayout.addView(iconSlot, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }

            layout.addView(child);
        }
    }

    /**
     * Draws the gift claim layout: a button area that depends on isRepeatable and isOpen, and one
     * column per gift with a picture and text. Like showDayStyle, it hides the other layout and
     * inflates its own stub only once.
     */
    void showGetStyle(ActiveDetailBean info) {
        if(dayStyleView != null) {
            dayStyleView.setVisibility(View.GONE);
        }

        if (getStyleView == null) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.get_style);
            getStyleView = viewStub.inflate();
        }
        getStyleView.setVisibility(View.VISIBLE);

        LinearLayout layout = (LinearLayout) getStyleView.findViewById(R.id.content);
        TextView gift_1 = (TextView) getStyleView.findViewById(R.id.btn_1);
        TextView gift_2 = (TextView) getStyleView.findViewById(R.id.btn_2);

        TextView tv = (TextView) getStyleView.findViewById(R.id.tv);
        tv.setText(info.startTime);

        // btn_1 always carries subTitle, even when the repeatable branch hides it.
        gift_1.setText(info.subTitle);

        // For a repeatable gift, btn_2 replaces btn_1. An isOpen value of true means already
        // claimed, so any listener left on the reused button by an earlier load is cleared.
        if (info.isRepeatable) {
            gift_1.setVisibility(View.GONE);
            gift_2.setVisibility(View.VISIBLE);

            if (info.isOpen) {
                gift_2.setText(R.string.got);
                gift_2.setOnClickListener(null);
                gift_2.setBackgroundDrawable(getActivity().getResources()
                        .getDrawable(R.drawable.bg_corner_gray_fill_ddddd));
            } else {
                gift_2.setText(R.string.get);
                gift_2.setBackgroundDrawable(getActivity().getResources()
                        .getDrawable(R.drawable.bg_mdcolor_corner_select));

                gift_2.setOnClickListener(new ClaimClickListener(this, info, gift_2));
            }

        } else {
            // When not repeatable, btn_1 opens the rule link, and btn_2 is INVISIBLE rather than
            // GONE so it keeps its space.
            gift_1.setVisibility(View.VISIBLE);

            gift_1.setOnClickListener(new GiftDetailClickListener(this, info));
            gift_2.setVisibility(View.INVISIBLE);
        }

        // Cleared so that repeated loads redraw the gift columns instead of adding to them.
        layout.removeAllViews();

        for (int i = 0; i < info.giftList.size(); i++) {
            ActiveGiftBean bean = info.giftList.get(i);

            // Each column stacks an 80 dp picture with a 15 dp bottom margin above a centered 14
            // sp gray description. It takes an equal share of the row width through weight 1.
            LinearLayout childLayout = new LinearLayout(getActivity());
            childLayout.setGravity(Gravity.CENTER);
            childLayout.setOrientation(LinearLayout.VERTICAL);

            ImageView picture = new ImageView(getActivity());
            TextView desc = new TextView(getActivity());
            desc.setTextColor(Color.parseColor("#565656"));
            desc.setTextSize(14f);
            desc.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams pictureParams = new LinearLayout.LayoutParams(Util.dipToPixel(getActivity(), 80), Util.dipToPixel(getActivity(), 80));
            pictureParams.bottomMargin = Util.dipToPixel(getActivity(), 15);
            childLayout.addView(picture, pictureParams);
            childLayout.addView(desc);

            desc.setText(bean.desc);
            ImageLoaderHelper.loadImage(picture, bean.picUrl, -1);

            layout.addView(childLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void onResume() {
        // Loading here rather than in onViewCreated fetches the detail again each time the page
        // resumes, including the first time.
        super.onResume();
        presenter.loadTarget(activityId);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message code 13 is handled only while the activity is present. A progress dialog shows
        // and ReloadTask reloads 2000 ms later, and HideLoadingTask is the only code here that
        // closes that dialog.
        if (msg.what == 13 && !isActivityGone()) {
            APP.showProgressDialog(APP.getString(R.string.progressing));

            handler.postDelayed(new ReloadTask(this), 2000);
        }
    }
}
