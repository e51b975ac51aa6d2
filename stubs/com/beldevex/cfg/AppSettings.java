// Stand-in for the Project Kaiser app.properties keys.
package com.beldevex.cfg;

public class AppSettings {
    public static final String SERVERNAME = "servername";
    public static final String ADMINEMAIL = "adminemail";
    public static final String SERVERURL = "serverurl";
}
