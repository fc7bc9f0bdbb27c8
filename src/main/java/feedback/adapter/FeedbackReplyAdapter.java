/*
 * Renders a feedback conversation as a RecyclerView list of FeedbackReplyTypeBean entries, each
 * drawn as a left or right text bubble, a left or right image, or a time label chosen by the
 * bean's type field. showLoadMore and showReplies swap the whole list and redraw it: the first
 * leaves only footerBean, the second leaves only the given replies. Images are first looked up in
 * VolleyLoader's cache under a path derived from photoUrl; on a miss, a default cover is shown and
 * ReplyImageListener or PhotoImageListener fills in the loaded bitmap. Every bound view gets a
 * position tag that ItemSpacingDecoration reads to space the items.
 */
package feedback.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Slide.SlideAccountView;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.feedback.model.FeedbackReplyTypeBean;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;
import app.bookdetail.CommonViewHolder;
import app.bookdetail.LoadMoreAdapter2;
import app.image.BitmapUtil;

import java.util.List;

public class FeedbackReplyAdapter extends LoadMoreAdapter2 {


    protected static class ReplyViewHolder extends RecyclerView.ViewHolder {

        public ReplyViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * The footer created through this hook has type 0, so getItemKind treats it as a left text
     * item.
     */
    @Override
    protected LoadMoreBean createBean() {
        return createDefaultReply();
    }

    /**
     * These public codes equal the first three private ones, and createItemViewHolder mixes both
     * sets in its case labels, so the values must stay the same.
     */
    public final static int TYPE_LEFT_TEXT = 0;
    public final static int TYPE_RIGHT_TEXT = 1;
    public final static int TYPE_LEFT_IMAGE = 2;

    /**
     * Private view types 0 to 4 match bean.type values one to one in getItemKind.
     */
    private final int leftTextType = 0;
    private final int rightTextType = 1;
    private final int leftImageType = 2;
    private final int rightImageType = 3;
    private final int timeType = 4;
    /**
     * Image size comes from dimension resources and is passed to both the cache lookup and the
     * load, so both work at the same size.
     */
    private int imageWidth;
    private int imageHeight;
    private View.OnClickListener imageClickListener;


    public FeedbackReplyAdapter(Activity activity) {
        super(activity);
        imageWidth = IreaderApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.feedback_info_image_width);
        imageHeight = IreaderApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.feedback_info_image_height);
        imageClickListener=new ImageClickListener(this);
        // footerBean starts as the only entry and is later cast to FeedbackReplyTypeBean, which
        // createBean supplies.
        items.add(footerBean);
    }

    @Override
    public void showLoadMore() {
        // Clearing and then re-adding the footer with its type reset to 0 leaves exactly one
        // entry, which maps to the left text view type.
        items.clear();
        ((FeedbackReplyTypeBean) footerBean).type = 0;
        items.add(footerBean);
        notifyDataSetChanged();
    }

    public void showReplies(List<FeedbackReplyTypeBean> replies) {
        ((FeedbackReplyTypeBean) footerBean).mLoadStatus = 2;
        // The footer's load status is set to 2 first, then the list is replaced by the replies
        // alone, so no footer entry stays in the list.
        items.clear();
        // addAll needs a non-null list; an empty list leaves the adapter with no items.
        items.addAll(replies);
        notifyDataSetChanged();
    }

    @Override
    protected CommonViewHolder  createItemViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.LayoutParams  itemParams = new RecyclerView.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        Context context;
        if (getActivity2() == null) {//本页面的activity可能为空
            context = IreaderApplication.getInstance();
        } else {
            context = getActivity2();
        }
        View convertView;
        switch (viewType) {
            case TYPE_LEFT_TEXT:
                convertView = View.inflate(context, R.layout.feedback_info_left_item_layout, null);
                TextView userContent = (TextView) convertView.findViewById(R.id.feedback_user_item_content);
                // LinkMovementMethod makes links in the HTML-spanned content clickable.
                userContent.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case TYPE_RIGHT_TEXT:
                convertView = View.inflate(context, R.layout.feedback_info_right_item_layout, null);
                TextView replyContent = (TextView) convertView.findViewById(R.id.feedback_reply_item_content);
                replyContent.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case TYPE_LEFT_IMAGE:
                convertView = View.inflate(context, R.layout.feedback_info_left_image_layout, null);
                break;
            case rightImageType:
                convertView = View.inflate(context, R.layout.feedback_info_right_image_layout, null);
                break;
            case timeType:
                convertView = View.inflate(context, R.layout.feedback_info_time_layout, null);
                break;
            // Any other viewType falls back to the left text layout.
            default:
                convertView = View.inflate(context, R.layout.feedback_info_left_item_layout, null);
                break;
        }
        convertView.setLayoutParams( itemParams);
        final CommonViewHolder holder= CommonViewHolder.create(getActivity2(),convertView);
        return holder;
    }

    @Override
    protected void bindViewHolder(CommonViewHolder holder, int position) {
        final  FeedbackReplyTypeBean bean=(FeedbackReplyTypeBean)items.get(position);
        ImageView imageView=null;
        switch (getItemKind(position)){
            // The avatar view is told to redraw its head picture on each bind of a left item.
            case TYPE_LEFT_TEXT:
                ((TextView) holder.itemView.findViewById(R.id.feedback_user_item_content)).setText(bean.getHtmlSpanContent());
                ((SlideAccountView) holder.itemView.findViewById(R.id.feedback_user_avatar)).invalidateHeadPic();
                break;
            case TYPE_RIGHT_TEXT:
                ((TextView) holder.itemView.findViewById(R.id.feedback_reply_item_content)).setText(bean.getHtmlSpanContent());
                break;
            case TYPE_LEFT_IMAGE:
                imageView = (ImageView) (holder.itemView.findViewById(R.id.feedback_user_photo_iv));
                ((SlideAccountView) holder.itemView.findViewById(R.id.feedback_user_avatar)).invalidateHeadPic();

                // The cache path is derived from photoUrl the same way ImageClickListener derives
                // it, so the zoom screen can find the same file.
                String localUserPhotoCachePath = FileDownloadConfig.getDownloadFullIconPathHashCode(bean.photoUrl);
                Bitmap bitmap= VolleyLoader.getInstance().getCachedBitmap( localUserPhotoCachePath, imageWidth, imageHeight);
                // A usable cached bitmap is shown at once; otherwise the default cover is shown
                // until the asynchronous load answers.
                if(!BitmapUtil.isRecycled( bitmap )){
                    // This keyed tag holds the URL the view currently expects; the listener drops
                    // a response whose request URL no longer matches, for example when the row was
                    // reused for another image.
                    imageView.setTag(R.id.store_volley_image_tag, bean.photoUrl);
                    imageView.setImageBitmap(bitmap);
                }else {
                    imageView.setTag(R.id.store_volley_image_tag, bean.photoUrl);
                    // 先设置默认图片
                    imageView.setImageResource(R.drawable.store_item_book_default_cover);
                    ImageListener listener = new ReplyImageListener(this,imageView);
                    VolleyLoader.getInstance().get(bean.photoUrl, localUserPhotoCachePath, listener ,imageWidth, imageHeight);
                }
                // The plain tag also holds the URL, and ImageClickListener reads it to open the
                // zoomed image.
                imageView.setTag( bean.photoUrl );
                imageView.setOnClickListener(imageClickListener);

                break;
            case rightImageType:
                imageView = (ImageView) (holder.itemView.findViewById(R.id.feedback_ireader_photo_iv));

                // Same cache-then-load path as the left image, but completed by
                // PhotoImageListener.
                String localLibraryPhotoCachePath = FileDownloadConfig.getDownloadFullIconPathHashCode(bean.photoUrl);
                Bitmap libraryBitmap = VolleyLoader.getInstance().getCachedBitmap( localLibraryPhotoCachePath, imageWidth, imageHeight);
                if( !BitmapUtil.isRecycled(libraryBitmap ) ){
                    imageView.setTag(R.id.store_volley_image_tag, bean.photoUrl);
                    imageView.setImageBitmap(libraryBitmap);
                }else {
                    imageView.setTag(R.id.store_volley_image_tag, bean.photoUrl);
                    // 先设置默认图片
                    imageView.setImageResource(R.drawable.store_item_book_default_cover);
                    ImageListener libraryPhotoListener = new PhotoImageListener(this,imageView);
                    VolleyLoader.getInstance().get(bean.photoUrl, localLibraryPhotoCachePath, libraryPhotoListener,imageWidth, imageHeight);
                }
                imageView.setTag( bean.photoUrl );
                imageView.setOnClickListener(imageClickListener);

                break;
            // Time rows only show the bean's createTime text.
            case timeType:
                ((TextView) holder.itemView.findViewById(R.id.feedback_reply_time_tv)).setText(bean.createTime);
                break;
        }
        // Position tag: 0 for the first item, 2 for the last, 1 for the rest. For three items this
        // gives 0, 1, 2; a single item gets 0 because the first check wins.
        if (position == 0) {
            holder.itemView.setTag(R.id.store_home_page_position, 0);
        } else if (position == getItemCount() - 1) {
            holder.itemView.setTag(R.id.store_home_page_position, 2);
        } else {
            holder.itemView.setTag(R.id.store_home_page_position, 1);
        }


    }

    @Override
    protected int getItemKind(int position) {
        // Any bean.type outside 0 to 4 keeps this default, so a type of 7 renders as left text.
        int  type=TYPE_LEFT_TEXT;
        final FeedbackReplyTypeBean b=(FeedbackReplyTypeBean)items.get(position);
        switch (b.type){
            case 0:
                type = leftTextType;
                break;
            case 1:
                type = rightTextType;
                break;
            case 2:
                type = leftImageType;
                break;
            case 3:
                type = rightImageType;
                break;
            case 4:
                type = timeType;
                break;
        }
        return type;
    }


    protected FeedbackReplyTypeBean createDefaultReply() {
        FeedbackReplyTypeBean bean = new FeedbackReplyTypeBean();
        bean.type = 0;
        return bean;    }

    /**
     * Refreshing only delegates to detach from LoadMoreAdapter2.
     */
    public void refresh() {
        detach();
    }


}
