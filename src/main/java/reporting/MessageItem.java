package reporting;

import logging.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageItem extends ReportPayload {

	int msgId;

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	@Override
	public byte[] toBytes() {
		JSONObject j = new JSONObject();
		try {
			JSONObject j1 = new JSONObject(new String(getBodyBytes()));
			j.put("msgid", getMsgId());
			j.put("bodydata", j1);
		} catch (JSONException e) {
			ErrorLogger.logError(e);
		}
		return j.toString().getBytes();
	}

	public abstract byte[] getBodyBytes();
}
