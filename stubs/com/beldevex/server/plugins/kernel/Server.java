// Stand-in for the Project Kaiser server kernel: registration and the FTUser schema.
package com.beldevex.server.plugins.kernel;

import com.beldevex.server.srvapi.IPlugin;
import com.beldevex.server.srvapi.IPooledConnection;
import com.beldevex.server.srvapi.IServerParameters;
import com.beldevex.utils.Api;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Server {
    private final Api api;
    private final List<IPlugin> plugins;

    public Server(Api api, List<IPlugin> plugins) {
        this.api = api;
        this.plugins = plugins;
    }

    public Api getApi() {
        return api;
    }

    public void doRegistration() {
        Log log = api.getIntfImplementor(LogFactory.class).getInstance(Server.class);
        IServerParameters params = api.getIntfImplementor(IServerParameters.class);
        log.info("Server " + params.getServerName() + " <" + params.getServerEmailAddress() + "> at " + params.getServerUrl());
        for (IPlugin plugin : plugins) {
            log.info("Plugin " + plugin.getClass().getName());
        }
    }

    public boolean isDbModificationNeeded() throws SQLException {
        IPooledConnection pool = api.getIntfImplementor(IPooledConnection.class);
        Connection c = pool.getPooledConnection();
        try (ResultSet tables = c.getMetaData().getTables(null, null, "FTUSER", null)) {
            return !tables.next();
        } finally {
            pool.returnConnection(c);
        }
    }

    public void doDbModification() throws SQLException {
        IPooledConnection pool = api.getIntfImplementor(IPooledConnection.class);
        Connection c = pool.getPooledConnection();
        try (Statement st = c.createStatement()) {
            st.executeUpdate("CREATE TABLE FTUser (id BIGINT PRIMARY KEY, parent_id BIGINT, name VARCHAR(255), password VARCHAR(255), email VARCHAR(255))");
            st.executeUpdate("INSERT INTO FTUser VALUES (110, 3, 'Admin', '', '')");
            c.commit();
        } finally {
            pool.returnConnection(c);
        }
    }
}
