/*
 * Holds process-wide static state and helpers: fixed gateway addresses and request field names,
 * the integer keys that HttpRequestAndResponse.resolveRepose switches on, mutable session values
 * such as login flags and user details, and small validation and formatting utilities. Every
 * member is static, so all classes read and write the same values without passing an instance.
 * HttpsClient calls serverURL to rewrite the gateway address when the server.origin system
 * property is set.
 */
package com.prilalix.qdpayplugin.net.newnet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.bean.User;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Property {
	public final static String URLSTRING = "https://gateway.example/entry.php";
	public final static String WEBURL = "https://gateway.example/business/gxq/";
	public static final String PARTNERNO_VALUE = "YOUR_PARTNER_NO";//商户号
	public static final String SECRETKEY = "YOUR_SECRET_KEY_24_BYTES";//密钥
	public static final String CHANNL = "示例商户";

	public static final String autoUrl = "https://pay.example/epayunicom/public/webpage/auto?";
	public static final String BACKURL = "https://pay.example/";

  	public static final String versionNo_Value = "Per.0.0.6";
	public static String shanghumingcheng = "示例商户";// 商户名称
 	public static int sdNo_value = 0;// sdNo 0表示默认
  	public static String LOGINFLAG_VALUE = "";// 登陆标识
  	public static String shoujixitongbanbenhao = "";// 手机系统版本号
 	public static String ZHONGDUANLEIXING = "android";// 终端类型android
 	public static String SERIALNO_VALUE = "";// 时间戳

	public static String TRADEID_VALUE = "";// 交易Id

	public static final String HTTP_DATAINFO = "dataInfo";

	public static final String PARTNERNO = "partnerNo";// 商家编号
	public static final String VERSIONNO = "versionNo";// 版本号
	public static final String SDNO = "sdNo";// sdNo 0表示默认
	public static final String LOGINFLAG = "loginFlag";// 登陆标识
	public static final String SERIALNO = "serialNo";// 时间戳
	public static final String RETURNCODE = "returnCode";// 返回码
	public static final String RETURNCODE_SUCCESS = "1";// 返回码成功
	public static final String RETURNCODE_SUCCESS1 = "0000";// 返回码成功
	public static final String RETURNMSG = "returnMsg";// 返回信息
	public static final String TRADEID = "tradeId";// 交易Id
	public static final String QUERYTYPE = "queryType";// 查询类型

    public static final String cryptoStr = "yes";
	
    /**
     * The values 1 to 16 here are the keys resolveRepose switches on; renumbering one sends that
     * response to a different parser.
     */
    public static int QDTransferOrder = 1;//圈存订单程序
    public static int QDtransferImg = 2;//圈存图片
    public static int Validate = 3;//验证图片接口
    public static int PayPluginPromptlypay = 4;//message推送确认
    public static int RepaymentOrder = 5;//还款订单程序
    public static int UploadPhoto = 6;//图片上传接口
    public static int IsRealNameAuthen = 7;//实名认证接口
    public static int QUERYAMOUNTSTATE = 8;//查询额度
    public static int QUERYPROTOCOLACCOUT = 9;//查询绑定卡接口
    public static int ACCOUNTPROTOCOLBINDINGS = 10;//绑定卡接口
    public static int QUERYPROTOCOLACCOUNTSSTATE = 11;//查询绑定账户列表
    public static int QUERYPROTOCOLACCOUNTDETAIL = 12;//查询绑定卡接口明细
    public static int SALEPAYEENAME = 13;//获取收款账号接口
    public static int AMOUNT = 14;
    public static int ADDCREADITCARDPROTOCOLACCOUNTS = 15;// 信用卡绑定
      public static int USERSIGN = 16;//用户签名接口
    public static boolean isSeeSysNewCount = false;//消息中心是否是点击查看是进入的页面，默认否
	public static boolean isFrontCamera = true;// 摄像头是否是前置摄像头，默认是
 	public static Dialog dialog;// 小菊花
 	public static Timer timer = null ;//定时器
 	public static TimerTask task = null ;//计时器任务
 	
  	public static int screenWidth;// 手机屏幕宽
  	public static int screenHeight;// 手机屏幕高
 	public static Activity activity;// 临时需要的Activity
 	public static Dialog dialogLittle; //一个小型可自定义的dialog
    
    public static String sdmType = "1";////1转账;2还款
    public static int QueryType = -1;//0絮凝订单;1圈存罚款
    public static String sysInfoNum = "";//系统信息条数
    public static String userName = "";// 用户名
    public static String email = "";//邮箱地址
    public static String userId = "";// 身份证
    public static String phoneNumber = "";// 手机号
    public static String ContactsPhoneNumber = "";//通讯录中选取的手机号
    public static String inputPhoneNumber = "";//用户输入的更换手机号
    public static boolean isEndOne = true;//尾数1开关
    public static boolean isEndTwo = true;//尾数2开关
    public static int isFlash = 0;//是否打开闪光灯  0注销  1开
    public static String idCardFlag = "0";//用于加载页跳转标识0 表示：首页进来 1表示：从验证身份证跳转过来   2表示：从验证手机跳转过来
    public static boolean isFirst = false;//是否是第一次登录全员换手机  	false否
    public static String sessionId = "";//用于验证码重置密码时保存sessionId
    public static boolean isLogin = false;//是否登录  默认否
    public static boolean Net = false;// 是否联网  默认否
  	public static String img1status = "0";//身份证正面状态 0未上传  1审核中  2通过 3不通过
  	public static String img2status ="0" ;//身份证反面状态 0未上传  1审核中  2通过 3不通过
  	public static String improveFailReason = "";//完善资料失败原因
  	public static boolean isHaveIdCardCount = false ;//默认没有身份证号
	/**
	 * HttpsClient copies getPhoneNumber from this object into its static phone field once, when
	 * HttpsClient loads, so later changes here do not reach that field.
	 */
	public static User userInfo = new User();

  	/** 不含汉字时返回true */
  	public static boolean isHaveChina(String name){
  		boolean isHaveEn = true;
		for (int i = 0; i < name.length(); i++){  
			char c = name.charAt(i);
			boolean isChina = String.valueOf(c).matches("[\u4e00-\u9fa5]");  
			if(isChina){
				isHaveEn =false;
				break ;
			}
		}
		return isHaveEn ;
	}
  	/**
  	 * Formats with the pattern 0.00, so "3.456" becomes "3.46" and "5" becomes "5.00". A
  	 * non-numeric string is returned unchanged after its trace is printed, while null throws
  	 * NullPointerException from parseDouble, which this catch does not handle.
  	 */
  	public static  String StrToDouble(String str){
  		try {    		
     		 DecimalFormat df = new DecimalFormat("0.00");  
    	     Double  d1 = Double.parseDouble(str);   
    	      str= df.format(d1);     	      
          } catch (NumberFormatException e) {
          	e.printStackTrace();
          }
  		return str ;
  }
  	
	/** 密码正则 */
	public static boolean matcherPSW(String psw) {
		Pattern p1 = Pattern
				.compile("^(?!\\w{33,})\\w*[a-zA-Z]\\w*\\w*[0-9]\\w*$");// 含有数字和字母规则
		Pattern p2 = Pattern
				.compile("^(?!\\w{33,})\\w*[0-9]\\w*\\w*[a-zA-Z]\\w*$");// 含有字母和数字规则
		Matcher m1 = p1.matcher(psw);
		Matcher m2;
		if (!m1.matches()) {
			m2 = p2.matcher(psw);
			System.out.println("p2" + m2.matches());
			return m2.matches();
		} else {
			System.out.println(m1.matches());
			return m1.matches();
		}
	}
	 
	/** 验证联通手机号 */
	public static boolean checkUnicomMobile(String str) {
		// Matches 11-character strings starting with 13, 15 or 18, such as 13812345678; after 15
		// the next digit may not be 4, so 15412345678 fails.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,0-9]))\\d{8}$");// 输入数字限制在11位以内
		Matcher m = p.matcher(str);
		System.out.println(str + " " + m.matches());
		return m.matches();
	}
  
  
	/**
	 * An empty name returns "--" before type is read; otherwise type goes through Integer.parseInt
	 * and a non-numeric type throws NumberFormatException. Type 0 hides every character, 1 stars
	 * out the leading part, 2 stars out the trailing part, and any other number returns the name
	 * unchanged.
	 */
	public static String customerNameShow(String userName,String type){
		String customerName;
		if(userName.equals("")){
			customerName = "--" ;
		}else{
			int Length = userName.length();
			int i = Integer.parseInt(type) ;	
			if(Length == 2){//二字			
				switch (i) {
				case 0:
					customerName = "**";
					break;
				case 1:
					customerName = "*" + userName.substring(1, userName.length());
					break;
				case 2:
					customerName = userName.substring(0, 1) + "*";
					break;
				default:
					customerName = userName ;
					break;
				}
			}else if(Length == 4){//四字
				switch (i) {
				case 0:
					customerName = "****";
					break;
				case 1:
					customerName = "**" + userName.substring(2, userName.length());
					break;
				case 2:
					customerName = userName.substring(0, 2) + "**";
					break;
				default:
					customerName = userName ;
					break;
				}
			}else{//其他长度
				switch (i) {
				case 0:
					customerName = "***";
					break;
				case 1:
					customerName = "*" + userName.substring(1, userName.length());
					break;
				case 2:
					customerName = userName.substring(0, 1) + "**";
					break;
				default:
					customerName = userName ;
					break;
				}
			}

		}
		return customerName;
	}
	
  	/** 邮箱正则 */
	public static boolean checkIsMail(String str) {
		Pattern p = Pattern
				.compile("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$");
		Matcher m = p.matcher(str);
		System.out.println(str + " " + m.matches());
		return m.matches();
	}	
  	
	/** 密码和找回密码*/
	public static boolean checkCode(String code) {
		Pattern p = Pattern
				.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>《》·/?～！@#￥%……&*（）——+|{}【】‘；：”“’。，、？|一-\u9fa5|\\w|\\s|\\\\]*");
		Matcher m = p.matcher(code);
		System.out.println(code + " " + m.matches());
		return m.matches();
	}
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); 
		return baos.toByteArray();

	}
	
	/**
	 * Removes tabs, carriage returns and line feeds, then every backslash, so a, tab, b,
	 * backslash, c becomes abc.
	 */
	public static String removeEnter(String str) {
		Pattern p = Pattern.compile("\t|\r|\n");
		Matcher m = p.matcher(str);  //获得匹配器对象
		String after = m.replaceAll("");    
		after = after.replace("\\", ""); //返回处理后的字符串
		return after;
	}
	
	
	public static void printToast(Context context,String message,int duration){
		Toast.makeText(context, message, duration).show();
	}

	/** 系统属性 server.origin 设置时，用它替换 url 的协议、主机和端口（路径和参数不变） */
	public static String serverURL(String url) {
		String origin = System.getProperty("server.origin");
		if (origin == null || origin.length() == 0 || url == null) {
			return url;
		}
		int start = url.indexOf("://");
		int end = start < 0 ? 0 : start + 3;
		while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
			end++;
		}
		String rest = url.substring(end);
		// Dropping one trailing slash keeps origin + rest from doubling it, so origin o/ with that
		// url yields o/p?q.
		if (origin.endsWith("/")) {
			origin = origin.substring(0, origin.length() - 1);
		}
		return origin + rest;
	}
}
