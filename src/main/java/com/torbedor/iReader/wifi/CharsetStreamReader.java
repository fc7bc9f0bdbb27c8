/*
 * Reader over an InputStream, set up with a decoder for the given or default charset that replaces
 * malformed and unmappable input. close and read share the stream field.
 */
package com.torbedor.iReader.wifi;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CoderResult;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public class CharsetStreamReader extends Reader

{
    private InputStream input;
    private CharsetDecoder decoder;
    private final ByteBuffer pending = ByteBuffer.allocate(8192);
    private boolean eof;


    public CharsetStreamReader(InputStream input)
    {
        this(input, Charset.defaultCharset());
    }


    public CharsetStreamReader(InputStream input, Charset charset)
    {
        super(input);
        this.input = input;
        decoder = charset.newDecoder();
        // REPLACE substitutes the decoder's replacement string instead of throwing on bad bytes.
        decoder.onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
    }


    @Override
    public void close() throws IOException
    {
        // Holds the lock passed to super, which is the stream itself, and nulls both fields so a
        // second close does nothing.
        synchronized (lock)
        {
            if (decoder != null)
                decoder.reset();
            decoder = null;
            if (input != null)
            {
                input.close();
                input = null;
            }
        }
    }


    @Override
    public int read(char[] cbuf, int off, int len) throws IOException
    {
        // 读取字节并用decoder解码，写入cbuf[off]起的位置，返回字符数，流结束时返回-1
        synchronized (lock)
        {
            if (input == null)
                throw new IOException("Stream closed");
            if (len == 0)
                return 0;
            CharBuffer out = CharBuffer.wrap(cbuf, off, len);
            while (true)
            {
                pending.flip();
                CoderResult result = decoder.decode(pending, out, eof);
                pending.compact();
                if (eof && result.isUnderflow() && decoder.flush(out).isUnderflow())
                    decoder.reset();
                if (out.position() > off)
                    return out.position() - off;
                if (eof)
                    return -1;
                int n = input.read(pending.array(), pending.position(), pending.remaining());
                if (n < 0)
                    eof = true;
                else
                    pending.position(pending.position() + n);
            }
        }
    }


}
