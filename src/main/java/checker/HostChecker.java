package checker;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;
import com.torbedor.iReader.networkDiagnose.item.RouteItem;
import com.torbedor.net.BackendHost;

import java.net.InetAddress;

/**
 * Looks up the address of a host the app uses (the one its requests go to under the host
 * setting): the route is the address found, the duration the time the lookup took.
 */
public class HostChecker extends BaseChecker<RouteItem> {

    private final String host;

    public HostChecker(ResultCallback<RouteItem> callback, String host) {
        super(callback);
        this.host = host;
    }

    /** The host requests for this host name actually go to. */
    static String targetHost(String host) {
        return java.net.URI.create(BackendHost.rewrite("http://" + host + "/")).getHost();
    }

    @Override
    protected RouteItem doTask() throws DiagnoseException {
        long start = System.currentTimeMillis();
        try {
            InetAddress address = InetAddress.getByName(targetHost(host));
            RouteItem item = new RouteItem();
            item.setRoute(address.getHostAddress());
            item.setGateway(host);
            item.setDuration(since(start));
            return item;
        } catch (Exception e) {
            throw new DiagnoseException(e, since(start));
        }
    }
}
