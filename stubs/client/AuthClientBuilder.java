/* Stand-in for the LINE SDK's API client builder (imported under this name). */
package client;

import android.content.Context;

public class AuthClientBuilder {
    private final Context context;
    private final String channelId;

    public AuthClientBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public AuthClient build() {
        return new AuthClient(context, channelId);
    }
}
