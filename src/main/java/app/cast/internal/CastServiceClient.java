package app.cast.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * Binds to the cast device controller service and exposes its ICastService interface.
 */
public final class CastServiceClient extends f.g.a.c.d.m.g{
    public CastServiceClient(Context context, Looper looper, f.g.a.c.d.m.c connectionChannel,
                             f.g.a.c.d.k.d.a connectionCallbacks, f.g.a.c.d.k.d.b connectionListener){
        super(context, looper, 161, connectionChannel, connectionCallbacks, connectionListener);
    }
    @Override
    public final IInterface m(IBinder ibinder){
        // No binder means no service interface.
        if(ibinder == null){
            return null;
        } else{
            // use the local implementation when in the same process, else a proxy
            IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.cast.internal.ICastService");
            // A local object of the right type is used directly, which avoids going through a
            // proxy.
            if(iinterface instanceof CastService)
                return (CastService)iinterface;
            else
                return new CastServiceProxy(ibinder);
        }
    }
    @Override
    public final String t(){
        // This descriptor must match the one passed to queryLocalInterface.
        return "com.google.android.gms.cast.internal.ICastService";
    }
    @Override
    public final String u(){
        return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
    }
    @Override
    public final int g(){
        return 12451000;
    }
    @Override
    public final f.g.a.c.d.c[] n(){
        return f.g.a.c.c.z.h;
    }
}
