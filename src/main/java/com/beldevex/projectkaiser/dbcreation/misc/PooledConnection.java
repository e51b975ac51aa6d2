/*
 * Adapts a DBCP BasicDataSource to IPooledConnection. getPooledConnection borrows a connection
 * from the pool, and returnConnection closes it, which for a DBCP connection hands it back to the
 * pool. Any SQLException is rethrown as a RuntimeException with a prefixed message.
 */
package com.beldevex.projectkaiser.dbcreation.misc;

import com.beldevex.server.srvapi.IPooledConnection;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.dbcp.BasicDataSource;

public class PooledConnection  extends BasicDataSource implements IPooledConnection{

    @Override
    public void returnConnection(Connection connection) {
        try {
            connection.close();
        } catch (SQLException e) {
            throw new RuntimeException("Error returning pooled connection\n" + e.getMessage(), e); //$NON-NLS-1$
        }
        
    }
    
    public Connection getPooledConnection() throws SQLException
    {
        try {
            return super.getConnection();
        } catch (SQLException e) {
            throw new RuntimeException("Error getting pooled connection.\n" + e.getMessage(),e); //$NON-NLS-1$
        }
    }

}
