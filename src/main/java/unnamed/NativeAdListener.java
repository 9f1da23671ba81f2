/*
 * Declares a binder interface for a native ad: attaching a wrapped view, reading two strings, and
 * recording clicks and impressions.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface NativeAdListener extends IInterface {
    void attachView(ObjectWrapper objectWrapper) throws RemoteException;

    String getContent() throws RemoteException;

    String getText() throws RemoteException;

    void recordClick() throws RemoteException;

    void recordImpression() throws RemoteException;
}
