/*
 * Shows the user's feedback records in a RecyclerView built on LoadMoreAdapter2, with a supplied
 * header view at position 0 and one fixed-height row per FeedbackItemBean after it. The
 * constructor seeds items with a blank bean that fills the header slot, then appends the inherited
 * footerBean when it exists; resetRecords puts back only that blank bean and calls showLoadMore.
 * Each row stores its bean as the view tag and shares one RecordClickListener, which opens the
 * detail page. setHeaderView must be called before the first header holder is created, because
 * createItemViewHolder uses headerView directly.
 */
package feedback.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.feedback.model.FeedbackItemBean;
import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;
import com.torbedor.iReader.tools.Util;
import app.bookdetail.CommonViewHolder;
import app.bookdetail.LoadMoreAdapter2;

/**
 * Feedback record adapter class
 */
public class FeedbackRecordAdapter extends LoadMoreAdapter2 {

    private final static int TYPE_HEADER=0;

    private final static int TYPE_ITEM=1;
    private View headerView;
    /**
     * Fixed row height of 63 dp converted to pixels once per adapter, using the application
     * context.
     */
    private int itemHeight = Util.dipToPixel(IreaderApplication.getInstance(), 63);
    private View.OnClickListener itemClickListener;


    /**
     * Hook that LoadMoreAdapter2 uses to obtain a bean; here it is a default record whose status
     * is 1.
     */
    @Override
    protected LoadMoreBean createBean() {
        return createDefaultRecord();
    }

    public FeedbackRecordAdapter(Activity activity){
        super(activity);
        itemClickListener=new RecordClickListener(this);
        // Blank placeholder at position 0, which getItemKind always reports as the header, so
        // bindViewHolder returns before reading it.
        items.add(new FeedbackItemBean());
        if(footerBean!=null){
            items.add(footerBean);
        }

    }

    public void setHeaderView(View view){
        headerView=view;
    }


    @Override
    protected CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder  holder;
        if(viewType==TYPE_HEADER){
            // The header wraps its content height, unlike rows, which get the fixed itemHeight.
            RecyclerView.LayoutParams  headerParams = new RecyclerView.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(headerParams);
            holder=CommonViewHolder.create(getActivity2(),headerView);
        }else{
            View convertView = View.inflate(getActivity2(), R.layout.feedback_record_item_layout, null);
            convertView.setLayoutParams( new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT ,itemHeight) );
            holder=CommonViewHolder.create(getActivity2(),convertView);
        }
        return holder;
    }

    @Override
    protected void bindViewHolder(CommonViewHolder holder, int position) {
        if(getItemKind(position)==TYPE_HEADER){
            return;
        }
        FeedbackItemBean feedbackItemBean = (FeedbackItemBean) items.get(position);
        TextView content = (TextView) holder.itemView.findViewById(R.id.feedback_item_content);
        TextView time = (TextView) holder.itemView.findViewById(R.id.feedback_item_time);
        content.setText(feedbackItemBean.content);
        time.setText(feedbackItemBean.create_date);
        // The bean is kept as the tag so RecordClickListener can read its fb_id when the row is
        // tapped.
        holder.itemView.setTag(feedbackItemBean);
        holder.itemView.setOnClickListener(itemClickListener);

    }

    @Override
    protected int getItemKind(int position) {
        // Only position 0 is the header; every other position, including a footer entry, counts as
        // TYPE_ITEM and is cast to FeedbackItemBean in bindViewHolder.
        return position==0?TYPE_HEADER:TYPE_ITEM;
    }


    protected FeedbackItemBean createDefaultRecord(){
        FeedbackItemBean bean=new FeedbackItemBean();
        bean.status=1;
        return bean;
    }

    public void resetRecords(){
        items.clear();
        // The placeholder is re-added after clearing so position 0 still maps to the header.
        items.add(new FeedbackItemBean());
        showLoadMore();
    }


}
