/*
 * Defines a Binder interface for page-related callbacks, with a stub that a receiving process
 * subclasses to implement the seven methods and a proxy that a calling process uses to invoke
 * them. Each proxy method writes the interface token and its arguments into a Parcel and sends a
 * one-way transaction under a fixed code. The stub's onTransact checks the token, reads the
 * arguments back in the same order and calls the matching method. asInterface chooses between the
 * local object and a new proxy, and since every call is one-way, no method returns data.
 */
package app.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method returns void, matching the one-way transactions the proxy sends; RemoteException
 * reports a failure of the Binder call itself.
 */
public interface PageListener extends IInterface {

    /**
     * The request may be null; the proxy writes a presence marker ahead of it so the stub can
     * rebuild null as null.
     */
    public void reportPage(PageRequest pageRequest, int flag) throws RemoteException;

    public void setLimit(int limit) throws RemoteException;

    public void pause() throws RemoteException;

    public void resume() throws RemoteException;

    public void setPriority(int priority) throws RemoteException;

    public void onCancel() throws RemoteException;

    public void onResult(PageRequest pageRequest) throws RemoteException;

    abstract class PageListenerStub extends Binder implements PageListener {
        // Interface token; must match the remote side exactly
        private static final String DESCRIPTOR = "c.j.d.s";
        /**
         * Codes 1 to 7 identify each method on the wire and are shared by onTransact and the
         * proxy, so the other process must use the same numbering; 1 equals
         * IBinder.FIRST_CALL_TRANSACTION, the lowest code for user calls.
         */
        public static final int TRANSACTION_setPriority = 1;
        public static final int TRANSACTION_pause = 2;
        public static final int TRANSACTION_resume = 3;
        public static final int TRANSACTION_onResult = 4;
        public static final int TRANSACTION_reportPage = 5;
        public static final int TRANSACTION_onCancel = 6;
        public static final int TRANSACTION_setLimit = 7;

        public PageListenerStub() {
            // Registering under the descriptor makes queryLocalInterface on this binder return the
            // stub itself, which asInterface relies on for same-process calls.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. If the binder lives in this process and its registered
         * interface is a PageListener, returns that object so calls run directly without
         * parceling; otherwise it wraps the binder in a new proxy on every call.
         */
        public static PageListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof PageListener) {
                return (PageListener) iin;
            }
            return new PageListenerProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The codes are the TRANSACTION_ constants that the proxy sends.
            switch (code) {
                case TRANSACTION_setPriority:
                    // enforceInterface consumes the token the proxy wrote first and throws
                    // SecurityException on a mismatch, so it must come before any argument is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    setPriority(_arg0);
                    // Returning true marks the code as handled; nothing goes into reply because
                    // the proxy sends one-way with no reply parcel.
                    return true;
                case TRANSACTION_pause:
                    data.enforceInterface(DESCRIPTOR);
                    pause();
                    return true;
                case TRANSACTION_resume:
                    data.enforceInterface(DESCRIPTOR);
                    resume();
                    return true;
                case TRANSACTION_onResult:
                    data.enforceInterface(DESCRIPTOR);
                    PageRequest _arg02;
                    // This int is the presence marker written by the proxy: 0 means the caller
                    // passed null, anything else means a PageRequest body follows.
                    if (data.readInt() != 0) {
                        _arg02 = PageRequest.CREATOR.createFromParcel(data);
                    } else {
                        _arg02 = null;
                    }
                    onResult(_arg02);
                    return true;
                case TRANSACTION_reportPage:
                    data.enforceInterface(DESCRIPTOR);
                    PageRequest _arg03;
                    if (0 != data.readInt()) {
                        _arg03 = PageRequest
                                .CREATOR.createFromParcel(data);
                    } else {
                        _arg03 = null;
                    }
                    int _arg1;
                    // The flag comes after the request body, in the order the proxy wrote them;
                    // reading it earlier would take it from the wrong bytes.
                    _arg1 = data.readInt();
                    this.reportPage(_arg03, _arg1);
                    return true;
                case TRANSACTION_onCancel:
                    data.enforceInterface(DESCRIPTOR);
                    this.onCancel();
                    return true;
                case TRANSACTION_setLimit:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg04;
                    _arg04 = data.readInt();
                    this.setLimit(_arg04);
                    return true;
                // INTERFACE_TRANSACTION is the system query for the interface name; answering with
                // the descriptor lets the other side check what this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            // Any other code is left to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Forwards each call to a binder that may live in another process; it holds no state
         * besides that binder.
         */
        public static class PageListenerProxy implements PageListener {
            private IBinder remote;

            public PageListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void reportPage(PageRequest pageRequest, int flag) throws RemoteException {
                // Each call takes a pooled Parcel and returns it in finally, so the parcel is
                // recycled even when transact throws RemoteException.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes marker 1 and then the body, or marker 0 alone for null; onTransact
                    // reads the marker to decide whether to call CREATOR.
                    if (pageRequest != null) {
                        _data.writeInt(1);
                        pageRequest.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(flag);
                    // FLAG_ONEWAY with a null reply makes transact return without waiting for the
                    // receiver to run reportPage, so errors thrown there do not come back to this
                    // caller.
                    this.remote.transact(TRANSACTION_reportPage, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void setLimit(int limit) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(limit);
                    this.remote.transact(TRANSACTION_setLimit, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Returns the same token that each proxy call writes first.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void pause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_pause, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void resume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_resume, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void setPriority(int priority) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(priority);
                    this.remote.transact(TRANSACTION_setPriority, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCancel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_onCancel, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onResult(PageRequest reference) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (reference != null) {
                        _data.writeInt(1);
                        reference.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(TRANSACTION_onResult, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

    }

}
