/*
 * Uploads one file as a multipart form post. setup records the paths and size and creates the HTTP
 * client, which upload and cancel need. upload then builds the body in memory and posts it to the
 * URL with user parameters added. The body holds the part header, the file bytes (the whole file,
 * or one part when totalChunks is set) and the closing boundary.
 */
package app.transfer;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import http.HttpApiClient;

import java.io.UnsupportedEncodingException;

public class UploadTask {
    private static final String BOUNDARY = "---------------------------7dc3342271896";
    /**
     * The size of each part, and also the step between part offsets in the file.
     */
    private static final int CHUNK_SIZE = 1024;
    private static final String BOUNDARY_END = "\r\n-----------------------------7dc3342271896--\r\n";

    String filePath;
    TransferListener listener;
    /**
     * 0 means no splitting, so the whole file goes in one body.
     */
    int totalChunks;
    /**
     * Parts built so far; buildBody advances it after each successful read.
     */
    int chunkIndex;
    boolean deleteAfterUpload;
    private String uploadUrl;
    private int fileLength;
    private int lastChunkSize;
    private String fieldName;
    private HttpApiClient httpClient;
    private byte[] body;

    public void setup(String path, String url, String paramName, boolean deleteFile) {
        uploadUrl = url;
        filePath = path;
        fieldName = paramName;
        deleteAfterUpload = deleteFile;
        // The length is taken here, so bytes added to the file after setup are not sent.
        fileLength = (int) FILE.getSize(filePath);
        httpClient = new HttpApiClient();
        httpClient.setListener(new UploadEventListener(this));
    }

    public void setListener(TransferListener listener) {
        this.listener = listener;
    }

    public void upload() {
        String query = "";
        query += URL.appendUserParams(uploadUrl);
        buildBody();
        // When the body cannot be built, nothing is posted and the listener hears a failure (event 0).
        if (body != null) {
            // The boundary in this header must match the one written inside the body by buildBody.
            httpClient.addHeader("Content-Type", "multipart/form-data;" + "boundary=" + BOUNDARY);
            httpClient.postBytes(query, body);
        } else if (listener != null) {
            listener.onTransferEvent(0, "file unreadable");
        }
    }

    public void cancel() {
        httpClient.cancel();
    }

    private void buildBody() {
        // Cleared first so any early return leaves null, which upload reports to the listener as
        // event 0.
        body = null;
        StringBuilder prefix = new StringBuilder();
        prefix.append("--").append(BOUNDARY).append("\r\n");
        prefix.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + FILE.getName(filePath) + "\"\r\n");
        prefix.append("Content-Type: application/octet-stream\r\n");
        prefix.append("\r\n");
        byte[] prefixBytes = null;
        try {
            prefixBytes = prefix.toString().getBytes("UTF-8");
        } catch (Exception ex) {
            LOG.E("Upload", "Encoding error 1");
            return;
        }

        // For example, with totalChunks 0 a 5000-byte file gives one 5000-byte part. With parts,
        // every part but the last is 1024 bytes and the last uses lastChunkSize.
        int chunkSize = 0;
        if (totalChunks == 0) {
            chunkSize = fileLength;
        } else if ((totalChunks == chunkIndex + 1)) {
            chunkSize = lastChunkSize;
        } else {
            chunkSize = CHUNK_SIZE;
        }

        // BOUNDARY_END is ASCII, so its char length equals its UTF-8 byte length.
        body = new byte[prefixBytes.length + chunkSize + BOUNDARY_END.length()];
        System.arraycopy(prefixBytes, 0, body, 0, prefixBytes.length);

        int offset = prefixBytes.length;
        // The read starts at the part's offset, 1024 times chunkIndex, and fills body right after
        // the header; a failed read leaves body null.
        if (!FILE.readData(filePath, CHUNK_SIZE * chunkIndex, chunkSize, body, offset)) {
            body = null;
        } else {
            offset += chunkSize;
            // Advanced only after a good read, so the next build continues with the following
            // part.
            chunkIndex++;
            byte[] endBytes = null;
            try {
                endBytes = BOUNDARY_END.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                body = null;
                LOG.E("Upload", "Encoding error 2");
                return;
            }
            System.arraycopy(endBytes, 0, body, offset, endBytes.length);
        }
    }
}
