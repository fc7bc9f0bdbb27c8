package issue;

/**
 * One issue of a magazine: its book id, issue number, name, book file name, kind (0 a plain
 * issue) and whether it arrived since the list was last seen.
 */
public class IssueInfo {
    public String id;
    public String number;
    public String name;
    public String fileName;
    public String cover;
    public int type;
    public boolean isNew;
}
