/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Original file: com/alipay/fastcash/appservice/IMsPosService.aidl
 */
package com.alipay.fastcash.appservice;

/**
 * Remote interface with three methods, none returning a value: a string request, and registering
 * or removing a callback binder. Stub is the receiving side and Proxy the sending side.
 */
public interface IMsPosService extends android.os.IInterface
{
/** Local-side IPC implementation stub class. */
public static abstract class Stub extends android.os.Binder implements com.alipay.fastcash.appservice.IMsPosService
{
/**
 * Interface token that every proxy call writes and onTransact checks; both processes must use the
 * same text.
 */
private static final java.lang.String DESCRIPTOR = "com.alipay.fastcash.appservice.IMsPosService";
/** Construct the stub at attach it to the interface. */
public Stub()
{
this.attachInterface(this, DESCRIPTOR);
}
/**
 * Cast an IBinder object into an com.alipay.fastcash.appservice.IMsPosService interface,
 * generating a proxy if needed.
 */
public static com.alipay.fastcash.appservice.IMsPosService asInterface(android.os.IBinder obj)
{
if ((obj==null)) {
return null;
}
// In the same process queryLocalInterface finds the Stub itself, so calls go straight to it
// without parceling; otherwise a Proxy wraps the binder.
android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
if (((iin!=null)&&(iin instanceof com.alipay.fastcash.appservice.IMsPosService))) {
return ((com.alipay.fastcash.appservice.IMsPosService)iin);
}
return new com.alipay.fastcash.appservice.IMsPosService.Stub.Proxy(obj);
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
// Answers the framework's descriptor query with the interface token.
reply.writeString(DESCRIPTOR);
return true;
}
case TRANSACTION_msPosServiceRequest:
{
// Rejects data whose token differs from DESCRIPTOR; the reads that follow must match the proxy's
// writes in the same order.
data.enforceInterface(DESCRIPTOR);
java.lang.String _arg0;
_arg0 = data.readString();
this.msPosServiceRequest(_arg0);
// Marks the reply as successful, which the proxy's readException reads before anything else.
reply.writeNoException();
return true;
}
case TRANSACTION_registerCallback:
{
data.enforceInterface(DESCRIPTOR);
com.alipay.fastcash.appservice.ITaskCallback _arg0;
// The callback arrives as a binder and is turned back into a callback object, a Proxy when it
// lives in another process; a null binder gives null.
_arg0 = com.alipay.fastcash.appservice.ITaskCallback.Stub.asInterface(data.readStrongBinder());
this.registerCallback(_arg0);
reply.writeNoException();
return true;
}
case TRANSACTION_unregisterCallback:
{
data.enforceInterface(DESCRIPTOR);
com.alipay.fastcash.appservice.ITaskCallback _arg0;
_arg0 = com.alipay.fastcash.appservice.ITaskCallback.Stub.asInterface(data.readStrongBinder());
this.unregisterCallback(_arg0);
reply.writeNoException();
return true;
}
}
// Codes not handled above fall through to Binder's default handling.
return super.onTransact(code, data, reply, flags);
}
private static class Proxy implements com.alipay.fastcash.appservice.IMsPosService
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
@Override public void msPosServiceRequest(java.lang.String param) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeString(param);
// Flags 0 makes a blocking call: transact returns once the remote onTransact has written its
// reply, and readException then rethrows any exception recorded there.
mRemote.transact(Stub.TRANSACTION_msPosServiceRequest, _data, _reply, 0);
_reply.readException();
}
finally {
// Recycling in finally returns both parcels to the pool even when transact throws.
_reply.recycle();
_data.recycle();
}
}
@Override public void registerCallback(com.alipay.fastcash.appservice.ITaskCallback cb) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
// A null callback is sent as a null binder.
_data.writeStrongBinder((((cb!=null))?(cb.asBinder()):(null)));
mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
@Override public void unregisterCallback(com.alipay.fastcash.appservice.ITaskCallback cb) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeStrongBinder((((cb!=null))?(cb.asBinder()):(null)));
mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
}
/**
 * Codes follow FIRST_CALL_TRANSACTION in declaration order, and both sides must agree on them;
 * changing a number breaks calls from peers built with different numbering.
 */
static final int TRANSACTION_msPosServiceRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
}
public void msPosServiceRequest(java.lang.String param) throws android.os.RemoteException;
public void registerCallback(com.alipay.fastcash.appservice.ITaskCallback cb) throws android.os.RemoteException;
public void unregisterCallback(com.alipay.fastcash.appservice.ITaskCallback cb) throws android.os.RemoteException;
}
