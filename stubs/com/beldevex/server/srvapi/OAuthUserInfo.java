// Stand-in for the Project Kaiser OAuth user info.
package com.beldevex.server.srvapi;

public class OAuthUserInfo {
}
