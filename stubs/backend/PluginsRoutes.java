/*
 * Stand-in backend, plug-ins area: the lists of downloadable fonts and skins
 * (api.php?Act=getSource&type=), the app's newest release (cps getVersionUpdateInfoNew) and the
 * files they and the plug-in list (assets/slide_config.xml) point to, under /res/<name>, served
 * whole or from a byte offset (Range: bytes=n-). The files are made when the server starts:
 * plug-in packages are zips holding an unsigned plugin.meta, which the app's signature check
 * refuses; the others are plain bytes of the listed size. Kinds in the Store: "sources",
 * "releases", "files" (name, bytes).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PluginsRoutes implements BackendServer.Routes {
	static final String FILES = "http://abs.pageturnm.example/zyhw/res/";

	public void register(final BackendServer s) {
		final Store store = s.store;
		source(s, 1, "song_light", "Song Light", 48 * 1024);
		source(s, 1, "kai_regular", "Kai Regular", 64 * 1024);
		source(s, 7, "serif_book", "Serif Book", 40 * 1024);
		source(s, 2, "night_blue", "Night Blue", 32 * 1024);
		for (String plugin : new String[]{"pluginwebdiff_pdf", "plugin_tts", "plugin_dict"}) {
			file(s, plugin + ".zip", pluginPackage(plugin));
		}
		file(s, "reader_helper.apk", bytes("reader_helper.apk", 96 * 1024));
		file(s, "quick_dict.apk", bytes("quick_dict.apk", 80 * 1024));

		Map<String, Object> release = new LinkedHashMap<String, Object>();
		release.put("VesionId", "3.5.0");
		release.put("FileName", "ireader_3.5.0.apk");
		release.put("UpdateUrl", FILES + "ireader_3.5.0.apk");
		release.put("diffFileUrl", "");
		List<String> notes = new ArrayList<String>();
		notes.add("Faster page turns");
		notes.add("New fonts");
		release.put("Updateinfo", notes);
		release.put("Force", false);
		store.add("releases", release);
		file(s, "ireader_3.5.0.apk", bytes("ireader_3.5.0.apk", 128 * 1024));

		s.act("getSource", r -> {
			List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> src : store.snapshot("sources")) {
				if (String.valueOf(src.get("Type")).equals(r.param("type"))) {
					result.add(src);
				}
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("Status", "ok");
			m.put("Result", result);
			return m;
		});

		// the newest release ("ok": none); the app compares its version with it
		s.get("/cps/getVersionUpdateInfoNew", r -> {
			List<Map<String, Object>> releases = store.snapshot("releases");
			return releases.isEmpty() ? "ok" : releases.get(releases.size() - 1);
		});
	}

	private static void source(BackendServer s, int type, String fileName, String showName, int size) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("Type", type);
		m.put("ver", 1);
		m.put("ShowName", showName);
		m.put("FileName", fileName);
		m.put("ImageUrl", "");
		m.put("DownloadUrl", FILES + fileName);
		m.put("Introduce", showName);
		m.put("Crc", "");
		m.put("Size", (size / 1024) + "K");
		s.store.add("sources", m);
		file(s, fileName, bytes(fileName, size));
	}

	private static void file(BackendServer s, final String name, final byte[] data) {
		Map<String, Object> f = new LinkedHashMap<String, Object>();
		f.put("name", name);
		f.put("bytes", data);
		s.store.add("files", f);
		s.get("/res/" + name, r -> {
			String range = r.header("Range");
			if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
				int from = Integer.parseInt(range.substring(6, range.length() - 1));
				if (from < data.length) {
					byte[] rest = new byte[data.length - from];
					System.arraycopy(data, from, rest, 0, rest.length);
					return new BackendServer.Reply(206, "application/octet-stream", rest);
				}
			}
			return new BackendServer.Reply(200, "application/octet-stream", data);
		});
	}

	/** size bytes repeating the file's name. */
	private static byte[] bytes(String name, int size) {
		byte[] unit = BackendServer.bytes(name + "\n");
		byte[] out = new byte[size];
		for (int i = 0; i < size; i++) {
			out[i] = unit[i % unit.length];
		}
		return out;
	}

	/** A plug-in package: assets/plugin.meta in plain JSON, not encrypted with the maker's key. */
	private static byte[] pluginPackage(String id) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bos);
			zip.putNextEntry(new ZipEntry("assets/plugin.meta"));
			zip.write(BackendServer.bytes("{\"name\":\"" + id + "\",\"cfgName\":\"" + id + "\",\"version\":\"1.0\",\"fileList\":[]}"));
			zip.closeEntry();
			zip.putNextEntry(new ZipEntry("classes.dex"));
			zip.write(bytes(id, 4096));
			zip.closeEntry();
			zip.close();
			return bos.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
