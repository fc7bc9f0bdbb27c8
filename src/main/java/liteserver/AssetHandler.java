package liteserver;

import com.torbedor.iReader.app.IreaderApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * Serves the transfer page and its files from the app's assets folder "wifi": "/" is
 * wifi/index.html. Other paths and methods are left to the other handlers.
 */
public class AssetHandler implements RequestHandler {
    private static final String ROOT = "wifi";

    @Override
    public boolean handle(Request request, Response response) throws IOException {
        if (!"GET".equals(request.method) || request.path.contains("..")) {
            return false;
        }
        String name = "/".equals(request.path) ? "/index.html" : request.path;
        InputStream in;
        try {
            in = IreaderApplication.getInstance().getAssets().open(ROOT + name);
        } catch (IOException e) {
            return false;
        }
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                content.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        String type = URLConnection.guessContentTypeFromName(name);
        response.send(200, type == null ? "application/octet-stream" : type, content.toByteArray());
        return true;
    }
}
