/*
 * Turns a flat list of MissionRewardItemBean into a RecyclerView list made of a level card,
 * section titles, task rows and a closing footer image. Each bean's type picks the row kind in
 * getDataItemViewType. createDataViewHolder then builds the matching view, and bindDataViewHolder
 * fills it from the bean. Task row clicks all go through one shared ItemClickForwarder, which
 * calls whatever listener setOnItemClickListener stored. Each row carries its task bean as a tag,
 * so the listener can tell which task was tapped. setData replaces the whole list at once.
 */
package app.mission.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbedor.iReader.active.bean.MissionRewardItemBean;
import com.torbedor.iReader.active.bean.MissionRewardLevelBean;
import com.torbedor.iReader.active.bean.MissionRewardTaskBean;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.GiftTextFormatter;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.DotLabelTextView;

import app.bookdetail.CommonViewHolder;
import app.bookdetail.LoadMoreAdapter;
import com.jhq.fenai.R;

import java.util.List;

public class MissionRewardAdapter extends LoadMoreAdapter<MissionRewardItemBean> {
    /**
     * View type ids returned by getDataItemViewType. createDataViewHolder switches on the same
     * values written as the literals 0 to 3, so the two must stay in step.
     */
    private static final int TYPE_LEVEL = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_TASK = 2;
    private static final int TYPE_FOOTER = 3;

    public MissionRewardAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected CommonViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        Context context = parent.getContext();

        switch (viewType) {
            case 0:
                itemView = View.inflate(context, R.layout.mission_level_item_layout, null);
                // View.inflate with a null parent ignores the root's layout size attributes, so
                // the row's width and height are set here explicitly. The task row below does the
                // same.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;

            case 1:
                // Section titles are plain TextViews built in code with a fixed row height. Their
                // text is chosen per bean type in bindDataViewHolder.
                TextView textView = new TextView(context);
                itemView = textView;
                textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dipToPixel(IreaderApplication.getInstance(), 50)));
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_ff333333));
                textView.setTextSize(14);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(Util.dipToPixel(IreaderApplication.getInstance(), 15), 0, 0, 0);
                break;

            case 2:
                itemView = View.inflate(context, R.layout.mission_task_item_layout, null);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = layoutParams.rightMargin = Util.dipToPixel(IreaderApplication.getInstance(), 10);
                itemView.setLayoutParams(layoutParams);
                // Every task row shares one forwarder. The tapped task is found later from the tag
                // that bindDataViewHolder puts on the row.
                itemView.setOnClickListener(itemClickForwarder);
                break;

            case 3:
                // The footer is a fixed-height image with no binding step, because
                // bindDataViewHolder has no case for it.
                itemView = new ImageView(context);
                layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dipToPixel(IreaderApplication.getInstance(), 24));
                layoutParams.leftMargin = layoutParams.rightMargin = Util.dipToPixel(IreaderApplication.getInstance(), 10);
                layoutParams.topMargin = Util.dipToPixel(IreaderApplication.getInstance(), 12);
                itemView.setLayoutParams(layoutParams);
                ((ImageView)itemView).setImageResource(R.drawable.mission_reward_list_footer);
        }

        return CommonViewHolder.create(context, itemView);
    }

    @Override
    protected int getDataItemViewType(int position) {
        // Bean type 0 is the level card, 9 a task and 10 the footer. Every other value falls
        // through to a title row; for example, type 3 gives TYPE_TITLE and binds the month-task
        // title.
        switch (items.get(position).type) {
            case 0: return TYPE_LEVEL;
            case 9: return TYPE_TASK;
            case 10: return TYPE_FOOTER;
        }
        return TYPE_TITLE;
    }

    @Override
    protected MissionRewardItemBean createFooterItem() {
        // Row the base adapter shows while more data loads: an otherwise empty bean with load
        // status 2.
        MissionRewardItemBean item = new MissionRewardItemBean();
        item.setLoadStatus(2);
        return item;
    }

    /**
     * Replaces every row rather than appending, then redraws the whole list. data must be
     * non-null, since addAll reads it.
     */
    public void setData(List<MissionRewardItemBean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Package-private so that ItemClickForwarder can read it on each click. While it is null, task
     * clicks do nothing.
     */
    View.OnClickListener onItemClickListener;

    public void setOnItemClickListener(View.OnClickListener l) {
        this.onItemClickListener = l;
    }

    /**
     * Created along with the adapter, so rows built before setOnItemClickListener still reach a
     * listener that is set later.
     */
    private View.OnClickListener itemClickForwarder = new ItemClickForwarder(this);

    @Override
    protected void bindDataViewHolder(CommonViewHolder holder, int position) {
        MissionRewardItemBean item = items.get(position);

        // Switches on the derived row kind. The title case then looks at the raw bean type to pick
        // its text, and only types 1 to 8 have a string there.
        switch (getDataItemViewType(position)) {
            case TYPE_TITLE:
                TextView textView = (TextView)holder.itemView;
                switch (item.type) {
                    case 1: textView.setText(R.string.mission_task_daily_task); break;
                    case 2: textView.setText(R.string.mission_task_week_task); break;
                    case 3: textView.setText(R.string.mission_task_month_task); break;
                    case 4: textView.setText(R.string.mission_task_activity_task); break;
                    case 5: textView.setText(R.string.mission_task_new_user_task); break;
                    case 6: textView.setText(R.string.mission_task_growing_task); break;
                    case 7: textView.setText(R.string.mission_task_reward_task); break;
                    case 8: textView.setText(R.string.mission_task_activity_daily_task); break;
                }
                break;

            case TYPE_LEVEL:
                MissionRewardLevelBean level = item.level;
                ((TextView)holder.itemView.findViewById(R.id.user_level)).setText(String.format(IreaderApplication.getInstance().getString(R.string.mission_task_user_level), level.level));
                int exp = level.exp;
                // Experience start of the next level, used both as the shown target and as the
                // progress denominator.
                int expStart = level.next_exp.getExpStart();

                ((TextView)holder.itemView.findViewById(R.id.user_exp)).setText(String.format(IreaderApplication.getInstance().getString(R.string.mission_task_user_exp), exp, expStart));
                ProgressBar levelProgress = (ProgressBar)holder.itemView.findViewById(R.id.user_level_progress);
                levelProgress.setMax(100);
                // Percentage by integer division: exp 30 against a start of 120 gives 3000 / 120 =
                // 25. Fractions are dropped, so 119 of 120 shows 99.
                levelProgress.setProgress(exp * 100 / expStart);

                ((TextView)holder.itemView.findViewById(R.id.user_next_level)).setText(String.format(IreaderApplication.getInstance().getString(R.string.mission_task_user_level), level.next_exp.level));
                break;

            case TYPE_TASK:
                MissionRewardTaskBean task = item.taskBean;
                // Set on every bind because rows are recycled. The click listener reads this tag
                // back to know which task was tapped.
                holder.itemView.setTag(task);
                TextView taskName = (TextView)holder.itemView.findViewById(R.id.task_name);
                TextView taskReward = (TextView)holder.itemView.findViewById(R.id.task_reward);
                DotLabelTextView taskStatus = (DotLabelTextView)holder.itemView.findViewById(R.id.task_status);
                taskName.setText(task.display_name);

                taskReward.setText(GiftTextFormatter.format(task.getGiftListText()));

                // A task that can be drawn shows the finished label with the dot on, and any other
                // task shows the unfinished label with the dot off. The colour is set in both
                // branches because recycled rows keep the previous colour.
                boolean completed = task.status.can_draw;
                if(completed){
                    taskStatus.setText(R.string.mission_task_finished);
                    taskStatus.setTextColor(Color.parseColor("#a1a1a1"));
                }else{
                    taskStatus.setText(R.string.mission_task_unfinished);
                    taskStatus.setTextColor(Color.parseColor("#ff7404"));
                }
                taskStatus.setEnableDot(completed);
                break;
        }
    }
}
