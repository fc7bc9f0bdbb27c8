/*
 * Reader over an InputStream, set up with a decoder for the given or default charset that replaces
 * malformed and unmappable input. close and read share the stream field.
 */
package com.torbedor.iReader.wifi;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public class CharsetStreamReader extends Reader

{
    private InputStream input;
    private CharsetDecoder decoder;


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
        // 每次只读一个字节，存入cbuf[0]并返回该值
        cbuf[0] = (char) input.read();

        return cbuf[0];
    }


}
