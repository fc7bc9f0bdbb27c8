/*
 * Byte source that reads into a buffer from a start offset for a given size and is then closed.
 */
package local.proxy;

import java.io.IOException;

public interface StreamSource {
	public int read(byte[] buf,int start,int size) throws IOException;
	public void close();
}
