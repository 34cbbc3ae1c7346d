package app.cast.internal;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Binder stub for IBundleCallback that turns incoming transactions into onBundleReceived calls.
 */
public abstract class BundleCallbackStub extends f.g.a.c.h.b.a implements BundleCallback{
    public BundleCallbackStub(){
        super("com.google.android.gms.cast.internal.IBundleCallback");
    }
    @Override
    public final boolean Q1(int i, Parcel parcel, Parcel parcel2, int j){
        // transaction 1 delivers a bundle
        switch(i){
            default:
                // Unknown transaction codes return false so they are reported as not handled.
                return false;
            case 1:
                // Reads a bundle that may be null from the parcel.
                onBundleReceived(f.g.a.c.h.b.o0_2.a(parcel, Bundle.CREATOR));
        }
        return true;
    }
}
