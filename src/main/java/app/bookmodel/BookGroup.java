/*
 * Mutable shelf-group record whose public fields keep Java defaults until assigned.
 */
package app.bookmodel;

/**
 * 书架上的分组
 *
 */
 public final class BookGroup
{
	public byte groupType;
	
	/**
	 * 分组名
	 */
	public String groupName;
	
	/**
	 * 分组的书本数量
	 */
	public int bookCount;
	
	/**
	 * 分组的位置
	 */
	public int position;

}
