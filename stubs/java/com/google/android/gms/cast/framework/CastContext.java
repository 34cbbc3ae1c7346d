// Stand-in for Google Play services cast-framework com.google.android.gms.cast.framework.CastContext
// (not served on Maven Central). The one shared context knows one stand-in cast device, already
// connected, so its SessionManager always has a current CastSession to load media on.
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {
    private static CastContext sharedInstance;

    private final SessionManager sessionManager = new SessionManager();

    private CastContext() {
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
