/*
 * Stand-in for Google Play services' App Invites invitation: IntentBuilder makes the intent of the
 * invite screen (a/b: message, deep link, image, button text); getInvitationIds reads the ids of
 * the invitations sent from its result. Play services are missing here, so no app answers the
 * intent and no ids come back.
 */
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public final class AppInviteInvitation {

    public static final String ACTION = "com.google.android.gms.appinvite.ACTION_APP_INVITE";

    public static final class IntentBuilder {
        private final Intent intent = new Intent(ACTION);

        public IntentBuilder(CharSequence title) {
            intent.putExtra("title", title);
        }

        public IntentBuilder a(CharSequence message) {
            intent.putExtra("message", message);
            return this;
        }

        public IntentBuilder a(Uri deepLink) {
            intent.putExtra("deepLink", deepLink);
            return this;
        }

        public IntentBuilder b(Uri customImage) {
            intent.putExtra("customImage", customImage);
            return this;
        }

        public IntentBuilder b(String callToActionText) {
            intent.putExtra("callToActionText", callToActionText);
            return this;
        }

        public IntentBuilder setOtherPlatformsTargetApplication(int platform, String clientId) {
            intent.putExtra("targetPlatform" + platform, clientId);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    public static String[] getInvitationIds(int resultCode, Intent result) {
        String[] ids = result == null ? null : result.getStringArrayExtra("com.google.android.gms.appinvite.RESULT_INVITATION_IDS");
        return ids == null ? new String[0] : ids;
    }
}
