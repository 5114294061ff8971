// Stand-in for the Alipay POS service app (AliPay FastCash), the other app the Alipay screens bind to.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.RemoteException;

import com.alipay.fastcash.appservice.IMsPosService;
import com.alipay.fastcash.appservice.ITaskCallback;
import com.alipay.mspos.MsPosService;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Alipay POS service app (AliPay FastCash) on the phone: a Binder implementing
 * IMsPosService that answers activate / trade create / trade cancel through the registered
 * callbacks. A created trade stays open until it is cancelled; trades lists them by outTradeNo.
 */
public class AlipayPosService extends IMsPosService.Stub {
	/** outTradeNo of the open (created, not cancelled) trades. */
	public static final List<String> trades = new ArrayList<String>();
	private final List<ITaskCallback> callbacks = new ArrayList<ITaskCallback>();

	/** Installs the service app: binding its service intent reaches a new instance. */
	public static AlipayPosService install() {
		AlipayPosService service = new AlipayPosService();
		Intent intent = new Intent(IMsPosService.class.getName()).setPackage(MsPosService.PACKAGE);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(MsPosService.PACKAGE, MsPosService.PACKAGE + ".appservice.MsPosService"), service);
		trades.clear();
		return service;
	}

	@Override
	public synchronized void msPosServiceRequest(String param) throws RemoteException {
		try {
			JSONObject req = new JSONObject(param);
			String service = req.getString("serviceType"), action = req.getString("actionType");
			JSONObject params = req.optJSONObject("params");
			String no = params == null ? "" : params.optString("outTradeNo");
			JSONObject result = new JSONObject().put("resultCode", "SUCCESS").put("resultInfo", "");
			if ("trade".equals(service) && "create".equals(action)) {
				double amount = Double.parseDouble(params.optString("amount", "0").replace(",", ""));
				if (no.length() == 0 || amount <= 0 || trades.contains(no)) {
					result.put("resultCode", "FAIL").put("resultInfo", "交易参数有误");
				} else {
					trades.add(no);
					result.put("resultData", new JSONObject().put("tradeNo", "ALI" + no).toString());
				}
			} else if ("trade".equals(service) && "cancel".equals(action)) {
				if (!trades.remove(no)) {
					result.put("resultCode", "FAIL").put("resultInfo", "交易不存在");
				}
			} else if (!"activate".equals(service)) {
				result.put("resultCode", "FAIL").put("resultInfo", "不支持的服务");
			}
			String answer = new JSONObject().put("serviceType", service).put("actionType", action)
					.put("params", result).toString();
			for (ITaskCallback callback : callbacks) {
				callback.resCallBack(answer);
			}
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
	}

	@Override
	public synchronized void registerCallback(ITaskCallback cb) {
		if (cb != null && !callbacks.contains(cb)) {
			callbacks.add(cb);
		}
	}

	@Override
	public synchronized void unregisterCallback(ITaskCallback cb) {
		callbacks.remove(cb);
	}
}
