package com.torbedor.iReader.feedback.model;

/**
 * A picture attached to a feedback: the local file picked and, once uploaded, its address.
 * feedbackType tells a picture from the "add" cell of the picture grid: a new bean is a picture
 * (PhotoGridAdapter.TYPE_PHOTO); the grid marks its add cell TYPE_ADD.
 */
public class FeedbackPictureBean {
    public int feedbackType = 1;
    private String imagePath;
    private String imageUrl;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
