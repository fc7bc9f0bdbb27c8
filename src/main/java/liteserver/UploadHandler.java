package liteserver;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.bookfile.LocalBookImporter;
import app.bookmodel.LocalBookFile;

/**
 * POST /upload, a multipart form with one file: the file is saved in the books folder under its
 * own name, put on the shelf, and the shelf is told (message 213 with the file name) so that it
 * shows the book. The answer is the JSON {"status":0,"name":...}, or status 1 when no file came.
 */
public class UploadHandler implements RequestHandler {

    @Override
    public boolean handle(Request request, Response response) throws IOException {
        if (!"POST".equals(request.method) || !"/upload".equals(request.path)) {
            return false;
        }
        String type = request.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        File file = null;
        if (at >= 0) {
            String boundary = type.substring(at + 9).replace("\"", "").trim();
            file = receive(request.body, boundary);
        }
        if (file == null) {
            response.send(200, "application/json", "{\"status\":1}");
            return true;
        }
        new LocalBookImporter().analyBookStream(new LocalBookFile(file), true, false);
        APP.sendMessageWithObj(213, file.getName());
        response.send(200, "application/json", "{\"status\":0,\"name\":\"" + file.getName().replace("\"", "\\\"") + "\"}");
        return true;
    }

    /** Saves the first file part of the body; null when there is none. */
    private File receive(InputStream in, String boundary) throws IOException {
        String line;
        String fileName = null;
        while ((line = Request.readLine(in)) != null) {
            int at = line.indexOf("filename=\"");
            if (at >= 0) {
                fileName = new File(line.substring(at + 10, line.indexOf('"', at + 10)).replace('\\', '/')).getName();
            } else if (line.length() == 0 && fileName != null) {
                break;
            }
        }
        if (line == null || fileName == null || fileName.length() == 0) {
            return null;
        }
        FILE.createDir(PATH.getBooksDir());
        File file = new File(PATH.getBooksDir(), fileName);
        byte[] delimiter = ("\r\n--" + boundary).getBytes("ISO-8859-1");
        byte[] pending = new byte[delimiter.length];
        int count = 0;
        OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        try {
            int b;
            while (count < delimiter.length && (b = in.read()) != -1) {
                pending[count++] = (byte) b;
                // Bytes that can no longer start the delimiter belong to the file.
                while (count > 0 && !startsDelimiter(pending, count, delimiter)) {
                    out.write(pending[0]);
                    System.arraycopy(pending, 1, pending, 0, --count);
                }
            }
        } finally {
            out.close();
        }
        if (count < delimiter.length) {
            file.delete();
            return null;
        }
        return file;
    }

    private static boolean startsDelimiter(byte[] pending, int count, byte[] delimiter) {
        for (int i = 0; i < count; i++) {
            if (pending[i] != delimiter[i]) {
                return false;
            }
        }
        return true;
    }
}
