/*
 * Declares a binder interface tagged with a fixed descriptor, with a stub for the local side and a
 * proxy for a remote binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper extends IInterface {
    public static class ObjectWrapperStub extends BinderStub implements ObjectWrapper {

        public static final class ObjectWrapperProxy extends BinderProxyBase implements ObjectWrapper {
            public ObjectWrapperProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }

        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        /**
         * Returns null for a null binder, and the in-process object itself when
         * queryLocalInterface finds one; otherwise it returns a proxy over the binder. The
         * descriptor must match the stub's for the local lookup to succeed.
         */
        public static ObjectWrapper asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface local = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (local instanceof ObjectWrapper) {
                return (ObjectWrapper) local;
            }
            return new ObjectWrapperProxy(iBinder);
        }
    }
}
