/*
 * Copies the fields of a parsed profile reply into the user edit screen on the UI thread. It also
 * stores the avatar URL in Account and starts loading the avatar image. The image arrives later
 * through UserAvatarImageListener, which replaces the default picture set here.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;

import logging.ErrorLogger;

class UserInfoApplyTask implements Runnable {
    final String avatar;
    final String pinkloveName;
    final String nick;
    final int sex;
    final boolean isVip;
    final String birth;
    final CategoryFragment listener;

    UserInfoApplyTask(CategoryFragment categoryFragment, String avatar, String pinkloveName, String nick, int sex, boolean isVip, String birth) {
        this.listener = categoryFragment;
        this.avatar = avatar;
        this.pinkloveName = pinkloveName;
        this.nick = nick;
        this.sex = sex;
        this.isVip = isVip;
        this.birth = birth;
    }

    @Override
    public void run() {
        Account.getInstance().setUserAvatar(this.avatar);
        this.listener.activity.refreshLayout.setRefreshing(false);
        this.listener.activity.pinkloveNameText.setText(this.pinkloveName);
        this.listener.activity.nickNameEdit.setText(this.nick);
        try {
            // Moves the cursor to the end of the nickname; if this throws, the exception is logged
            // and the rest of the fields are still filled.
            this.listener.activity.nickNameEdit.setSelection(this.listener.activity.nickNameEdit.getText().toString().length());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        this.listener.activity.avatarView.setImageResource(R.drawable.user_profile_default_avatar);
        // The image is cached at a file path that PATH.getCacheFileByMd5 builds from the avatar
        // URL.
        String path = PATH.getCacheFileByMd5(this.avatar);
        VolleyLoader.getInstance().get(this.avatar, path, new UserAvatarImageListener(this));
        // Codes 0, 1 and 2 choose secret, male or female; any other code leaves the previous text
        // in place but is still stored as the tag.
        switch (this.sex) {
            case 0:
                this.listener.activity.sexText.setText(R.string.secret);
                break;
            case 1:
                this.listener.activity.sexText.setText(R.string.male);
                break;
            case 2:
                this.listener.activity.sexText.setText(R.string.female);
                break;
        }
        this.listener.activity.sexText.setTag(Integer.valueOf(this.sex));
        // The birthday row: a save sends its text back as the birthday.
        this.listener.activity.vipText.setText(this.birth);
    }
}
