/*
 * Minimal activity record with an id, a name and a count of draws left.
 */
package com.torbedor.iReader.active.bean;

public class ActiveSimpleBean {
    public int id;
    public int count;                   //可抽次数
    public String name;
}
