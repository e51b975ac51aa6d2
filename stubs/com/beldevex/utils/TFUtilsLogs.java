// Stand-in for the Project Kaiser log set-up utility.
package com.beldevex.utils;

import java.io.File;

import org.apache.log4j.PropertyConfigurator;

public class TFUtilsLogs {
    public static void configureLog(String logsFolder, Class<?> anchor, String resource) {
        new File(logsFolder).mkdirs();
        PropertyConfigurator.configure(anchor.getResource(resource));
    }
}
