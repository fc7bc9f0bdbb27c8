/*
 * Plain record of one history entry: its text info and its database id.
 */
package com.torbedor.iReader.online;

public class HistoryItem {
   public String info;
   public int id;

}
