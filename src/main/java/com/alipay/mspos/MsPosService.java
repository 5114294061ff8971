/*
 * Binds to the com.alipay.fastcash service over AIDL and relays request results to a caller's
 * callback. bindService starts the binding, and onServiceConnected stores the remote proxy and
 * registers one static ITaskCallback stub with it. msPosServiceRequest records the caller's
 * callback and sends the parameter string. The service later calls the stub, which forwards the
 * result to that recorded callback. All state is static, so every instance shares one proxy and
 * one callback. Requests and unregisterCallback need the connection to exist first, because the
 * proxy is null until then.
 */
package com.alipay.mspos;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.alipay.fastcash.appservice.IMsPosService;
import com.alipay.fastcash.appservice.ITaskCallback;

public class MsPosService {

	static MsPosService msPosService;
	static IMsPosService iMsPosService;
	/**
	 * Only the most recently passed callback is held, so a result that arrives after a newer
	 * request goes to the newer caller.
	 */
	static IMsPosServiceCallBack iMsPosServiceRequestImpl;
	/** 支付宝收银（AliPay FastCash）应用的包名：服务 Intent 须指明包 */
	public static final String PACKAGE = "com.alipay.fastcash";
	
	public static MsPosService getInstance(){
		if(msPosService==null){
			msPosService = new MsPosService();
		}
		return msPosService;
	}
	
    private static ITaskCallback mCallback  = new ITaskCallback.Stub() {
        @Override
        public void resCallBack(String result) throws RemoteException {
        	iMsPosServiceRequestImpl.resCallBack(result);
        }
    };

    public void msPosServiceRequest(String param,IMsPosServiceCallBack iMsPosServiceRequestImpl){
    	// Stored before the remote call so that a result delivered during or right after the call
    	// finds the callback.
    	MsPosService.iMsPosServiceRequestImpl = iMsPosServiceRequestImpl;
    	try {
			iMsPosService.msPosServiceRequest(param);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
   
    private static ServiceConnection serviceConnection =             new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName,IBinder iBinder) {
			Log.i("MsPos", "onServiceConnected");
            iMsPosService = IMsPosService.Stub.    asInterface(iBinder);
			try {
				iMsPosService.registerCallback(mCallback);//注册回调接口
			} catch (RemoteException e) {
				e.printStackTrace();
			}
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
			try {
				iMsPosService.unregisterCallback(mCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
        }
    };
    public void unregisterCallback(){
    	try {
			iMsPosService.unregisterCallback(mCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
    public void bindService(Context context){
        try {
			Log.i("MsPos", "start bind");  
			// The service is located by an intent whose action is the interface's fully qualified
			// name, in the FastCash app's package. BIND_AUTO_CREATE creates it if needed.
			boolean re = context.bindService(new Intent(IMsPosService.class.getName()).setPackage(PACKAGE),serviceConnection, Context.BIND_AUTO_CREATE);
			Log.i("MsPos", "start bind re="+re);  
			// Starting the service as well as binding it keeps it running after unbindService,
			// because Android destroys a bound-only service once its last client unbinds.
			context.startService(new Intent(IMsPosService.class.getName()).setPackage(PACKAGE));	
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
	public void unbindService(Context context){
		context.unbindService(serviceConnection);
	}
}
