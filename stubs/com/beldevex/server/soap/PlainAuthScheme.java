// Stand-in for the Project Kaiser SOAP user name and password scheme.
package com.beldevex.server.soap;

public class PlainAuthScheme {
    private String userName, password;

    public void setUserName(String userName) { this.userName = userName; }
    public void setPassword(String password) { this.password = password; }
}
