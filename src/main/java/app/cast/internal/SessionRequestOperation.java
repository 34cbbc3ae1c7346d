package app.cast.internal;

import f.g.a.c.j.c;

/**
 * Registers the given namespaces with the cast service and completes the task with the returned
 * bundle.
 */
public final class SessionRequestOperation implements f.g.a.c.d.k.k.m {

    public final CastClient client;
    public final String[] namespaces;

    public SessionRequestOperation(
            CastClient cClient,
            String[] nmspaces){
        client = cClient;
        namespaces = nmspaces;
    }
    @Override
    public final void a(Object obj, Object obj1){
        String[] set = namespaces;
        f.g.a.c.d.m.b castservice = (CastServiceClient)obj;
        c task = (c)obj1;
        // The handler completes the task when the service sends back a bundle.
        BundleCallbackHandler bundlecallbackhandler = new BundleCallbackHandler(task);
        ((CastService)castservice.s()).registerNamespaces(bundlecallbackhandler,set);
    }
}
