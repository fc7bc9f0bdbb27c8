package app.bookstore;

import com.torbedor.iReader.app.PATH;

/**
 * 书路径工具类.
 */

public class BookPathUtil {

    /**
     * 根据 书籍类型 和 书籍名称， 自动拼接 获取 书的 存储路径
     */
    public static String buildBookPath(int type, String bookName) {
        String path = PATH.getBooksDir() + bookName;
        // Type 0 gives ".ebk3". Every other type, including unknown ones, gives ".epub".
        if (type == 0) {
            path += ".ebk3";
        } else {
            path += ".epub";
        }
        return path;
    }

}
