/*
 * One book list's detail as the detail and edit screens show it: the list's own fields in info,
 * the owner and counters, the books and the books others suggested (additions).
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import java.util.ArrayList;

public class BookSource {
    public Info info = new Info();
    /** The list owner's account name; the owner may edit the list. */
    public String ownerName;
    public String userName;
    public String avatarUrl;
    public int level;
    public String tags;
    /** "true" while the viewer has not collected the list, "false" once he has. */
    public String canCollect;
    public String canLike;
    /** "check" while the list is being reviewed. */
    public String status;
    public int commentCount;
    public int collectCount;
    public int likeCount;
    /** How many books the list holds; the first page of them is in books. */
    public int bookTotal;
    public ArrayList<LocalBookSortUtil> books = new ArrayList<LocalBookSortUtil>();
    public ArrayList<LocalBookSortUtil> additionBooks = new ArrayList<LocalBookSortUtil>();

    public static class Info {
        public String id;
        public String name;
        public String description;
        /** The full description, shown when the introduction is opened. */
        public String introduction;
        public String state;
        /** "yes" when others may add books; also read as replenish and creatorName. */
        public String allowAdd;
        public String replenish;
        public String creatorName;
        /** "public" or "private". */
        public String publicState;
        public int additionTotal;
    }
}
