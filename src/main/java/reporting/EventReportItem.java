/*
 * Sends an event id, a value and an optional raise time as message id 2. The JSON body is built by
 * getBodyBytes.
 */
package reporting;

import com.torbedor.iReader.tools.LOG;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReportItem extends MessageItem {

	private String value;

	private String eventId;

	private long raisedTime;

	public EventReportItem() {
		setMsgId(2);
	}

	/**
	 * Formats a millisecond timestamp in the device's default time zone. A new formatter is
	 * created on each call.
	 */
	public static String formatTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	@Override
	public byte[] getBodyBytes() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("event_id", eventId);
			jsonObject.put("value", value);
			// Zero means unset and omits "raised_time", so a real epoch-zero time cannot be sent.
			if (raisedTime != 0) {
				jsonObject.put("raised_time", formatTime(this.raisedTime));
			}
		} catch (JSONException e) {
			// The failure is only logged, and the partly built body is still returned.
			LOG.I("EventReportDataItem", "toBytes");
		}
		return jsonObject.toString().getBytes();
	}

	public long getRaisedTime() {
		return raisedTime;
	}

	public void setRaisedTime(long raisedTime) {
		this.raisedTime = raisedTime;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getEventId() {
		return eventId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
