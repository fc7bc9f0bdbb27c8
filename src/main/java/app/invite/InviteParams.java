/*
 * Holds the five text fields of one outgoing invitation. shareBook fills them and shareInvite
 * passes them in order to sendAppInvite. Every field starts null, and sendAppInvite skips an empty
 * deep link, image URL or call-to-action.
 */
package app.invite;

public class InviteParams {
    private String title;
    private String message;
    private String deepLink;
    /**
     * Replaced by shareInvite with a default image when left empty.
     */
    private String imageUrl;
    private String callToAction;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }
}
