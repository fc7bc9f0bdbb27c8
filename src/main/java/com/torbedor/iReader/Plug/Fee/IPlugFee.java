package com.torbedor.iReader.Plug.Fee;

import org.json.JSONObject;

/**
 * 计费插件接口
 * 
 *
 */
public interface IPlugFee
{
    /** 计费成功 */
    public static final int MSG_PLUG_FEE_SUCCESS = 800001;
    /** 计费失败 */
    public static final int MSG_PLUG_FEE_FAIL    = 800002;

    /**
     * 执行计费
     */
    public void execFee();

    /**
     * 初始化计费
     * 
     * @param jsonObj
     *            json传入参数
     * 
     * @return 是否初始化成功
     */
    public boolean initFromJson(JSONObject jsonObj);
}
