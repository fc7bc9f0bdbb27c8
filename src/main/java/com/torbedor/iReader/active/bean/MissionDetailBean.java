/*
 * Mission detail data with a status code and a list of gifts, each carrying quota, progress, value
 * and type info. @Keep keeps these classes and their snake_case field names from being removed or
 * renamed by code shrinking.
 */
package com.torbedor.iReader.active.bean;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class MissionDetailBean {

    public int code;
    public String code_desc;
    public List<GiftItem> gift_list;

    @Keep
    public static class GiftItem {

        public int id;
        public String name;
        public int quota;
        public int current;
        public int is_drawed;
        public Object can_draw;/*may be a Boolean or an Integer*/
        public int type_id;
        public Value value;
        public TypeInfo type_info;

        /**
         * Normalises can_draw, which may hold a Boolean or an Integer. Boolean true or integer 1
         * mean the gift can be drawn; any other integer, null or other type gives false.
         */
        public boolean canDraw() {
            if (can_draw instanceof Boolean) {
                return (Boolean) can_draw;
            }
            if (can_draw instanceof Integer) {
                return (Integer) can_draw == 1;
            }
            return false;
        }
    }

    @Keep
    public static class Value {
        public int resource_id;
        public int amount;
    }

    @Keep
    public static class TypeInfo {
        public int id;
        public String name;
        public String pic_url;
        public int order_no;
    }

}
