package checker;

import com.torbedor.iReader.networkDiagnose.item.DetailItem;
import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;

import java.net.InetAddress;

/**
 * Resolves the app's API host and checks that its address answers: the detail is the address,
 * the duration the time both took.
 */
public class PingChecker extends BaseChecker<DetailItem> {

    static final String HOST = "api.example";
    static final int TIMEOUT = 3000;

    public PingChecker(ResultCallback<DetailItem> callback) {
        super(callback);
    }

    @Override
    protected DetailItem doTask() throws DiagnoseException {
        long start = System.currentTimeMillis();
        try {
            InetAddress address = InetAddress.getByName(HostChecker.targetHost(HOST));
            if (!address.isReachable(TIMEOUT)) {
                throw new DiagnoseException(address.getHostAddress() + " does not answer", since(start));
            }
            DetailItem item = new DetailItem();
            item.setDetail(address.getHostAddress());
            item.setDuration(since(start));
            return item;
        } catch (DiagnoseException e) {
            throw e;
        } catch (Exception e) {
            throw new DiagnoseException(e, since(start));
        }
    }
}
