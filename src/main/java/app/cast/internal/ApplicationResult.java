package app.cast.internal;

import com.google.android.gms.common.api.Status;

/**
 * Immutable result of launching or joining an application.
 */
public final class ApplicationResult implements f.g.a.c.c.e.a{

    public final String sessionId;
    public final Status status;
    public final f.g.a.c.c.d metadata;
    public final String applicationName;
    public final boolean wasLaunched;

    public ApplicationResult(Status st, f.g.a.c.c.d metadata,
                     String sessId, String appName,
                     boolean bool){
        status = st;
        this.metadata = metadata;
        sessionId = sessId;
        applicationName = appName;
        wasLaunched = bool;
    }


    @Override
    public final Status d(){
        return status;
    }
    /**
     * Returns the flag given to the constructor as wasLaunched.
     */
    @Override
    public final boolean a(){
        return wasLaunched;
    }
    @Override
    public final String c(){
        return sessionId;
    }
    @Override
    public final String e(){
        return applicationName;
    }
    @Override
    public final f.g.a.c.c.d h(){
        return metadata;
    }
}
