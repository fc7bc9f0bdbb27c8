/*
 * One search suggestion of the book-list search: its text, its kind (0 a book, 1 an author) and
 * the search type a tap on it runs.
 */
package model;

public class SuggestItem {
    public String text;
    public int type;
    public int searchType;
}
