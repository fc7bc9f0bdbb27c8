/*
 * Backs a grid of picture tiles for a feedback form, holding FeedbackPictureBean entries with one
 * shared add placeholder (TYPE_ADD) kept last. addPicture inserts before the last entry;
 * removePicture deletes one entry and re-appends the placeholder if the list no longer ends with
 * it; removePlaceholder drops it; resetPictures leaves only the placeholder. bindPhoto gives each
 * tile either the add-icon look or a photo with a delete icon, tags both image views with the
 * bean, and sets the position tag that SpacingDecoration reads. Clicks go through
 * PhotoClickHandler to the PhotoActionListener.
 */
package feedback.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.feedback.model.FeedbackPictureBean;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ADD = 0;
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_OTHER = 2;

    public interface PhotoActionListener {
        void onPhotoClick(View pictureView);
        void onDeleteClick(View pictureView);
    }

    private Context context;
    private int itemWidth;
    private int itemHeight;
    private List<FeedbackPictureBean> pictures;
    private View.OnClickListener clickListener = new PhotoClickHandler(this);
    PhotoActionListener photoActionListener;
    /**
     * The one placeholder instance is reused everywhere, and removePicture matches entries by
     * identity, so beans must be passed back as the same objects.
     */
    private FeedbackPictureBean addPlaceholder;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder always returns a PhotoViewHolder; viewType is
        // ignored.
        bindPhoto((PhotoViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createPhotoViewHolder(viewGroup, viewType);
    }

    public PhotoGridAdapter(Context context) {
        this.context = context;
        itemWidth = context.getResources().getDimensionPixelOffset(R.dimen.feedback_upload_photo_list_item_width);
        itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.feedback_upload_photo_list_item_height);
        pictures = new ArrayList<>();
        addPlaceholder = new FeedbackPictureBean();
        addPlaceholder.feedbackType = TYPE_ADD;
        pictures.add(addPlaceholder);
    }

    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        Context context;
        // context is null after release, in which case the application context is used instead.
        if (this.context == null) {
            context = IreaderApplication.getInstance();
        } else {
            context = this.context;
        }
        View pictureView = View.inflate(context, R.layout.feedback_add_picture_item_layout, null);
        pictureView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        return new PhotoViewHolder(pictureView);
    }

    public void bindPhoto(PhotoViewHolder viewHolder,int position) {
        ImageView pictureIv = (ImageView) viewHolder.itemView.findViewById(R.id.feedback_photo_iv);
        ImageView deletePictureIv = (ImageView) viewHolder.itemView.findViewById(R.id.feedback_photo_delete_iv);
        FeedbackPictureBean item = pictures.get(position);
        if (item.feedbackType == TYPE_ADD) {
            pictureIv.setBackgroundResource(R.drawable.feedback_import_photo_icon_bg);
            pictureIv.setImageResource(R.drawable.feedback_photo_add_icon);
            pictureIv.setScaleType(ImageView.ScaleType.CENTER);
            deletePictureIv.setVisibility(View.GONE);
        } else {
            // The bitmap is loaded from the local image path at itemWidth by itemWidth; a null or
            // recycled result leaves the tile empty.
            Bitmap bm = VolleyLoader.getInstance().get(IreaderApplication.getInstance(), item.getImagePath(), itemWidth, itemWidth);
            if (null != bm && !bm.isRecycled()) {
                pictureIv.setImageBitmap(bm);
            } else {
                pictureIv.setImageDrawable(null);
            }
            // The add-icon background is cleared because holders are reused between add and photo
            // tiles.
            pictureIv.setBackgroundDrawable(null);
            pictureIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            deletePictureIv.setVisibility(View.VISIBLE);
            // The bean is set as the delete icon's tag so the listener can tell which picture to
            // remove.
            deletePictureIv.setTag(item);
            deletePictureIv.setOnClickListener(clickListener);
        }
        pictureIv.setTag(item);
        // Same 0 first, 1 middle, 2 last tagging as the reply list; the last tile gets no right
        // spacing.
        if (position == 0) {
            viewHolder.itemView.setTag(R.id.store_home_page_position, 0);
        } else if (position == getItemCount() - 1) {
            viewHolder.itemView.setTag(R.id.store_home_page_position, 2);
        } else {
            viewHolder.itemView.setTag(R.id.store_home_page_position, 1);
        }
        pictureIv.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    /**
     * Counts only TYPE_PHOTO entries; for example, a list of [photo, photo, add] gives 2.
     */
    public int countPhotos(){
        int count = 0;
        for(int i=0;i<pictures.size();i++){
            if(pictures.get(i).feedbackType == TYPE_PHOTO){
                count++;
            }
        }
        return count;
    }

    /**
     * Returns photo URLs in grid order, skipping photos whose URL is empty.
     */
    public List<String> getImagePaths(){
        List<String> photos = new ArrayList<>();
        for (FeedbackPictureBean picture : pictures) {
            if (picture.feedbackType == TYPE_PHOTO) {
            	if (!TextUtils.isEmpty(picture.getImageUrl())) {
            		photos.add(picture.getImageUrl());
            	}
            }
        }
        return photos;
    }

    public void addPicture(FeedbackPictureBean picture) {
        // Inserting at size minus 1 puts the picture just before the last entry; for example,
        // [add] becomes [pic, add]. The list must not be empty.
        int toIndex = pictures.size() - 1;
        pictures.add(toIndex, picture);
        notifyItemInserted(toIndex);
        // The entry after it is the last one now: bound again, it takes the last tile's tag.
        notifyItemChanged(toIndex + 1);
    }

    public void removePicture(FeedbackPictureBean picture) {
        for (int i = 0; i < pictures.size(); i++) {
            // Entries are compared by reference, not by equals.
            if (pictures.get(i) == picture) {
                pictures.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
        // Re-appends the placeholder when the list no longer ends with it, for example after
        // removePlaceholder at the photo limit and then a deletion.
        if (pictures.size() > 0
                && pictures.get(pictures.size() - 1).feedbackType != TYPE_ADD) {
            pictures.add(addPlaceholder);
            notifyItemInserted(pictures.size() - 1);
        } 

    }

    public void resetPictures() {
        pictures.clear();
        pictures.add(addPlaceholder);
        notifyDataSetChanged();
    }

    public void removePlaceholder() {
        // Removes the last entry only if it is the add placeholder, then rebinds the entry before
        // it so it takes the last tile's tag.
        int index = pictures.size() - 1;
        if (pictures.get(index).feedbackType == TYPE_ADD) {
            pictures.remove(index);
            notifyItemRemoved(index);
            notifyItemChanged(index - 1);
        }
    }

    public void setPhotoActionListener(PhotoActionListener listener) {
        this.photoActionListener = listener;
    }

    /**
     * Drops the context, action listener and click handler; tiles bound after this get a null
     * click listener.
     */
    public void release() {
        context = null;
        photoActionListener = null;
        clickListener = null;
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        PhotoViewHolder(View view) {
            super(view);
        }
    }

}
