// Stand-in for the Project Kaiser server parameters interface.
package com.beldevex.server.srvapi;

import java.io.InputStream;

public interface IServerParameters {
    boolean isSignupAllowed();
    String getAttachmentUrl(String name, String parent_id);
    long getCacheSize();
    String getConfigsFolder();
    String getFileUrl(long id);
    InputStream getGoogleServiceAccountPrivateKey();
    String getGoogleServiceAccountEMail();
    String getIdxFolder();
    String getOLAPFolder();
    String getPasswordRecoveryConfirmationUrl(String code);
    OAuthUserInfo queryOAuthUserInfo(String OAuthId);
    boolean isTLSRequired();
    String getUserConfirmationUrl(long regRequestId, String salt);
    String getServerName();
    String getServerEmailAddress();
    String getSMTPServer();
    String getSMTPUser();
    String getSMTPPassword();
    int getSMTPPort();
    String getServerUrl();
}
