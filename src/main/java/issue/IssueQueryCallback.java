package issue;

import java.util.ArrayList;

/**
 * Told the issues of a magazine loaded from start on; reset means the list starts over, and
 * canLoadMore that older issues remain.
 */
public interface IssueQueryCallback {
    void onIssuesLoaded(String magazineId, int startId, IssueInfo start, ArrayList<IssueInfo> issues,
            boolean reset, String msg, boolean canLoadMore);
}
