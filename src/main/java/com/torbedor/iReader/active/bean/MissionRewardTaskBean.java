/*
 * One mission task as it comes in a task list, serializable so the whole object can be passed
 * along. Besides the raw fields, it computes and caches display values. getGiftListText sums
 * reward amounts per gift type into one text. hasMultiProgressValue groups progress_info keys by
 * their values into a sorted map. getProgressInfo and getProgressKeyList only read that map, so
 * hasMultiProgressValue must run first; otherwise they return null or throw.
 */
package com.torbedor.iReader.active.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Keep
public class MissionRewardTaskBean implements Serializable {

    public static final int TASK_NEW_USER = 261;
    public static final int TASK_GROWING = 262;
    public static final int TASK_DAILY = 263;

    public static final int TASK_MONTH = 264;//月任务
    public static final int TASK_REWARD = 265;//宝箱任务
    public static final int TASK_ACTIVITY = 266;//活动任务
    public static final int TASK_ACTIVITY_DAILY = 267;//活动每日任务
    public static final int TASK_WEEK = 1010;//周任务

    /**
     * A fixed value lets serialized instances still load after compatible changes to the class.
     */
    private static final long serialVersionUID = -5151566698025125330L;


    public int id;
    public String name;
    public String description;
    public String sub_title;
    public String parent_logic;
    public String device;
    public String diqu;
    public String version_id;
    public String channel_id;
    public int order_no;
    public String user_rank;
    public String platform;
    public String user_ident;
    public int need_draw;
    public int cancelable;
    public int show_progressbar;
    public List<GiftItem> gift_list;
    public List<TargetItem> target_list;
    public Map<Integer, Integer> progress_info;
    public String pic_url;
    public String start_time;
    public String end_time;
    public String period_type;
    public int period_count;
    public TypeInfo type_info;
    public int type_order_no;
    public String display_name;
    public int type_id;
    public String binding;
    public StatusItem status;
    public int is_excluded;
    public OpInfo op_info;

    /**
     * Lazily built caches, never rebuilt when gift_list or progress_info change later. They are
     * not transient, so they are serialized along with the task.
     */
    private List<Integer> mProgressKeyList;
    private String mGiftListText;
    private Map<Integer,List<Integer>> mProgressInfo;

    @Keep
    public static class TypeInfo implements Serializable {
        public int id;
        public String name;
        public String pic_url;
        public int order_no;
    }

    @Keep
    public static class GiftItem implements Serializable {
        /**
         * Only these three gift types are summed by getGiftListText; gifts of any other type_id
         * leave no trace in the text.
         */
        public static final int TYPE_ICOIN = 284;
        public static final int TYPE_VOUCHER = 9047;
        public static final int TYPE_EXP = 530;

        public int id;
        public String name;
        public int type_id;
        public GiftItemValue value;
    }

    @Keep
    public static class GiftItemValue implements Serializable {
        public int amount;
    }

    @Keep
    public static class TargetItem implements Serializable {
        public int id;
        public String name;
        public int type_id;
        public int quota;
        public int current;
        public int task_id;
        public TargetItemValue value;
        public int is_finished;
        public String description;
        public int mode;
        public int style;
        public int order_no;
    }

    @Keep
    public static class TargetItemValue implements Serializable {
        public int type;
    }

    @Keep
    public static class OpInfo implements Serializable {
        public String type;
        public String url;
        public String url_desc;
    }

    @Keep
    public static class StatusItem implements Serializable {
        public boolean is_canceled;
        public boolean is_drawed;
        public boolean is_finished;
        public boolean can_draw;
        public boolean is_rewarded;
    }


    public String getGiftListText() {
        // The cache test checks for emptiness rather than null. That still works, because a
        // computed text always starts with "+" and is never empty.
        if (!TextUtils.isEmpty(mGiftListText)) {
            return mGiftListText;
        }

        int icoinCount = 0;
        int voucherCount = 0;
        int expCount = 0;
        // A null gift_list, or a counted gift with a null value, throws NullPointerException here.
        for (GiftItem item : gift_list) {
            switch (item.type_id) {
                case GiftItem.TYPE_EXP:
                    expCount += item.value.amount;
                    break;
                case GiftItem.TYPE_VOUCHER:
                    voucherCount += item.value.amount;
                    break;
                case GiftItem.TYPE_ICOIN:
                    icoinCount += item.value.amount;
                    break;
            }
        }
        StringBuffer sb = new StringBuffer();
        // Segments follow in the order exp, voucher, icoin, each only when its sum is above 0.
        // E.g. exp 10 + exp 5 + icoin 20 gives "+" then the exp text for 15, "/", then the icoin
        // text for 20. With no positive sum the text is just "+".
        sb.append("+");
        boolean hasText = false;
        if (expCount > 0) {
            hasText = true;
            sb.append(String.format(IreaderApplication.getInstance().getString(R.string.mission_task_reward_exp), expCount));
        }
        if (voucherCount > 0) {
            // The slash is added only when an earlier segment was written, so it appears only
            // between parts.
            if (hasText) {
                sb.append("/");
            }
            hasText = true;
            sb.append(String.format(IreaderApplication.getInstance().getString(R.string.mission_task_reward_voucher), voucherCount));
        }
        if (icoinCount > 0) {
            if (hasText) {
                sb.append("/");
            }
            // hasText is not updated here because icoin is the last segment.
            sb.append(String.format(IreaderApplication.getInstance().getString(R.string.mission_task_reward_icoin), icoinCount));
        }
        mGiftListText = sb.toString();

        return mGiftListText;
    }

    /**
     * Inverts progress_info into a TreeMap keyed by the progress values in ascending order, each
     * mapped to the original keys that share that value; e.g. {1:5, 2:5, 3:8} gives {5:[1,2],
     * 8:[3]}. Two distinct values mean multiple progress, so the result is true. The map is built
     * only on the first call and reused afterwards. A null progress_info returns false and leaves
     * the map null.
     */
    public boolean hasMultiProgressValue(){
        boolean isMulProgress = false;
        if (progress_info != null) {
            if (mProgressInfo == null) {
                mProgressInfo = new TreeMap<>();
                for (int key : progress_info.keySet()) {
                    // Unboxing throws NullPointerException if progress_info holds a null value.
                    int value = progress_info.get(key);
                    List<Integer> valueList = mProgressInfo.get(value);
                    if (valueList == null) {
                        valueList = new ArrayList<>();
                        valueList.add(key);
                        mProgressInfo.put(value, valueList);
                    } else {
                        valueList.add(key);
                        mProgressInfo.put(value, valueList);
                    }
                }

                if (mProgressInfo.size() > 1) {
                    isMulProgress = true;
                }
            }else{
                if (mProgressInfo.size() > 1) {
                    isMulProgress = true;
                }
            }
         }
        return isMulProgress;
    }

    /**
     * Returns the inverted map, which exists only after hasMultiProgressValue has run with a
     * non-null progress_info.
     */
    public Map<Integer,List<Integer>> getProgressInfo(){
        return mProgressInfo;
    }

    /**
     * Lists the distinct progress values in ascending order, taken from the TreeMap, and puts 0
     * first when the smallest value is positive; e.g. keys 5 and 8 give [0, 5, 8], while keys 0
     * and 5 stay [0, 5]. An empty map gives an empty list. A null map throws NullPointerException.
     * The list is cached after the first call.
     */
    public List<Integer> getProgressKeyList() {
        if (mProgressKeyList != null) {
            return mProgressKeyList;
        }
        mProgressKeyList = new ArrayList<>();
        mProgressKeyList.addAll(mProgressInfo.keySet());
        if (mProgressKeyList.size() > 0 && mProgressKeyList.get(0) > 0) {
            mProgressKeyList.add(0, 0);
        }
        return mProgressKeyList;
    }



}
