/*
 * Adapts a list of cartoon chapters into rows with a title and a status icon. getView inflates or
 * reuses a row, tags it with its chapter and passes it to bindChapterView with no download info.
 * bindChapterView works out a status, 4, 2 or 0 from the chapter itself or info.status from a
 * given DownloadInfo, then sets the title colour and icon. The chapter whose id equals
 * currentChapterIndex gets its own colour, which setCurrentChapterIndex changes.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.AppConfig;
import com.jhq.fenai.R;
import com.torbedor.iReader.cartoon.CartoonChapter;
import app.transfer.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class ChapterItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount returns 0 before setChapters is called.
     */
    private List<CartoonChapter> chapters = new ArrayList<>();
    /**
     * Compared with chapter.chapterId, not with a list position.
     */
    private int currentChapterIndex;

    public ChapterItemAdapter(Context context, int currentChapterIndex) {
        this.context = context;
        this.currentChapterIndex = currentChapterIndex;
    }

    public void setChapters(List<CartoonChapter> chapters) {
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    public List<CartoonChapter> getChapters() {
        return chapters;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return getChapter(position);
    }

    public CartoonChapter getChapter(int position) {
        // No range check: an out-of-range position throws from the list.
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CartoonChapter chapter = getChapter(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cartoon_chapter_item, null);
        }
        // Lets code holding only the row view read back its chapter.
        convertView.setTag(R.id.tag_key, chapter);
        bindChapterView(convertView, chapter, null);
        return convertView;
    }

    public void bindChapterView(View convertView, CartoonChapter chapter, DownloadInfo info) {
        // 4:已下载 2:下载中 0:未下载,有下载信息时以其状态为准
        int downloadStatus;
        // A downloaded chapter shows as downloaded even when a DownloadInfo with another status is
        // passed.
        if (chapter.isDownloaded()) {
            downloadStatus = 4;
        } else if (info == null) {
            if (chapter.isDownloading()) {
                downloadStatus = 2;
            } else {
                downloadStatus = 0;
            }
        } else {
            downloadStatus = info.status;
        }
        TextView txtTitle = (TextView) ((ViewGroup) convertView).findViewById(R.id.cartoon_chapter_id_txt);
        ImageView imgTag = (ImageView) ((ViewGroup) convertView).findViewById(R.id.cartoon_chapter_id_image);

        // The current chapter takes its colour before the download state is checked, so a
        // downloaded current chapter still uses the current-chapter colour.
        if (chapter.chapterId == currentChapterIndex) {
            txtTitle.setTextColor(context.getResources().getColor(R.color.md_text_color));
        } else {
            if (downloadStatus == 4) {
                txtTitle.setTextColor(context.getResources().getColor(R.color.color_cloud_note_mark));
            } else {
                txtTitle.setTextColor(context.getResources().getColor(R.color.cartoon_bookmark_page));
            }
        }

        // 已下载或未下载时不显示标志；其余状态显示下载中图标
        if (downloadStatus != 4 && downloadStatus != 0) {
            int resId = R.drawable.cartoon_chapter_downloading;
            imgTag.setImageResource(resId);
        } else {
            // Clears the icon by setting a transparent colour resource as the image.
            imgTag.setImageResource(R.color.transparent);
        }
        txtTitle.setText(chapter.title);
        if (AppConfig.contentDescEnabled) {
            // A free chapter gets "chapter_item/free"; others get "chapter_item".
            txtTitle.setContentDescription("chapter_item" + (chapter.free ? "/free" : ""));
        }
    }

    public void setCurrentChapterIndex(int index) {
        this.currentChapterIndex = index;
    }
}
