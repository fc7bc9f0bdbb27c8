package com.torbedor.iReader.nativeBookStore.fee.bean;

import java.util.List;

/**
 * What may be downloaded once paid (fee reply "download_info"): the book file (address, size,
 * DRM) or the chapters of the range.
 */
public class FeeDownloadInfoBean {
    public String url;
    public int file_size;
    public int drm_version;
    public boolean is_need_drm;
    public int start_chapter_id;
    public int end_chapter_id;
    public List<FeeDownloadInfoChapterBean> chapters;
}
