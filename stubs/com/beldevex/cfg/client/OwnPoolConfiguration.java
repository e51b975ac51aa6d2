// Stand-in for the Project Kaiser pool configuration bean.
package com.beldevex.cfg.client;

public class OwnPoolConfiguration {
    private String blobFolder, olapFolder, indexFolder, connectionString, driver, user, password;
    private int maxActive, maxWait, minIdle;

    public String getBlobFolder() { return blobFolder; }
    public void setBlobFolder(String v) { blobFolder = v; }
    public String getOlapFolder() { return olapFolder; }
    public void setOlapFolder(String v) { olapFolder = v; }
    public String getIndexFolder() { return indexFolder; }
    public void setIndexFolder(String v) { indexFolder = v; }
    public String getConnectionString() { return connectionString; }
    public void setConnectionString(String v) { connectionString = v; }
    public String getDriver() { return driver; }
    public void setDriver(String v) { driver = v; }
    public String getUser() { return user; }
    public void setUser(String v) { user = v; }
    public String getPassword() { return password; }
    public void setPassword(String v) { password = v; }
    public int getMaxActive() { return maxActive; }
    public void setMaxActive(int v) { maxActive = v; }
    public int getMaxWait() { return maxWait; }
    public void setMaxWait(int v) { maxWait = v; }
    public int getMinIdle() { return minIdle; }
    public void setMinIdle(int v) { minIdle = v; }
}
