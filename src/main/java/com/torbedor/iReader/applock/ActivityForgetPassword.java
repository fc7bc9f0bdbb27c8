package com.torbedor.iReader.applock;

import com.torbedor.iReader.app.ui.ActivityBase;

/**
 * The app lock's password screens are not part of this program (the lock is opened by signing in,
 * see ActivityAppLock); the type stays so that screens of this kind are never locked themselves.
 */
public abstract class ActivityForgetPassword extends ActivityBase {
}
