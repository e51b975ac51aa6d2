// Stand-in for the Project Kaiser web client plugin.
package com.beldevex.server.plugins.webclient;

import com.beldevex.server.srvapi.IPlugin;

public class WebClntPlugin implements IPlugin {
}
