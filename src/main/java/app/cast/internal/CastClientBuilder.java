package app.cast.internal;

import android.content.Context;
import android.os.Looper;

import f.g.a.c.d.m.c;

/**
 * Builds the cast service client; the options object is cast but not passed on.
 */
public final class CastClientBuilder extends f.g.a.c.d.k.a.a_2{
    @Override
    public final f.g.a.c.d.k.a.f_2 a(Context context, Looper looper,
                 c connectOpts, Object options,
                 f.g.a.c.d.k.d.a conectionCallbacks, f.g.a.c.d.k.d.b connectListener){
        f.g.a.c.d.k.a.d.c options1 = (f.g.a.c.d.k.a.d.c) options;
        // The cast fails with ClassCastException if options is of another type.
        return new CastServiceClient(context, looper, connectOpts, conectionCallbacks, connectListener);
    }
}
