/*
 * Commenter profile read from a comment's user object: names, avatar and VIP flag.
 */
package com.torbedor.iReader.nativeBookStore.model;

import android.support.annotation.Keep;

@Keep
public class CommentUserBean {
    public String name;
    public String nick;
    public String avatar;
    public boolean is_vip;
}
