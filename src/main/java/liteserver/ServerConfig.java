package liteserver;

/** The settings of a LiteServer: the port it listens on, on every interface of the device. */
public class ServerConfig {
    private int port = 8080;

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
