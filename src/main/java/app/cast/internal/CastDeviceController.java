package app.cast.internal;

import android.os.IInterface;

/**
 * Operations on a remote cast device controller.
 */
public interface CastDeviceController extends IInterface {

    void connect();

    void requestStatus();

    /**
     * The flags travel as 1 for true and 0 for false.
     */
    void setVolume(boolean flag, double d, boolean flag2);

    void disconnect();

    void applySettings(ApplicationMetadata applicationmetadata);

    void joinApplication(String s, String s1, f.g.a.c.c.v0 joincallback);

    void launchApplication(java.lang.String s, f.g.a.c.c.g statuscallback);

    void leaveApplication(String s);

    void removeNamespace(String s);

    void sendMessage(String s);

    void sendMessageWithId(String s, String s1, long l);
}
