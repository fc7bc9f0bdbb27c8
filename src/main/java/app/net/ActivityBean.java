/*
 * A Retrofit reply kept as its raw JSON text, for the callers that parse it themselves
 * (ConverterFactory fills it).
 */
package app.net;

public class ActivityBean {
	private final String rawJson;

	public ActivityBean(String rawJson) {
		this.rawJson = rawJson;
	}

	public String getRawJson() {
		return rawJson;
	}

	public String getJson() {
		return rawJson;
	}

	public String getContent() {
		return rawJson;
	}

	public String string() {
		return rawJson;
	}
}
