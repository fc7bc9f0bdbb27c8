package com.torbedor.iReader.Plug.Search;

/**
 * A false result covers both a failed clear and no book needing an update.
 */
public interface ClearInvalidBookListener {

	/**
	 * 清除无效书籍完成
	 * 
	 * @param success == true 书籍更新两种情况；UpdateType != 0 书籍至少有一本需要更新
	 * 						==false 1.清除无效书籍失败 2.所有书籍都UpdateType都为0
	 */
	public void ClearInvalidBookFinish(boolean success);
}
