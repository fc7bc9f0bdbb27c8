/*
 * Stand-in backend, the message channel (the msg host): the app asks for commands
 * by number (cmds=1,5,9...) with whether the user is new (new_user=Y/N) and gets the kept
 * content of each, {code, body: {command: content}}. Commands are kept in the Store under
 * "channel": {cmd, content (text, or a record sent as JSON text), new_user ("Y": for new users
 * only)}; the last one kept for a command wins. It starts with command 6, the crash-log
 * collection: crash logs go to the log agent.
 */
package backend;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChannelRoutes implements BackendServer.Routes {

	public void register(final BackendServer s) {
		final Store store = s.store;
		if (store.list("channel").isEmpty()) {
			Map<String, Object> crashLogs = StoreRoutes.record("typeCode", "crashReport",
					"uploadUrl", "http://logs.pageturnm.example/log-agent/log", "networkType", "-1",
					"messageSize", 100000, "reserveDays", 7, "uploadTime", 10);
			store.add("channel", StoreRoutes.record("cmd", "6", "content",
					StoreRoutes.record("master", Arrays.asList(crashLogs))));
		}

		s.post("/msg/channel", r -> {
			List<String> asked = Arrays.asList(String.valueOf(r.param("cmds")).split(","));
			boolean newUser = "Y".equals(r.param("new_user"));
			Map<String, Object> body = new LinkedHashMap<String, Object>();
			for (Map<String, Object> command : store.snapshot("channel")) {
				String cmd = String.valueOf(command.get("cmd"));
				if (asked.contains(cmd) && (newUser || !"Y".equals(command.get("new_user")))) {
					Object content = command.get("content");
					body.put(cmd, content instanceof String ? content : new Gson().toJson(content));
				}
			}
			return BackendServer.ok(body);
		});
	}
}
