/*
 * Shows an introduction page in a full-screen WebView, with a back button that closes the screen.
 * onCreate inflates the layout, setButton looks up both views and wires the click listener, and
 * init configures the WebView and loads the page. init relies on setButton having already filled
 * the WebView field, so the two calls must stay in this order.
 */
package com.prilalix.ls_shanghuban.salesquery;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.tools.Property;

/**
 * 升级码介绍界面
 */
public class UpgradeCodeIntroduceActivity extends Activity implements OnClickListener{
	
	Button upgradecodeintroduce_back;
	WebView upgradecodeintroduce_webview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features can only be requested before
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.upgradecodeintroduce);
		
		setButton();
		init();
		
	}

	public void setButton() {
		upgradecodeintroduce_back = (Button) findViewById(R.id.upgradecodeintroduce_back);
		upgradecodeintroduce_webview = (WebView) findViewById(R.id.upgradecodeintroduce_webview);
		
		upgradecodeintroduce_back.setOnClickListener(this);

	}
	
	/**
	 * 设置webview属性
	 */
	public void init(){
		upgradecodeintroduce_webview.getSettings().setDefaultTextEncodingName("UTF-8");//设置字符集编码
		upgradecodeintroduce_webview.getSettings().setJavaScriptEnabled(true);//支持js
		upgradecodeintroduce_webview.loadUrl(Property.UPGRADECODEINTRODUCEURL);//加载url
		upgradecodeintroduce_webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		
		//覆盖WebViewClient对象中onReceivedSslError方法，https证书出错时记录日志并交由系统默认处理
		upgradecodeintroduce_webview.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// The default WebViewClient handling cancels the load on a certificate error, so
				// the page is not shown in that case; the log line only records that it happened.
				super.onReceivedSslError(view, handler, error);
				Log.e("onReceivedSslError", "三星就是贱不加不显示");
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so the default branch is not
		// reached from this screen.
		switch (v.getId()) {
		case R.id.upgradecodeintroduce_back:
			finish();
			break;

		default:
			break;
		}
	}

	
	
}
