/*
 * One reading session of a book, holding its open and close times as longs.
 */
package com.torbedor.iReader.account;

import java.io.Serializable;

class ReadActionRecord implements Serializable
{
    private static final long serialVersionUID = -5792094570740211590L;
    public long openDate;
    public long closeDate;
}
