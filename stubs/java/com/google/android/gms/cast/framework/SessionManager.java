// Stand-in for Google Play services cast-framework SessionManager (not served on Maven Central):
// hands out the session of the stand-in cast device.
package com.google.android.gms.cast.framework;

public class SessionManager {
    private final CastSession currentSession = new CastSession();

    SessionManager() {
    }

    /**
     * Never null here, unlike the real one when no session is connected.
     */
    public CastSession getCurrentCastSession() {
        return currentSession;
    }
}
