// Stand-in for the Project Kaiser connection pool interface.
package com.beldevex.server.srvapi;

import java.sql.Connection;
import java.sql.SQLException;

public interface IPooledConnection {
    Connection getPooledConnection() throws SQLException;

    void returnConnection(Connection connection);
}
