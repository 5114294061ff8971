/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Original file: com/alipay/fastcash/appservice/ITaskCallback.aidl
 */
package com.alipay.fastcash.appservice;

/**
 * Callback interface with a single method that receives a result string from the other process;
 * Stub receives and Proxy sends.
 */
public interface ITaskCallback extends android.os.IInterface
{
/** Local-side IPC implementation stub class. */
public static abstract class Stub extends android.os.Binder implements com.alipay.fastcash.appservice.ITaskCallback
{
private static final java.lang.String DESCRIPTOR = "com.alipay.fastcash.appservice.ITaskCallback";
/** Construct the stub at attach it to the interface. */
public Stub()
{
this.attachInterface(this, DESCRIPTOR);
}
/**
 * Cast an IBinder object into an com.alipay.fastcash.appservice.ITaskCallback interface,
 * generating a proxy if needed.
 */
public static com.alipay.fastcash.appservice.ITaskCallback asInterface(android.os.IBinder obj)
{
if ((obj==null)) {
return null;
}
// Same-process lookups return the Stub directly, so resCallBack runs on the caller's thread
// without a transaction.
android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
if (((iin!=null)&&(iin instanceof com.alipay.fastcash.appservice.ITaskCallback))) {
return ((com.alipay.fastcash.appservice.ITaskCallback)iin);
}
return new com.alipay.fastcash.appservice.ITaskCallback.Stub.Proxy(obj);
}
@Override public android.os.IBinder asBinder()
{
return this;
}
@Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
{
switch (code)
{
case INTERFACE_TRANSACTION:
{
reply.writeString(DESCRIPTOR);
return true;
}
case TRANSACTION_resCallBack:
{
// The token check and the single string read mirror what Proxy.resCallBack writes.
data.enforceInterface(DESCRIPTOR);
java.lang.String _arg0;
_arg0 = data.readString();
this.resCallBack(_arg0);
reply.writeNoException();
return true;
}
}
return super.onTransact(code, data, reply, flags);
}
private static class Proxy implements com.alipay.fastcash.appservice.ITaskCallback
{
private android.os.IBinder mRemote;
Proxy(android.os.IBinder remote)
{
mRemote = remote;
}
@Override public android.os.IBinder asBinder()
{
return mRemote;
}
public java.lang.String getInterfaceDescriptor()
{
return DESCRIPTOR;
}
@Override public void resCallBack(java.lang.String result) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(result);
// Blocks until the receiving side has run resCallBack and replied; readException rethrows an
// exception recorded there.
mRemote.transact(Stub.TRANSACTION_resCallBack, _data, _reply, 0);
_reply.readException();
}
finally {
// Recycling in finally returns both parcels to the pool even when transact throws.
_reply.recycle();
_data.recycle();
}
}
}
/**
 * The only transaction code, the first number available for interface calls.
 */
static final int TRANSACTION_resCallBack = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
}
public void resCallBack(java.lang.String result) throws android.os.RemoteException;
}
