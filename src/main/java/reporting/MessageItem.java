/*
 * Wraps a subclass's JSON body in the envelope {"msgid": id, "bodydata": body} and returns it as
 * bytes.
 */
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
		JSONObject json = new JSONObject();
		try {
			// getBodyBytes must yield a JSON object's text. If parsing fails, it throws before
			// anything is put, so the result is "{}".
			JSONObject body = new JSONObject(new String(getBodyBytes()));
			json.put("msgid", getMsgId());
			json.put("bodydata", body);
		} catch (JSONException e) {
			ErrorLogger.logError(e);
		}
		return json.toString().getBytes();
	}

	public abstract byte[] getBodyBytes();
}
