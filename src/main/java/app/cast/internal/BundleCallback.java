package app.cast.internal;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Callback that receives a bundle over binder.
 */
public interface BundleCallback extends IInterface{
    void onBundleReceived(Bundle bundle);
}
