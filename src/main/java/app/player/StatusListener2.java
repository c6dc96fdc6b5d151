/*
 * Defines a second Binder callback interface with five methods, together with a stub for the
 * receiving side and a proxy for the caller. The proxy encodes each call as a one-way transaction
 * carrying the interface token and any int or Payload argument. The stub's onTransact verifies the
 * token, decodes the arguments in the same order and dispatches to the subclass. Its descriptor
 * and codes are separate from PageListener's.
 */
package app.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface StatusListener2 extends IInterface {

    public void open(int value) throws RemoteException;

    public void flush() throws RemoteException;

    public void close() throws RemoteException;

    public void onMessage(Payload payload) throws RemoteException;

    public void setCapacity(int capacity) throws RemoteException;

    abstract public static class StatusListenerStub extends Binder implements StatusListener2 {
        // Interface token; must match the remote side exactly
        private static final String DESCRIPTOR = "c.j.d.w";
        /**
         * Codes run consecutively from IBinder.FIRST_CALL_TRANSACTION, the first code free for
         * user calls, giving values 1 to 5; the remote side must use the same mapping.
         */
        public static final int TRANSACTION_open = IBinder.FIRST_CALL_TRANSACTION;
        public static final int TRANSACTION_flush = IBinder.FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 2;
        public static final int TRANSACTION_onMessage = IBinder.FIRST_CALL_TRANSACTION + 3;
        public static final int TRANSACTION_setCapacity = IBinder.FIRST_CALL_TRANSACTION + 4;

        public StatusListenerStub() {
            // Registers the stub under the descriptor so that a same-process asInterface gets this
            // object back instead of a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null, the local StatusListener2 when one is registered in this process,
         * and otherwise a new proxy around the binder.
         */
        public static StatusListener2 asInterface(IBinder obj) {
            if (null == obj) {
                return null;
            }

            IInterface queryLocalInterface = obj.queryLocalInterface(DESCRIPTOR);

            if ((null != queryLocalInterface) && ((queryLocalInterface instanceof StatusListener2))) {
                return ((StatusListener2) queryLocalInterface);
            }

            return new StatusListenerProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int transactionCode, Parcel data, Parcel outParcel, int flags) throws RemoteException {
            switch (transactionCode) {
                case TRANSACTION_open:
                    // The token check comes first and throws SecurityException on a mismatch
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    this.open(data.readInt());
                    return true;
                case TRANSACTION_flush:
                    data.enforceInterface(DESCRIPTOR);
                    this.flush();
                    return true;
                case TRANSACTION_close:
                    data.enforceInterface(DESCRIPTOR);
                    this.close();
                    return true;
                case TRANSACTION_onMessage:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the presence marker written by the proxy: nonzero means a Payload body
                    // follows, zero passes null. For example, a proxy call onMessage(null) writes
                    // only the marker 0, so this line calls onMessage(null) and reads nothing
                    // more.
                    onMessage((0 != data.readInt()) ? Payload.CREATOR.createFromParcel(data) : null);
                    return true;
                case TRANSACTION_setCapacity:
                    data.enforceInterface(DESCRIPTOR);
                    this.setCapacity(data.readInt());
                    return true;
                // Answers the system interface-name query with the descriptor.
                case INTERFACE_TRANSACTION:
                    outParcel.writeString(DESCRIPTOR);
                    return true;

            }
            // Codes not listed above fall through to Binder's default handling.
            return super.onTransact(transactionCode, data, outParcel, flags);
        }

        /**
         * Wraps a binder and forwards each method as a one-way transaction; it keeps no state
         * besides the binder.
         */
        public static class StatusListenerProxy implements StatusListener2 {
            private IBinder remote;

            public StatusListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setCapacity(int param) throws RemoteException {
                // The parcel is recycled in finally whether or not transact throws.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(param);
                    // One-way with no reply parcel, so this returns without waiting for
                    // setCapacity to run on the receiver.
                    remote.transact(TRANSACTION_setCapacity, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void flush() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_flush, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void close() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_close, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void open(int switcher) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(switcher);
                    remote.transact(TRANSACTION_open, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onMessage(Payload message) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes marker 1 followed by the payload's text, or marker 0 alone for null,
                    // matching the stub's read.
                    if (null != message) {
                        data.writeInt(1);
                        message.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    remote.transact(TRANSACTION_onMessage, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            /**
             * Returns the token that each proxy call writes first.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
