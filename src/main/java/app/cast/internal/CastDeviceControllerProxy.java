package app.cast.internal;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Binder proxy where each method sends one fixed transaction code; codes and argument order must
 * match the remote side.
 */
public final class CastDeviceControllerProxy extends f.g.a.c.h.b.s implements CastDeviceController {
    public CastDeviceControllerProxy(IBinder ibinder){
        super(ibinder, "com.google.android.gms.cast.internal.ICastDeviceController");
    }
    @Override
    public final void connect(){
        T1(1, Q1());
    }
    @Override
    public final void requestStatus(){
        T1(19, Q1());
    }
    @Override
    public final void disconnect(){
        T1(17, Q1());
    }
    @Override
    public final void applySettings(ApplicationMetadata applicationmetadata){
        Parcel parcel = Q1();
        f.g.a.c.h.b.o0_2.b(parcel, applicationmetadata);
        T1(18, parcel);
    }
    @Override
    public final void setVolume(boolean flag, double d, boolean flag2){
        Parcel parcel = Q1();
        // Read but not used.
        int flag3 = f.g.a.c.h.b.o0_2.a;
        int i = 0;
        if(flag)
            i = 1;
        // Booleans go over the wire as ints, 1 for true and 0 for false.
        parcel.writeInt(i);
        parcel.writeDouble(d);
        parcel.writeInt(flag2 ? 1 : 0);
        T1(8, parcel);
    }
    @Override
    public final void leaveApplication(String s){
        Parcel parcel = Q1();
        parcel.writeString(s);
        T1(5, parcel);
    }
    @Override
    public final void removeNamespace(String s){
        Parcel parcel = Q1();
        parcel.writeString(s);
        T1(12, parcel);
    }
    @Override
    public final void sendMessage(String s){
        Parcel parcel = Q1();
        parcel.writeString(s);
        T1(11, parcel);
    }
    @Override
    public final void sendMessageWithId(String s, String s1, long l){
        Parcel parcel = Q1();
        // The order is two strings, then a long, and must match the receiver.
        parcel.writeString(s);
        parcel.writeString(s1);
        parcel.writeLong(l);
        T1(9, parcel);
    }
    @Override
    public final void joinApplication(String s, String s1, f.g.a.c.c.v0 joincallback){
        Parcel parcel = Q1();
        parcel.writeString(s);
        parcel.writeString(s1);
        // Writes the callback as a binder so the remote side can call back.
        f.g.a.c.h.b.o0_2.c(parcel, joincallback);
        T1(14, parcel);
    }
    @Override
    public final void launchApplication(String s, f.g.a.c.c.g statuscallback){
        Parcel parcel = Q1();
        parcel.writeString(s);
        f.g.a.c.h.b.o0_2.c(parcel, statuscallback);
        T1(13, parcel);
    }
}
