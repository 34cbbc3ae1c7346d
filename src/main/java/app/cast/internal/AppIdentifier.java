package app.cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Parcelable wrapper around an application id, which may be null.
 */
public final class AppIdentifier extends f.g.a.c.d.m.r.a{

    public static final Parcelable.Creator<AppIdentifier> CREATOR = new TimeProvider();

    public AppIdentifier(){
        applicationId = null;
    }

    public AppIdentifier(String s){
        applicationId = s;
    }
    @Override
    public final boolean equals(Object obj){
        if(obj == this)
            return true;
        if(!(obj instanceof AppIdentifier))
            return false;
        AppIdentifier appidentifier = (AppIdentifier)obj;
        // Two identifiers are equal when their ids are equal, including when both are null.
        return Equality.equal(applicationId, appidentifier.applicationId);
    }

    @Override
    public final int hashCode(){
        // Hashes only the id, matching equals.
        return Arrays.hashCode(new Object[] {
                applicationId
        });
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i){
        // object header, then the id as field 2
        int header = f.g.a.c.d.i.N(parcel, 20293);
        // Field number 2 must stay in step with whatever reads this parcel; false writes nothing
        // for a null id.
        f.g.a.c.d.i.J(parcel, 2, applicationId, false);
        f.g.a.c.d.i.Z(parcel, header);
    }

    public String applicationId;
}
