// Stand-in for the Project Kaiser modification request handler: property updates in one transaction.
package com.beldevex.server.plugins.kernel;

import com.beldevex.server.soap.ModificationRequest;
import com.beldevex.server.soap.Operation;
import com.beldevex.server.srvapi.IPooledConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;

public class ModificationRequestHandler {
    public void executeTransaction(Server server, ModificationRequest req) {
        IPooledConnection pool = server.getApi().getIntfImplementor(IPooledConnection.class);
        try {
            Connection c = pool.getPooledConnection();
            try {
                for (Operation op : req.getOperations()) {
                    String table = op.getTarget().substring(op.getTarget().lastIndexOf('.') + 1);
                    for (Map.Entry<String, String> prop : op.getProps().entrySet()) {
                        try (PreparedStatement ps = c.prepareStatement("UPDATE " + table + " SET " + prop.getKey()
                                + " = ? WHERE id = " + op.getId() + " AND parent_id = " + req.getParentId())) {
                            ps.setString(1, prop.getValue());
                            if (ps.executeUpdate() == 0) {
                                throw new SQLException("No " + table + " " + op.getId() + " under " + req.getParentId());
                            }
                        }
                    }
                }
                c.commit();
            } catch (SQLException | RuntimeException e) {
                c.rollback();
                throw e;
            } finally {
                pool.returnConnection(c);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
