/*
 * Process-wide holder of the LiteServer that serves uploads, assets and the book list on port
 * 10123, the port WindowWifiSend advertises. start builds a fresh server on each call and keeps
 * only the newest reference. stop clears its handlers and stops it, logging any error instead of
 * throwing it.
 */
package com.torbedor.iReader.wifi;

import liteserver.AssetHandler;
import liteserver.BookListHandler;
import liteserver.LiteServer;
import liteserver.ServerConfig;
import liteserver.UploadHandler;
import logging.ErrorLogger;

public class WifiSendMgr

{
    public static final int PORT = 10123;

    private static WifiSendMgr instance;
    private LiteServer server;

    private WifiSendMgr()
    {

    }


    /**
     * Checks instance before and inside the class lock, so the lock is taken only while it is
     * still null.
     */
    public static WifiSendMgr getInstance()
    {
        if (instance == null)
        {
            synchronized (WifiSendMgr.class)
            {
                if (instance == null)
                {
                    instance = new WifiSendMgr();
                }
            }
        }

        return instance;
    }


    public void start()
    {
        ServerConfig config = new ServerConfig();
        config.setPort(PORT);
        server = new LiteServer(config);
        server.addHandler(new UploadHandler());
        server.addHandler(new AssetHandler());
        server.addHandler(new BookListHandler());

        server.start();
    }


    public void stop()
    {
        try
        {
            if (server != null)
            {
                server.clearHandlers();
                server.stop();
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }
}
