/*
 * Command-line tool that prepares an embedded Derby database for the web application and registers
 * its administrator. main copies four arguments into the fields, then createDb loads
 * app.properties, writes pool.conf, sets up logging, loads plugins and builds a Server. That
 * Server runs its registration and, if needed, its database modification, and saveAdminInformation
 * then stores the admin password and email through it. The class is also the server's
 * IServerParameters: folders come from the two path fields, server name, address and URL come from
 * the loaded properties, and most other parameters are fixed null, false or zero values.
 */
package com.beldevex.projectkaiser.dbcreation;

import com.projectkaiser.plugins.PKPluginsLoader;
import com.beldevex.cfg.AppSettings;
import com.beldevex.cfg.PoolConfigurationWriter;
import com.beldevex.cfg.client.OwnPoolConfiguration;
import com.beldevex.projectkaiser.dbcreation.misc.PooledConnection;
import com.beldevex.projectkaiser.dbcreation.resources.DbCreationResources;
import com.beldevex.server.plugins.kernel.ModificationRequestHandler;
import com.beldevex.server.plugins.kernel.Server;
import com.beldevex.server.plugins.webclient.WebClntPlugin;
import com.beldevex.server.soap.ModificationRequest;
import com.beldevex.server.soap.Operation;
import com.beldevex.server.soap.PlainAuthScheme;
import com.beldevex.server.srvapi.IPlugin;
import com.beldevex.server.srvapi.IPooledConnection;
import com.beldevex.server.srvapi.IServerParameters;
import com.beldevex.server.srvapi.OAuthUserInfo;
import com.beldevex.utils.Api;
import com.beldevex.utils.ApiStack;
import com.beldevex.utils.TFUtilsLogs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultDbCreator implements IServerParameters{
    
    /**
     * Set only by createDb, and read by saveAdminInformation, which therefore fails if called
     * before createDb has built the server.
     */
    Server m_server;
    String m_appDataFolder;
    String m_webappFolder;
    
    String m_adminEmail;
    String m_adminPassword;
    
    /**
     * Filled by loadAppSettings. Until then getServerName, getServerEmailAddress and getServerUrl
     * throw NullPointerException, so the server must not be built before the settings are loaded.
     */
    Properties m_appSettings;

    public String getLogsFolder() {
        // getAbsolutePath keeps the ".." segments, so a webapp folder of /opt/app/webapps/pk gives
        // /opt/app/webapps/pk/../../logs, which the file system resolves to /opt/app/logs.
        return new File(m_webappFolder,"../../logs").getAbsolutePath();
    }
    
    private void loadAppSettings()
    {
        m_appSettings = new Properties();
        try {
            FileInputStream fs = new FileInputStream(new File(m_webappFolder,"WEB-INF/conf/app.properties"));
            m_appSettings.load(fs);
        } catch (IOException e) {
            // A missing or unreadable file is rethrown unchecked, which aborts createDb and makes
            // main exit with code 2.
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Shared by writePoolConfig and getPooledConnection so that the written pool.conf and the live
     * pool describe the same database. For an app data folder /data the URL is
     * jdbc:derby:/data/db;create=true, and Derby creates the database there if it does not exist
     * yet.
     */
    private OwnPoolConfiguration getDefaultPoolConfiguration()
    {
        String dbPath = new File(m_appDataFolder, "db").getAbsolutePath(); 
        String connectionString = String.format("jdbc:derby:%s;create=true",dbPath);
        
        OwnPoolConfiguration cfg = new OwnPoolConfiguration();
        
        cfg.setBlobFolder(getBlobFolder());
        cfg.setOlapFolder(getOLAPFolder());
        cfg.setIndexFolder(getIdxFolder());
        cfg.setConnectionString(connectionString);
        cfg.setDriver("org.apache.derby.jdbc.EmbeddedDriver");
        cfg.setMaxActive(20);
        // In DBCP a negative maxWait means a caller waits without limit for a free connection.
        cfg.setMaxWait(-1);
        cfg.setMinIdle(10);
        cfg.setUser("");
        cfg.setPassword("");
        
        return cfg;
    }
    
    private void writePoolConfig() throws IOException
    {
        OwnPoolConfiguration cfg = getDefaultPoolConfiguration();
        
        // Written into the same WEB-INF/conf folder that getConfigsFolder reports to the server.
        String dbConfFile = new File(m_webappFolder, "WEB-INF/conf/pool.conf").getAbsolutePath();

        PoolConfigurationWriter.write(dbConfFile, cfg);
        
    }
    
    private PooledConnection getPooledConnection() throws Exception {
        
        OwnPoolConfiguration cfg = getDefaultPoolConfiguration();
        
        PooledConnection pooledConnection = new PooledConnection();
        pooledConnection.setDriverClassName(cfg.getDriver());
        pooledConnection.setUrl(cfg.getConnectionString());
        pooledConnection.setMaxActive(cfg.getMaxActive());
        pooledConnection.setMaxIdle(cfg.getMinIdle());
        pooledConnection.setMaxWait(cfg.getMaxWait());
        pooledConnection.setUsername(cfg.getUser());
        pooledConnection.setPassword(cfg.getPassword());
        pooledConnection.setPoolPreparedStatements(true);
        // With auto-commit off, work done through these connections only persists when committed
        // explicitly.
        pooledConnection.setDefaultAutoCommit(false);

        return pooledConnection;
    }

    /**
     * Sends one modification request holding two operations on the same id and target: one sets
     * the password, the other the email, both from the command-line values. The request carries a
     * plain auth scheme under the user name Admin.
     */
    public void saveAdminInformation()
    {
        ModificationRequest req = new ModificationRequest();
        PlainAuthScheme scheme = new PlainAuthScheme();
        scheme.setUserName("Admin");
        scheme.setPassword("");
        req.setScheme(scheme);
        req.setParentId(3L);
        
        Operation op = new Operation();
        op.setId(110L);
        op.setProp("password", m_adminPassword);
        op.setTarget("com.beldevex.server.plugins.kernel.files.FTUser");
        
        req.addOperation(op);
        
        Operation op2 = new Operation();
        op2.setId(110L);
        op2.setProp("email", m_adminEmail);
        op2.setTarget("com.beldevex.server.plugins.kernel.files.FTUser");
        
        req.addOperation(op2);
        
        Api api = new Api();
        
        // A fresh Api is pushed for the duration of the transaction; the finally block pops it so
        // the stack stays balanced even when executeTransaction throws.
        ApiStack.pushApi(api);
        
        try{
            ModificationRequestHandler handler = new ModificationRequestHandler();
            handler.executeTransaction(m_server, req);
        }finally{
            ApiStack.popApi();
        }
        
    }

    
    
    /**
     * The order matters: settings must be loaded before the server can query its name or URL,
     * pool.conf is written before logging and plugins are set up, and the admin data is saved only
     * after registration and any database modification.
     */
    private void createDb() throws Exception{
        loadAppSettings();
        
        writePoolConfig();
        
        // Logging reads log4j-default.properties, located relative to DbCreationResources; main
        // has already set the dbclogs.home system property before this call.
        TFUtilsLogs.configureLog(getLogsFolder(), DbCreationResources.class, "log4j-default.properties");
        
        PKPluginsLoader loader = new PKPluginsLoader(new File(m_webappFolder, "WEB-INF/plugins"));
        
        List<IPlugin> diskPlugins = loader.loadPlugins();
        List<IPlugin> plugins = new ArrayList<IPlugin>();
        // The web client plugin is put ahead of the plugins loaded from disk.
        plugins.add(new WebClntPlugin());
        
        plugins.addAll(diskPlugins);
        
        Api srvApi = new Api();
        // The Api maps each service interface to its implementation: the DBCP pool, the shared
        // static LogFactory, and this object as the server parameters.
        srvApi.setIntfImplementor(IPooledConnection.class, getPooledConnection());
        srvApi.setIntfImplementor(LogFactory.class, logFactory);
        srvApi.setIntfImplementor(IServerParameters.class, this);
        
        m_server = new Server(srvApi, plugins);
        
        m_server.doRegistration();
        
        if(m_server.isDbModificationNeeded()) {
            m_server.doDbModification();
        }
        
        saveAdminInformation();
    }
    
    /**
     * Static so it exists before createDb registers it with the Api.
     */
    public static final LogFactory logFactory = LogFactory.getFactory(); 
    static Log m_logger = LogFactory.getLog(DefaultDbCreator.class);
    
    /**
     * Needs exactly four arguments: webapp path, app data path, admin email, admin password. It
     * exits with 0 on success, 1 on a wrong argument count and 2 on any Throwable.
     */
    public static void main(String[] args) {
        if ( args.length == 4 ){
            try {
                DefaultDbCreator dbc = new DefaultDbCreator();
                
                dbc.m_webappFolder = args[0];
                dbc.m_appDataFolder = args[1];
                dbc.m_adminEmail = args[2];
                dbc.m_adminPassword = args[3];
                
                // Set before createDb so that it is already defined when logging is configured.
                System.setProperty("dbclogs.home", dbc.getLogsFolder());
                
                dbc.createDb();
                System.out.println("db created");
                System.exit(0);
            } catch (Throwable e) {
                // The finally block guarantees the exit code 2 even if printing or logging the
                // error throws.
                try{
                    e.printStackTrace();
                    m_logger.error(e);
                }finally{
                    System.exit(2);
                }
            }
        }else{
            System.out.println("Syntax: DefaultDbCreator <WEB_APP_PATH> <APP_DATA_PATH> <ADMIN_EMAIL> <ADMIN_PASSWORD>");
            System.exit(1);
        }
    }

    @Override
    public boolean isSignupAllowed() {
        return false;
    }

    @Override
    public String getAttachmentUrl(String name, String parent_id) {
        return null;
    }

    /**
     * Also used by getDefaultPoolConfiguration, so the pool configuration and the server
     * parameters agree on the blob location.
     */
    public String getBlobFolder() {
        return new File(m_appDataFolder, "blob").getAbsolutePath();
    }

    @Override
    public long getCacheSize() {
        return 4000000;
    }

    @Override
    public String getConfigsFolder() {
        return new File(m_webappFolder,"WEB-INF/conf").getAbsolutePath();
    }

    @Override
    public String getFileUrl(long id) {
        return null;
    }

    @Override
    public InputStream getGoogleServiceAccountPrivateKey() {
        return null;
    }

    @Override
    public String getGoogleServiceAccountEMail() {
        return null;
    }

    @Override
    public String getIdxFolder() {
        return new File(m_appDataFolder, "idx").getAbsolutePath();
    }

    @Override
    public String getOLAPFolder() {
        return new File(m_appDataFolder, "olap").getAbsolutePath();
    }

    @Override
    public String getPasswordRecoveryConfirmationUrl(String code) {
        return null;
    }

    @Override
    public OAuthUserInfo queryOAuthUserInfo(String OAuthId) {
        return null;
    }

    @Override
    public boolean isTLSRequired() {
        return false;
    }

    @Override
    public String getUserConfirmationUrl(long regRequestId, String salt) {
        return null;
    }

    @Override
    public String getServerName()
    {
        // Properties.getProperty returns null when the key is absent from app.properties.
        return m_appSettings.getProperty(AppSettings.SERVERNAME);
    }
    
    @Override
    public String getServerEmailAddress()
    {
        return m_appSettings.getProperty(AppSettings.ADMINEMAIL);
    }

    @Override
    public String getSMTPServer() {
        return null;
    }

    @Override
    public String getSMTPUser() {
        return null;
    }

    @Override
    public String getSMTPPassword() {
        return null;
    }

    @Override
    public int getSMTPPort() {
        return 0;
    }

    @Override
    public String getServerUrl() {
        return m_appSettings.getProperty(AppSettings.SERVERURL);
    }
}
