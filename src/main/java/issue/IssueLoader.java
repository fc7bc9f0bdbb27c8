package issue;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;
import com.torbedor.iReader.tools.RequestUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads a magazine's issues from the cover service, those after an issue number; the newest one
 * loaded is handed on as the start of the next query.
 */
public class IssueLoader {
    static final String ISSUES_URL = "http://cps.pageturnm.example/cps/v1/getMagazineIssues";
    private IssueQueryCallback callback;

    public void setCallback(IssueQueryCallback callback) {
        this.callback = callback;
    }

    public void query(final int magazineId, final int startNumber) {
        RequestUtil.onGetData(false, ISSUES_URL + "?magazine_id=" + magazineId + "&start=" + startNumber,
                new OnHttpsEventCacheListener() {
                    @Override
                    public void onHttpEvent(boolean fromCache, int event, Object data) {
                        IssueQueryCallback cb = callback;
                        if (cb == null || (event != 0 && event != 5)) {
                            return;
                        }
                        ArrayList<IssueInfo> issues = new ArrayList<IssueInfo>();
                        IssueInfo newest = null;
                        boolean more = false;
                        String msg = null;
                        try {
                            JSONObject body = new JSONObject(String.valueOf(data)).getJSONObject("body");
                            JSONArray arr = body.getJSONArray("issues");
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject o = arr.getJSONObject(i);
                                IssueInfo info = new IssueInfo();
                                info.id = o.optString("id");
                                info.number = o.optString("number", "0");
                                info.name = o.optString("name");
                                info.fileName = o.optString("file_name");
                                info.cover = o.optString("cover");
                                info.type = o.optInt("type");
                                issues.add(info);
                                if (newest == null || Integer.parseInt(info.number) > Integer.parseInt(newest.number)) {
                                    newest = info;
                                }
                            }
                            more = body.optBoolean("has_more");
                        } catch (Exception e) {
                            msg = event == 0 ? String.valueOf(data) : e.getMessage();
                        }
                        cb.onIssuesLoaded(String.valueOf(magazineId), startNumber, newest, issues, startNumber == 0, msg, more);
                    }
                });
    }
}
