/*
 * Plain holder for a book list entry: title, author, cover, description, status, word count,
 * label, category, score, rank and a finished flag. It has no parsing of its own, so callers fill
 * it field by field through setters. It also inherits the previous-page string from BasePageInfo.
 */
package com.torbedor.iReader.nativeBookStore.model;

public class BookItem2 extends BasePageInfo {
    private String title;
    private String author;
    private String cover; // 封面
    private String description;
    /**
     * Status, word count, score and rank default to 0, and finished defaults to false, until set.
     * No range is checked, so any int is stored.
     */
    private int status;
    private int wordCount;
    private String label; // 标签
    private String category; // 分类
    private int score; // 评分
    private int rank; // 排名
    private boolean finished; // 是否已经完结
    
    public boolean isFinished() {
        return finished;
    }
    public void setFinished(boolean finished) {
        this.finished = finished;
    }
    public int getScore() {
        return score;
    }
    public void setScore(int score) {
        this.score = score;
    }
    public int getRank() {
        return rank;
    }
    public void setRank(int rank) {
        this.rank = rank;
    }
    public String getCover() {
        return cover;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * Stores the description as given, unlike BookInfo and BookPriceInfo, whose setters rewrite
     * line breaks in the description.
     */
    public void setDescription(String description) {
        this.description = description;
    }
    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }
    public String getAuthor() {
        return author;
    }
    public void setAuthor(String author) {
        this.author = author;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public String getDescription() {
        return description;
    }
    public int getStatus() {
        return status;
    }
    public int getWordCount() {
        return wordCount;
    }
    public String getLabel() {
        return label;
    }
    public String getCategory() {
        return category;
    }
    
    
    
}
