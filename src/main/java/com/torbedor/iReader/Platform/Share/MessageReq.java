/*
 * Carries the data for one share request: title, content, summary, position, message type, the
 * share channel and an optional attract payload. getAttractMap turns these into the parameters
 * uploaded to the server. The image, link, book and note requests extend it with their own fields.
 */
package com.torbedor.iReader.Platform.Share;

import app.image.StringUtils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class MessageReq {
    public String mContent;// 分享的内容
    public String mTitle;// 内容标题
    public String mAttract;// 动作参数（客户端上传给服务器）
    public ShareEnum mEnum;//分享枚举
    public String mAttrShareType;
    public String mAttrShareId;
    public String mSpeaker;//分享的人
    
    public String mSummary;
    public String mPos;// 位置（客户端上传）
    public String mMsgType;// 消息类型（客户端上传）
    
    public boolean isHideEdit; 

    public MessageReq(String title, String content, String summary, String pos, String msgType) {
        mPos = pos;
        mMsgType = msgType;
        mContent = content;
        mSummary = summary;
        // Every request starts with the edit step hidden; callers flip isHideEdit when editing
        // should be offered.
        isHideEdit = true;
        mTitle = title;
    }

    /**
     * 
     * @param title
     *            显示的标题
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    public void add(String attract) {
        mAttract = attract;
        
    }
   
    
    /**
     * Builds a TreeMap, so keys come out sorted: attr, open_uid, pos, type, user_name, way. An
     * unset mEnum gives "null" as the way. An empty attract becomes "{}". Any exception is
     * swallowed and the map is returned as filled so far.
     */
    public Map<String, String> getAttractMap(String userName, String openId) {
        Map<String, String> map = new TreeMap<String, String>();
        try {
            map.put("user_name", userName);
            map.put("open_uid", openId);
            String type = mMsgType;
            String pos = mPos;
            map.put("type", StringUtils.isEmpty(type) ? "" : type);
            map.put("pos", StringUtils.isEmpty(pos) ? "" : pos);
            map.put("way", String.valueOf(mEnum).toLowerCase());
            map.put("attr", StringUtils.isEmpty(mAttract) ? new JSONObject().toString() : mAttract);
        } catch (Exception e) {
        }
        return map;
    }
}
