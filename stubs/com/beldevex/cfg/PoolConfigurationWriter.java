// Stand-in for the Project Kaiser pool.conf writer.
package com.beldevex.cfg;

import com.beldevex.cfg.client.OwnPoolConfiguration;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class PoolConfigurationWriter {
    public static void write(String file, OwnPoolConfiguration cfg) throws IOException {
        Properties p = new Properties();
        p.setProperty("blobFolder", cfg.getBlobFolder());
        p.setProperty("olapFolder", cfg.getOlapFolder());
        p.setProperty("indexFolder", cfg.getIndexFolder());
        p.setProperty("connectionString", cfg.getConnectionString());
        p.setProperty("driver", cfg.getDriver());
        p.setProperty("user", cfg.getUser());
        p.setProperty("password", cfg.getPassword());
        p.setProperty("maxActive", String.valueOf(cfg.getMaxActive()));
        p.setProperty("maxWait", String.valueOf(cfg.getMaxWait()));
        p.setProperty("minIdle", String.valueOf(cfg.getMinIdle()));
        try (OutputStream out = new FileOutputStream(file)) {
            p.store(out, null);
        }
    }
}
