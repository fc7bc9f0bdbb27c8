/*
 * Turns bookstore JSON responses into model objects. parseNavigation reads the navigation list
 * into BookStoreTag entries of a SectionData and reports failure through its count field.
 * parsePage checks the root code and hands the body to parseSections. parseSections walks the
 * "data" array and flattens each section into rows of one shared list: an optional title bar, an
 * optional title image, then content rows chosen by type and style, with numeric styles sent to
 * parseLegacySection. A JSONException inside one section stops that section only; rows it already
 * added stay, and parsing moves on to the next section.
 */
package app.bookstore;

import android.text.TextUtils;

import logging.ErrorLogger;

import com.torbedor.iReader.nativeBookStore.model.StoreBannerItem;
import com.torbedor.iReader.nativeBookStore.model.BannerSection;
import com.torbedor.iReader.nativeBookStore.model.BaseStoreItem;
import com.torbedor.iReader.nativeBookStore.model.CommentBottomItem;
import com.torbedor.iReader.nativeBookStore.model.BookPriceInfo;
import com.torbedor.iReader.nativeBookStore.model.BookStoreTag;
import com.torbedor.iReader.nativeBookStore.model.ChapterInfo;
import com.torbedor.iReader.nativeBookStore.model.TextHolder;
import com.torbedor.iReader.nativeBookStore.model.FormSection;
import com.torbedor.iReader.nativeBookStore.model.BookSection;
import com.torbedor.iReader.nativeBookStore.model.ItemGroup;
import com.torbedor.iReader.nativeBookStore.model.ItemSection;
import com.torbedor.iReader.nativeBookStore.model.RankedGroup;
import com.torbedor.iReader.nativeBookStore.model.RankedItem;
import com.torbedor.iReader.nativeBookStore.model.BookGroup;
import com.torbedor.iReader.nativeBookStore.model.SectionData;
import com.torbedor.iReader.nativeBookStore.model.StoreLinkItem;
import com.torbedor.iReader.nativeBookStore.model.TimedItem;
import com.torbedor.iReader.nativeBookStore.model.TitledItem;
import com.torbedor.iReader.nativeBookStore.model.SectionHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StorePageParser {

    /**
     * Never throws. A bad document, a missing body, or a missing nav array (optJSONArray then
     * returns null and length() fails) is caught and sets count to -1. Tags parsed before the
     * failure remain in the list.
     */
    public static SectionData parseNavigation(String json) {
        SectionData sectionData = new SectionData();
        List<BookStoreTag> tagList = new ArrayList<BookStoreTag>();
        sectionData.setTags(tagList);
        try {
            JSONObject object = new JSONObject(json);
            // count carries the response code, not the number of tags.
            sectionData.count = object.optInt("code");
            JSONObject bodyObject = object.getJSONObject("body");
            JSONArray itemArray = bodyObject.optJSONArray("nav");

            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject dataObject = itemArray.getJSONObject(i);
                BookStoreTag storeTag = new BookStoreTag();
                // Fields map crosswise: key goes to id, id to group, and type to subtitle.
                storeTag.setId(dataObject.optString("key"));
                storeTag.setTitle(dataObject.optString("name"));
                // A missing is_top, or any value but 1, gives false.
                storeTag.setEditable(dataObject.optInt("is_top", 0) == 1);
                storeTag.setGroup(dataObject.optString("id"));
                storeTag.setSubtitle(dataObject.optString("type"));

                tagList.add(storeTag);
            }

            // The raw body text is stored as the title, and only after every tag parsed.
            sectionData.setTitle(bodyObject.toString());
        } catch (Exception e) {
            sectionData.count = -1;
        }

        return sectionData;
    }

    /**
     * Throws if the page has no "data" array. JSON errors inside a single section are caught per
     * section instead.
     */
    public static List<BaseStoreItem> parseSections(JSONObject pageObject) throws Exception {
        List<BaseStoreItem> items = new ArrayList<BaseStoreItem>();
        JSONArray array = pageObject.getJSONArray("data");
        for (int i = 0, length = array.length(); i < length; i++) {
            JSONObject section = array.getJSONObject(i);
            String type = section.optString("type");
            String style = section.optString("style");

            // Only a non-empty style missing from STYLE_LIST skips the section. An empty style
            // passes, leaving the type switch to decide.
            if (!isKnownStyle(style) && !TextUtils.isEmpty(style)) {
                continue;
            }

            try {
                JSONObject sectionObject = section.optJSONObject("data");

                // The empty-items check and the title bar both need a data object whose
                // is_display_name is present and not null.
                if (sectionObject != null && !sectionObject.isNull("is_display_name")) {
                    if (sectionObject.has("items")) {
                        JSONArray arr = sectionObject.optJSONArray("items");
                        // An items array that is present but empty skips the whole section, except
                        // for NEW_STYLE66 and NEW_STYLE67, whose rows come from tags. A missing
                        // items key passes.
                        if (!style.equals("NEW_STYLE66") && !style.equals("NEW_STYLE67") && arr != null && arr.length() == 0) {
                            // Skip sections without any items
                            continue;
                        }
                    }

                    // An is_display_name of 1 puts a title bar row ahead of the section's content
                    // rows.
                    if (sectionObject.optInt("is_display_name") == 1) {
                        TitledItem dataItem;
                        long countDown = section.optLong("count_down");
                        boolean isCountDown = section.optInt("is_count_down") == 1;
                        // Both a non-zero count_down and an is_count_down of 1 are needed for a
                        // timed title. For example, count_down 3600 with is_count_down 0 gives a
                        // plain STYLE_BAR title.
                        if (countDown != 0 && isCountDown) {
                            dataItem = new TimedItem(countDown);
                            dataItem.mStyle = "active_time";
                        } else {
                            dataItem = new TitledItem();
                            dataItem.mStyle = "STYLE_BAR";
                        }

                        dataItem.mName = section.optString("name");
                        // A missing or non-numeric id throws JSONException here, so the catch
                        // below drops the section before its title row is added.
                        dataItem.mID = section.getLong("id");
                        dataItem.setTimestamp(section.getLong("id"));
                        dataItem.setSubtitle(type);
                        // Title bars of the two tag-based styles are unselected; every other title
                        // bar is selected.
                        if (style.equals("NEW_STYLE66") || style.equals("NEW_STYLE67")) {
                            dataItem.setSelected(false);
                        } else {
                            dataItem.setSelected(true);
                        }
                        items.add(dataItem);
                    }
                }

                // Only the first entry of images becomes a title image row, placed after any title
                // bar. Its text falls back to the section name when empty.
                StoreBannerItem dataItem = new StoreBannerItem();
                if (sectionObject != null) {
                    JSONArray imageArray = sectionObject.optJSONArray("images");
                    if (imageArray != null && imageArray.length() > 0) {
                        JSONObject image = imageArray.getJSONObject(0);
                        dataItem.mStyle = "STYPE_TITLE_BAR_IMAGE";
                        dataItem.setImageUrl(image.optString("url"));
                        dataItem.setValueType(image.optString("value_type"));
                        dataItem.setValue(image.optString("value"));
                        dataItem.setText(image.optString("text"));
                        if (TextUtils.isEmpty(dataItem.getText())) {
                            dataItem.setText(section.optString("name"));
                        }
                        items.add(dataItem);
                    }
                }

                // Content rows follow any title rows added above. The section, menu, ad and
                // custom_section cases read data without a null check. An absent data object
                // therefore raises NullPointerException, which the JSONException catch does not
                // take, so it leaves parseSections.
                switch (type) {
                    case "section":
                        switch (style) {
                            case "SECTION_STYLE_HORIZON_DISCOUNT":
                            case "SECTION_STYLE_HORIZON": {
                                ItemGroup data = new ItemGroup();
                                // getBoolean throws when is_download is missing, dropping this
                                // section's content while its title rows stay.
                                data.setHasMore(sectionObject.getBoolean("is_download"));
                                data.setCount(sectionObject.optInt("is_display_name"));
                                data.mStyle = style;

                                JSONArray imageArray = sectionObject.getJSONArray("items");
                                List<ChapterInfo> datas = new ArrayList<ChapterInfo>();
                                for (int j = 0; j < imageArray.length(); j++) {
                                    JSONObject itemJson = imageArray.getJSONObject(j);

                                    ChapterInfo dataItem2 = new ChapterInfo();
                                    // coverUrl and url receive the section's name and id, shared
                                    // by every row of the group. The item's own fields fill
                                    // content, index, title and summary.
                                    dataItem2.coverUrl = section.optString("name");
                                    dataItem2.url = String.valueOf(section.getLong("id"));
                                    dataItem2.mStyle = style;

                                    dataItem2.setContent(itemJson.optString("value_type"));
                                    dataItem2.setIndex(itemJson.optInt("value"));
                                    dataItem2.setTitle(itemJson.optString("text"));
                                    dataItem2.setSummary(itemJson.optString("image"));
                                    dataItem2.setChapterId(section.optString("id"));
                                    // An item without ext throws. Because the group is added only
                                    // after the loop, the whole group is lost.
                                    dataItem2.setPriceInfo(BookPriceInfo.fromJson(itemJson.getJSONObject("ext")));

                                    datas.add(dataItem2);
                                }
                                // A group with no items is never added.
                                if (!datas.isEmpty()) {
                                    data.setItems(datas);
                                    items.add(data);
                                }

                                break;
                            }
                            case "NEW_STYLE67":
                            case "NEW_STYLE66": {
                                BookGroup data = new BookGroup();
                                data.mStyle = style;

                                // The tags array is required here. Each entry becomes a
                                // FormSection.FormItem that carries the group's style.
                                JSONArray imageArray = sectionObject.getJSONArray("tags");
                                ArrayList<StoreLinkItem> chapterlist = new ArrayList<>();
                                for (int j = 0; j < imageArray.length(); j++) {
                                    JSONObject tagJson = imageArray.getJSONObject(j);
                                    FormSection.FormItem chapterBean = new FormSection.FormItem();
                                    chapterBean.mStyle = data.mStyle;

                                    chapterBean.setText(tagJson.optString("text"));
                                    chapterBean.setValueType(tagJson.optString("value_type"));
                                    chapterBean.setImage(tagJson.optString("image"));
                                    chapterBean.setValue(tagJson.optString("value"));
                                    chapterlist.add(chapterBean);
                                }

                                // The list is always attached, but the group becomes a row only
                                // when it has at least one entry.
                                data.setBooks(chapterlist);
                                if (!chapterlist.isEmpty()) {
                                    items.add(data);
                                }
                                break;
                            }
                            case "SECTION_STYLE_SINGLE":
                            case "SECTION_STYLE_TEXT": {
                                // The RankedGroup itself is never added. Each item becomes its own
                                // row, and the group only supplies hasMore, which is copied into
                                // every row's selected flag.
                                RankedGroup data = new RankedGroup();
                                List<RankedItem> infos = new ArrayList<RankedItem>();
                                // optBoolean yields false when is_download is missing, so this
                                // case does not throw on it.
                                data.setHasMore(sectionObject.optBoolean("is_download"));
                                data.setCount(sectionObject.optInt("is_display_name"));

                                JSONArray ranks = sectionObject.getJSONArray("items");

                                for (int j = 0; j < ranks.length(); j++) {
                                    JSONObject dataObject = ranks.getJSONObject(j);
                                    RankedItem rankItem = new RankedItem();
                                    rankItem.mStyle = style;

                                    // The first row gets rank 1 and the last gets rank 2; the rest
                                    // keep the default. With three items the ranks are 1, default,
                                    // 2. With one item only rank 1 is set, since the first branch
                                    // wins.
                                    if (j == 0) {
                                        rankItem.setRank(1);
                                    } else if (j == ranks.length() - 1) {
                                        rankItem.setRank(2);
                                    }

                                    rankItem.coverUrl = section.optString("name");
                                    rankItem.url = String.valueOf(section.getLong("id"));
                                    rankItem.setSelected(data.isHasMore());

                                    rankItem.setContent(dataObject.optString("value_type"));
                                    rankItem.setIndex(dataObject.optInt("value"));
                                    rankItem.setTitle(dataObject.optString("text"));
                                    rankItem.setSummary(dataObject.optString("image"));
                                    rankItem.mID = section.optLong("id");
                                    // Rows are added inside the loop, so an item without ext
                                    // throws but leaves the earlier rows of this section in the
                                    // list.
                                    rankItem.setPriceInfo(BookPriceInfo.fromJson(dataObject.getJSONObject("ext")));

                                    infos.add(rankItem);
                                    items.add(rankItem);
                                }
                                break;
                            }
                        }
                        break;
                    case "menu": {
                        // The row's style is the type "menu". The ItemSection is added only when
                        // at least one link was parsed.
                        JSONArray itemArray = sectionObject.getJSONArray("items");
                        ItemSection dataItem3 = new ItemSection();
                        dataItem3.mStyle = type;

                        for (int j = 0; j < itemArray.length(); j++) {
                            StoreLinkItem dataBean = StoreLinkItem.parase(itemArray.getJSONObject(j));

                            dataItem3.items.add(dataBean);
                        }

                        if (!dataItem3.items.isEmpty()) {
                            items.add(dataItem3);
                        }
                        break;
                    }
                    case "ad":
                        // Only the two listed ad styles produce a banner row. Any other ad style
                        // adds nothing beyond the title rows.
                        switch (style) {
                            case "AD_STYLE_TOP_IMAGE":
                            case "AD_STYLE_SMALL_IMAGE": {
                                BannerSection dataItem3 = new BannerSection();
                                List<StoreBannerItem> dataItems = new ArrayList<StoreBannerItem>();
                                dataItem3.setBanners(dataItems);
                                dataItem3.mID = section.getLong("id");
                                dataItem3.mName = section.optString("name");
                                dataItem3.mStyle = style;

                                JSONArray itemArray = sectionObject.getJSONArray("items");
                                for (int j = 0; j < itemArray.length(); j++) {
                                    JSONObject itemJson = itemArray.getJSONObject(j);

                                    StoreBannerItem dataItem4 = new StoreBannerItem();
                                    dataItem4.mStyle = style;

                                    dataItem4.setValueType(itemJson.optString("value_type"));
                                    dataItem4.setValue(itemJson.optString("value"));
                                    dataItem4.setText(itemJson.optString("text"));
                                    dataItem4.setImageUrl(itemJson.optString("image"));
                                    dataItems.add(dataItem4);
                                }
                                if (!dataItems.isEmpty()) {
                                    items.add(dataItem3);
                                }
                                break;
                            }
                        }
                        break;
                    // The BookSection is never added as a row. Each entry points back to it, so
                    // its id, name, position and title reach the list only through its entries.
                    // Without a data object no rows are added.
                    case "custom_section_pd": {
                        BookSection data = new BookSection();
                        data.mID = section.getLong("id");
                        data.mName = section.optString("name");
                        data.mStyle = style;

                        if (sectionObject != null) {
                            data.setPosition(sectionObject.optInt("is_display_name"));
                            data.setTitle(sectionObject.optString("name"));

                            JSONArray itemArray = sectionObject.getJSONArray("items");
                            for (int j = 0; j < itemArray.length(); j++) {
                                JSONObject itemJson = itemArray.getJSONObject(j);
                                BookSection.SectionEntry section2 = new BookSection.SectionEntry();
                                section2.mStyle = data.mStyle;
                                section2.setSection(data);
                                // res_id goes to title, title to subtitle, and res_type to the
                                // entry's style.
                                section2.setTitle(itemJson.optString("res_id"));
                                section2.setSubtitle(itemJson.optString("title"));
                                section2.setText(itemJson.optString("text"));
                                section2.setStyle(itemJson.optString("res_type"));
                                section2.setImage(itemJson.optString("image"));
                                section2.setValueType(itemJson.optString("value_type"));
                                section2.setValue(itemJson.optString("value"));

                                // ext is required. An entry without it throws, while the entries
                                // before it stay in the list.
                                JSONObject ext = itemJson.getJSONObject("ext");
                                BookSection.SectionLink link = new BookSection.SectionLink();
                                link.setLabel(ext.optString("description"));
                                link.setLink(ext.optString("view_num"));
                                section2.setLink(link);

                                items.add(section2);
                            }
                        }

                        break;
                    }
                    case "custom_section": {
                        // The FormSection is not added as a row. Each item holds it as parent, and
                        // its column count comes from is_display_name.
                        FormSection data = new FormSection();
                        data.mID = section.getLong("id");
                        data.mName = section.optString("name");
                        data.mStyle = style;
                        data.setColumns(sectionObject.optInt("is_display_name"));
                        data.setTitle(sectionObject.optString("name"));

                        JSONArray itemArray = sectionObject.getJSONArray("items");
                        for (int j = 0; j < itemArray.length(); j++) {
                            JSONObject itemJson = itemArray.getJSONObject(j);
                            FormSection.FormItem item2 = new FormSection.FormItem();
                            item2.mStyle = data.mStyle;
                            item2.setText(itemJson.optString("text"));
                            item2.setValueType(itemJson.optString("value_type"));
                            item2.setImage(itemJson.optString("image"));
                            item2.setValue(itemJson.optString("value"));

                            TextHolder action = new TextHolder();
                            // Each item needs an ext object; its description becomes the action
                            // text.
                            action.setText(itemJson.getJSONObject("ext").optString("description"));
                            item2.setAction(action);
                            item2.setParent(data);
                            items.add(item2);
                        }
                        break;
                    }
                    // Always adds exactly one SectionHeader, even without "data" or "vip_info"; the
                    // detail is set only when "vip_info" exists.
                    case "vip": {
                        SectionHeader vipInfo = new SectionHeader();
                        vipInfo.mID = section.optLong("id");
                        vipInfo.mName = section.optString("name");
                        vipInfo.mStyle = "STYPE_VIP";

                        if (sectionObject != null) {
                            JSONObject vipDetailObj = sectionObject.optJSONObject("vip_info");
                            if (vipDetailObj != null) {
                                SectionHeader.HeaderInfo vipDetail = new SectionHeader.HeaderInfo();

                                vipDetail.setEnabled(vipDetailObj.optBoolean("is_renew_enabled"));
                                vipDetail.setTitle(vipDetailObj.optString("renew_time"));
                                vipDetail.setLevel(vipDetailObj.optInt("remaining_days"));
                                vipDetail.setSort(vipDetailObj.optInt("level"));

                                try {
                                    // Keeps the first 10 characters of expire_at. A missing
                                    // expire_at gives an empty string, so substring throws; that
                                    // is logged and leaves the content unset while the rest of the
                                    // detail is kept.
                                    vipDetail.setContent(vipDetailObj.optString("expire_at").substring(0, 10));
                                } catch (Exception e) {
                                    ErrorLogger.log(e);
                                }
                                vipInfo.setDetail(vipDetail);
                            }
                        }
                        items.add(vipInfo);
                        break;
                    }
                    case "comment": {
                        CommentBottomItem bookHelpInfo = new CommentBottomItem();

                        bookHelpInfo.mID = section.optLong("id");
                        bookHelpInfo.mName = section.optString("name");
                        bookHelpInfo.mStyle = "comment";

                        bookHelpInfo.tags = new ArrayList<String>();

                        // Reads data again from the section directly, with a null check, so a
                        // comment section without data still yields rows with an empty tag list.
                        JSONObject dataObj = section.optJSONObject("data");
                        if (dataObj != null) {
                            JSONArray tagArray = dataObj.optJSONArray("editors");
                            if (tagArray != null) {
                                for (int j = 0; j < tagArray.length(); j++) {
                                    String tag = tagArray.optString(j);
                                    bookHelpInfo.tags.add(tag);
                                }
                            }
                        }

                        // Two rows are added for each comment section: the item and the result of
                        // its copy().
                        items.add(bookHelpInfo);
                        items.add(bookHelpInfo.copy());
                        break;
                    }
                    // Any other type is passed on with its style.
                    default:
                        parseLegacySection(items, style, section);
                        break;
                }
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
        }

        return items;
    }


    /**
     * Parses sections that use the numeric style codes.
     */
    private static void parseLegacySection(List<BaseStoreItem> items, String style, JSONObject section) throws Exception {
        // Only non-empty styles that pass isKnownStyle reach this switch, so a numeric code must
        // also be in STYLE_LIST. Codes not listed below add no rows.
        switch (style) {
            case "11":
            case "8":
                // Reads "datas" at section level rather than inside data. Each link row takes its
                // style from its own JSON entry.
                JSONArray arr = section.getJSONArray("datas");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject link = arr.getJSONObject(i);
                    StoreLinkItem dataItem4 = StoreLinkItem.parase(link);
                    dataItem4.setImage(link.optString("image_url"));
                    dataItem4.mStyle = link.optString("style");

                    items.add(dataItem4);
                }
                break;
            case "13":
                ItemGroup dataItem5 = new ItemGroup();
                // Unlike the section-type groups, this group is added even when its item list is
                // empty.
                JSONObject datalist2 = section.getJSONObject("data");
                dataItem5.mStyle = style;

                JSONArray datas2 = datalist2.getJSONArray("items");
                List<ChapterInfo> datas = new ArrayList<ChapterInfo>();
                for (int j = 0; j < datas2.length(); j++) {
                    JSONObject itemJson = datas2.getJSONObject(j);

                    ChapterInfo dataItem2 = new ChapterInfo();
                    dataItem2.mStyle = dataItem5.mStyle;
                    dataItem2.coverUrl = section.optString("name");
                    dataItem2.url = String.valueOf(section.optLong("id"));

                    dataItem2.setContent(itemJson.optString("value_type"));
                    dataItem2.setIndex(itemJson.optInt("value"));
                    dataItem2.setTitle(itemJson.optString("text"));
                    dataItem2.setSummary(itemJson.optString("image"));
                    dataItem2.setChapterId(section.optString("id"));
                    // ext is read with optJSONObject, so a missing ext does not throw at this
                    // step.
                    dataItem2.setPriceInfo(BookPriceInfo.fromJson(itemJson.optJSONObject("ext")));

                    datas.add(dataItem2);
                }

                dataItem5.setItems(datas);
                items.add(dataItem5);
                break;
            // Adds one comment-style link row without reading any fields from the section.
            case "17":
                StoreLinkItem talkLinkItem = new StoreLinkItem();
                talkLinkItem.mStyle = "comment";
                items.add(talkLinkItem);
                break;
            // The single link comes from the data object and keeps the numeric code as its style.
            case "15":
                JSONObject linkJson = section.getJSONObject("data");
                StoreLinkItem dataItem2 = StoreLinkItem.parase(linkJson);
                dataItem2.setImage(linkJson.optString("image_url"));
                dataItem2.mStyle = style;
                items.add(dataItem2);
                break;
            case "16":
                // Every row is styled SECTION_STYLE_SINGLE. hasMore is never set on data here, so
                // each row's selected flag comes from the RankedGroup default.
                RankedGroup data = new RankedGroup();
                List<RankedItem> infos = new ArrayList<RankedItem>();
                // Needs data.items, so a section without either throws JSONException and is
                // dropped by the caller's catch.
                JSONArray ranks = section.getJSONObject("data").getJSONArray("items");

                for (int i = 0; i < ranks.length(); i++) {
                    JSONObject dataObject = ranks.getJSONObject(i);
                    RankedItem rankItem = new RankedItem();
                    rankItem.mStyle = "SECTION_STYLE_SINGLE";
                    rankItem.coverUrl = section.optString("name");
                    rankItem.url = String.valueOf(section.getLong("id"));

                    if (i == 0) {
                        rankItem.setRank(1);
                    } else if (i == ranks.length() - 1) {
                        rankItem.setRank(2);
                    }

                    rankItem.setSelected(data.isHasMore());

                    rankItem.setContent(dataObject.optString("value_type"));
                    rankItem.setIndex(dataObject.optInt("value"));
                    rankItem.setTitle(dataObject.optString("text"));
                    rankItem.setSummary(dataObject.optString("image"));
                    rankItem.mID = section.optLong("id");
                    rankItem.setPriceInfo(BookPriceInfo.fromJson(dataObject.getJSONObject("ext")));

                    infos.add(rankItem);
                    items.add(rankItem);
                }
                break;
        }
    }

    /**
     * A non-zero code throws an Exception whose message is the code as text; for example, code 5
     * gives the message "5". A missing code reads as 0 and parsing continues.
     */
    public static List<BaseStoreItem> parsePage(String json) throws Exception {
        JSONObject root = new JSONObject(json);
        int code = root.optInt("code");
        if (code != 0) {
            throw new Exception(String.valueOf(code));
        }
        return parseSections(root.getJSONObject("body"));
    }

    /**
     * The match is exact and case-sensitive against STYLE_LIST. A null or empty style returns
     * false.
     */
    private static boolean isKnownStyle(String style) {
        if (!TextUtils.isEmpty(style)) {
            String[] styles = BaseStoreItem.STYLE_LIST;
            for (String s : styles) {
                if (s.equals(style)) {
                    return true;
                }
            }
        }
        return false;
    }
}
