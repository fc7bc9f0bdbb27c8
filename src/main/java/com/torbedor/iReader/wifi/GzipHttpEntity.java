/*
 * Wraps an HTTP entity whose body is gzip-compressed so that readers get the decompressed bytes.
 */
package com.torbedor.iReader.wifi;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * a wrapper class for supporting http compression.
 * 
 *
 */
public class GzipHttpEntity extends HttpEntityWrapper
{
    public GzipHttpEntity(HttpEntity wrapped)
    {
        super(wrapped);
    }


    @Override
    public InputStream getContent() throws IOException, IllegalStateException
    {
        InputStream wrappedInputStream = wrappedEntity.getContent();
        return new GZIPInputStream(wrappedInputStream);
    }


    /**
     * The compressed length says nothing about the decompressed size, so -1 reports it as unknown.
     */
    @Override
    public long getContentLength()
    {
        return -1;
    }
}
