// Stand-in for the Project Kaiser plugin loader: IPlugin services of the folder's jars.
package com.projectkaiser.plugins;

import com.beldevex.server.srvapi.IPlugin;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

public class PKPluginsLoader {
    private final File folder;

    public PKPluginsLoader(File folder) {
        this.folder = folder;
    }

    public List<IPlugin> loadPlugins() throws MalformedURLException {
        List<IPlugin> plugins = new ArrayList<IPlugin>();
        File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null || jars.length == 0) {
            return plugins;
        }
        URL[] urls = new URL[jars.length];
        for (int i = 0; i < jars.length; i++) {
            urls[i] = jars[i].toURI().toURL();
        }
        for (IPlugin plugin : ServiceLoader.load(IPlugin.class, new URLClassLoader(urls, IPlugin.class.getClassLoader()))) {
            plugins.add(plugin);
        }
        return plugins;
    }
}
