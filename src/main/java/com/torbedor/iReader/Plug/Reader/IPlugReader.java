package com.torbedor.iReader.Plug.Reader;

/**
 * getSupportExtension returns lowercase extensions joined by commas, with no spaces.
 */
public interface IPlugReader {
	/**
	 * 获取支持的类型
	 * 
	 * @return
	 */
	public int getBookType();

	/**
	 * 获取书籍封面路径
	 * 
	 * @return
	 */
	public String getBookCoverPath();

	/**
	 * 获取支持的文件扩展名，全小写，以","做分隔符
	 * 
	 * @return
	 */
	public String getSupportExtension();
}
