/*
 * Mutable, serializable holder of two strings, both set by the constructor.
 */
package com.torbedor.iReader.account;

import java.io.Serializable;

/**
 * 字符串名字/值对。
 */
public class StringPair implements Serializable
{
    private static final long serialVersionUID = -8832267915513843845L;

    public String first;
    public String second;

    public StringPair(String first, String second)
    {
        this.first = first;
        this.second = second;
    }
}
