// Stand-in for the Project Kaiser server plugin type.
package com.beldevex.server.srvapi;

public interface IPlugin {
}
