package com.prilalix.ls_shanghuban.main;

public final class R {

    public static final class drawable {
        public static final int modifyticket_identity_zheng=0x7f02015e;
		public static final int modifyticket_jingying=0x7f02015f;//经营场所
		public static final int modifyticket_mentou=0x7f020160;//门头
		
		public static final int module=0x7f020161;//邦收银资金归集
		//更多相关
		public static final int more_about_ico=0x7f020162;
		public static final int more_activity_down=0x7f020163;
		public static final int more_activity_ico=0x7f020164;
		public static final int more_activity_up=0x7f020165;
		public static final int more_activity_xml=0x7f020166;
		public static final int more_call_ico=0x7f020167;
		public static final int more_codesubmit_ico=0x7f020168;
		public static final int more_duilie_ico=0x7f020169;
		public static final int more_guanlitixianzhanghu=0x7f02016a;//账户管理
		public static final int more_help_ico=0x7f02016b;//帮助
		public static final int more_pos_ico=0x7f02016c;//管理pos
		public static final int more_pwd_ico=0x7f02016d;//修改密码
		public static final int more_updata_ico=0x7f02016e;//版本更新
		public static final int more_xiaopiao_ico=0x7f02016f;//小票模板
		public static final int more_xml=0x7f020170;
		public static final int moren_icon=0x7f020171;
		
		public static final int new_alert=0x7f020172;//退出登陆提示的pop视图
		public static final int next_btn=0x7f020173;//默认下一步按钮
		public static final int next_btn_down=0x7f020174;
		public static final int next_btn_xml=0x7f020175;
		//数字
		public static final int nine=0x7f020176;
		public static final int nine_down=0x7f020177;
		public static final int ningbo_icon=0x7f020178;
		public static final int nongye_icon=0x7f020179;
		public static final int normal_all=0x7f02017a;
		public static final int normal_in=0x7f02017b;
		public static final int normal_out=0x7f02017c;
		public static final int one=0x7f02017d;
		public static final int one_down=0x7f02017e;
		public static final int order_details_input_box=0x7f02017f;
		
		public static final int page = 0x7f020180;
		public static final int page_indicator_bg = 0x7f020181;//导航键-已选中页码
		public static final int page_now = 0x7f020182;
		public static final int pay_face_to_face_wave_nor = 0x7f020183;
		public static final int pay_face_to_face_wave_sel = 0x7f020184;
		public static final int paymentdetails= 0x7f020185;//支付明细图标
		public static final int payplugin_background = 0x7f020186;
		public static final int payplugin_bg1 = 0x7f020187;
		public static final int payplugin_bg2 = 0x7f020188;
		public static final int personal_type_back_xml=0x7f020189;
		public static final int personal_type_back_xml_bottom=0x7f02018a;
		
		public static final int personal_type_back_xml_middle = 0x7f02018b;
		
		//pos
		public static final int phone=0x7f02018c;
		public static final int pos_left_down=0x7f02018d;
		public static final int pos_left_up=0x7f02018e;
		public static final int pos_manage=0x7f02018f;
		public static final int pos_manage_down=0x7f020190;
		public static final int pos_manage_xml=0x7f020191;
		
		public static final int pressed_all = 0x7f020192;
		public static final int pressed_in = 0x7f020193;
		public static final int pressed_out = 0x7f020194;
		
		public static final int progress_vertical = 0x7f020195;//竖向进度条背景
		public static final int progressbar_bg=0x7f020196;//进度条，需获取数据
		public static final int pufa_icon=0x7f020197;
	
		public static final int push_elf=0x7f020198;//推送任务
		
		public static final int q=0x7f020199;//启动页图片
		//启动页图片
		public static final int qdlogo=0x7f02019a;
		public static final int qdp01=0x7f02019b;
		public static final int qdp02=0x7f02019c;
		public static final int qdp03=0x7f02019d;
		public static final int qdp04=0x7f02019e;
		public static final int qdp05=0x7f02019f;
		public static final int qdp_start_show=0x7f0201a0;//点击直接开始体验……居中
		public static final int qdp_start_show_down=0x7f0201a1;
		public static final int qdp_start_show_up=0x7f0201a2;
		
		//底部tab按键的图标
		public static final int radiobutton = 0x7f0201a3;//交易管理
		public static final int radiobutton1 = 0x7f0201a4;
		public static final int radiobutton2 = 0x7f0201a5;
		public static final int radiobutton3 = 0x7f0201a6;
		public static final int radiobutton4 = 0x7f0201a7;
		public static final int radiobutton6=0x7f0201a8;
		public static final int radiobuttontwo=0x7f0201a9;
		
		public static final int re_sign=0x7f0201aa;//交易管理中的图标
		public static final int reading_bg=0x7f0201ab;//返回键背景
		public static final int receipt=0x7f0201ac;//电子回单图标
		public static final int reding_bg=0x7f0201ad;
		public static final int regisger_suc_bottom=0x7f0201ae;
		public static final int register_btn=0x7f0201af;
		public static final int register_btn_down=0x7f0201b0;
		public static final int register_btn_down_new=0x7f0201b1;
		public static final int register_btn_new=0x7f0201b2;
		
		//注册界面——手机号上的图标
		public static final int register_img1=0x7f0201b3;
		public static final int register_img2=0x7f0201b4;
		public static final int register_img3=0x7f0201b5;
		public static final int register_img4=0x7f0201b6;
		public static final int register_img5=0x7f0201b7;
		
		public static final int register_phone_img=0x7f0201b8;
		public static final int register_three_bg=0x7f0201b9;
		public static final int register_top_bg=0x7f0201ba;
		public static final int register_xml=0x7f0201bb;
		public static final int register_xml_new=0x7f0201bc;
		public static final int relnameauth=0x7f0201bd;//实名认证图标
		public static final int renwuzhongxin_img=0x7f0201be;//任务中心
		public static final int renwuzhongxin_img_down=0x7f0201bf;
		public static final int renwuzhongxin_img_xml=0x7f0201c0;
		
		public static final int sales_query=0x7f0201c1;//交易查询中的图标
		public static final int sales_query_bg=0x7f0201c2;
		public static final int sales_query_down=0x7f0201c3;
		public static final int sales_query_xml=0x7f0201c4;
		public static final int salesquery_text_background=0x7f0201c5;
		public static final int salesup_personal=0x7f0201c6;
		public static final int salesup_personal_end=0x7f0201c7;
		public static final int salesup_personal_ing=0x7f0201c8;
		public static final int saleup_commercial=0x7f0201c9;
		public static final int saleup_commercial_end=0x7f0201ca;
		public static final int saleup_commercial_ing=0x7f0201cb;
		public static final int screen_bankpwd=0x7f0201cc;//修改密码图标
		public static final int search_result=0x7f0201cd;//点按钮重新搜索图标
		public static final int search_result_down=0x7f0201ce;
		public static final int select_down=0x7f0201cf;
		public static final int select_up=0x7f0201d0;
		public static final int select_xml=0x7f0201d1;
		public static final int selected_all=0x7f0201d2;
		public static final int selected_in=0x7f0201d3;
		public static final int selected_out=0x7f0201d4;
		
		public static final int serviceconvenience=0x7f0201d5;//缴费的图标
		public static final int serviceconvenience_balance=0x7f0201d6;
		public static final int serviceconvenience_balance_down=0x7f0201d7;
		public static final int serviceconvenience_balance_xml=0x7f0201d8;
		public static final int serviceconvenience_chargeelectricity=0x7f0201d9;
		public static final int serviceconvenience_chargeelectricity_down=0x7f0201da;
		public static final int serviceconvenience_chargeelectricity_xml=0x7f0201db;
		public static final int serviceconvenience_chargewater=0x7f0201dc;
		public static final int serviceconvenience_chargewater_down=0x7f0201dd;
		public static final int serviceconvenience_chargewater_xml=0x7f0201de;
		public static final int serviceconvenience_down=0x7f0201df;
		public static final int serviceconvenience_gamecenter=0x7f0201e0;
		public static final int serviceconvenience_gamecenter_down=0x7f0201e1;
		public static final int serviceconvenience_gamecenter_xml=0x7f0201e2;
		public static final int serviceconvenience_gascosts=0x7f0201e3;
		public static final int serviceconvenience_gascosts_down=0x7f0201e4;
		public static final int serviceconvenience_gascosts_xml=0x7f0201e5;
		public static final int serviceconvenience_phonenumber=0x7f0201e6;
		public static final int serviceconvenience_phonenumber_down=0x7f0201e7;
		public static final int serviceconvenience_phonenumber_xml=0x7f0201e8;
		public static final int serviceconvenience_qpay=0x7f0201e9;
		public static final int serviceconvenience_qpay_down=0x7f0201ea;
		public static final int serviceconvenience_qpay_xml=0x7f0201eb;
		public static final int serviceconvenience_repayments=0x7f0201ec;
		public static final int serviceconvenience_repayments_down=0x7f0201ed;
		public static final int serviceconvenience_repayments_xml=0x7f0201ee;
		public static final int serviceconvenience_transfer=0x7f0201ef;
		public static final int serviceconvenience_transfer_down=0x7f0201f0;
		public static final int serviceconvenience_transfer_xml=0x7f0201f1;
		public static final int serviceconvenience_xml=0x7f0201f2;
		//数字
		public static final int seven=0x7f0201f3;
		public static final int seven_down=0x7f0201f4;
		public static final int sgin_line=0x7f0201f5;
		public static final int sginbg=0x7f0201f6;
		public static final int sgindel=0x7f0201f7;
		
		public static final int sgindel_btn=0x7f0201f8;
		public static final int sgindel_btn_down=0x7f0201f9;
		public static final int sgindel_btn_xml=0x7f0201fa;
		public static final int sginok=0x7f0201fb;
		public static final int sginok_btn=0x7f0201fc;
		public static final int sginok_btn_down=0x7f0201fd;
		public static final int sginok_btn_xml=0x7f0201fe;
		public static final int shanghai_icon=0x7f0201ff;
		public static final int shenhe_select_down=0x7f020200;
		public static final int shenhe_select_up=0x7f020201;
		public static final int shenhe_select_xml=0x7f020202;
		public static final int shenzhenfazhan_icon=0x7f020203;
		public static final int shili_dianneizhao=0x7f020204;
		public static final int shili_jingyingshangpin=0x7f020205;
		public static final int shili_mentouzhao=0x7f020206;
		public static final int shili_renzaishouyin=0x7f020207;
		public static final int shili_shenfenzheng=0x7f020208;
		public static final int shili_yingyezhizhao=0x7f020209;
		public static final int shili_zipaizhao=0x7f02020a;
		public static final int shili_zulinhetong=0x7f02020b;
		
		public static final int short1_btn=0x7f02020c;
		public static final int short1_btn_down=0x7f02020d;
		public static final int short1_btn_xml=0x7f02020e;
		
		public static final int short_btn=0x7f02020f;
		public static final int short_btn_complete=0x7f020210;
		public static final int short_btn_down=0x7f020211;
		public static final int short_btn_xml=0x7f020212;
		public static final int showresultbg=0x7f020213;
		public static final int shuaka=0x7f020214;//刷卡签购单上的图标
		public static final int sign_bg1=0x7f020215;
		public static final int sign_bg2 = 0x7f020216;
		public static final int sign_logo=0x7f020217;
		public static final int sild_bg_off=0x7f020218;
		public static final int sild_bg_on=0x7f020219;
		public static final int sild_btn=0x7f02021a;
		public static final int single_btn_del=0x7f02021b;
		public static final int single_btn_down=0x7f02021c;
		public static final int single_btn_up=0x7f02021d;
		public static final int single_btn_xml=0x7f02021e;
		public static final int single_down=0x7f02021f;
		public static final int single_edit_bg=0x7f020220;
		public static final int single_edittext=0x7f020221;
		public static final int single_edittext2=0x7f020222;
		public static final int single_up=0x7f020223;
		public static final int single_xml=0x7f020224;
		//数字
		public static final int six=0x7f020225;
		public static final int six_down=0x7f020226;
		public static final int sold_note=0x7f020227;//交易查询图标
		public static final int sold_note_bg=0x7f020228;
		public static final int sold_note_down=0x7f020229;
		public static final int sold_note_xml=0x7f02022a;
		
		public static final int soldnotedetail_center=0x7f02022b;
		public static final int soldnotedetail_down=0x7f02022c;
		public static final int soldnotedetail_down_bg=0x7f02022d;
		public static final int soldnotedetail_up=0x7f02022e;
		public static final int solenote_text_back=0x7f02022f;
		public static final int solenote_text_back_down=0x7f020230;
		public static final int solenote_text_back_second=0x7f020231;
		public static final int solenote_text_back_second_xml=0x7f020232;
		public static final int solenote_text_back_xml=0x7f020233;
		public static final int sound_sensor = 0x7f020234;
		public static final int sound_sensor_mask = 0x7f020235;
		
		public static final int sure = 0x7f020236;
		public static final int sure_down = 0x7f020237;
		public static final int swing_card = 0x7f020238;
		public static final int swing_card_down = 0x7f020239;
		public static final int systemmessage_jiantou = 0x7f02023a;
		
		public static final int tab_center_down=0x7f02023b;
		public static final int tab_center_up=0x7f02023c;
		public static final int tab_left_down=0x7f02023d;
		public static final int tab_left_up=0x7f02023e;
		public static final int tab_right_down=0x7f02023f;
		public static final int tab_right_up=0x7f020240;
		public static final int tanchukuang_up=0x7f020241;
		public static final int task_center=0x7f020242;
		public static final int task_center_down=0x7f020243;
		public static final int task_center_xml=0x7f020244;
		public static final int tel_charge_center=0x7f020245;
		public static final int tel_charge_center_down=0x7f020246;
		public static final int tel_charge_left=0x7f020247;
		public static final int tel_charge_left_down=0x7f020248;
		public static final int tel_charge_right=0x7f020249;
		public static final int tel_charge_right_down=0x7f02024a;
		public static final int text_center=0x7f02024b;
		public static final int text_down=0x7f02024c;
		public static final int text_top=0x7f02024d;
		//数字
		public static final int three=0x7f02024e;
		public static final int three_down=0x7f02024f;
		public static final int to_default_xml=0x7f020250;
		public static final int tocash_account=0x7f020251;
		public static final int tocash_account_down=0x7f020252;
		public static final int tocash_account_xml=0x7f020253;
		//主页图标的默认图标
		public static final int toprightbg = 0x7f020254;
		public static final int toprightbg_on = 0x7f020255;
		public static final int toprightbgstyle = 0x7f020256;
		public static final int touxiang=0x7f020257;//头像
		public static final int trangle = 0x7f020258;
		public static final int transaction_1=0x7f020259;

		public static final int transaction_2=0x7f02025a;//图标
		public static final int transaction_3 = 0x7f02025b;
		public static final int transaction_4 = 0x7f02025c;
		public static final int transaction_bg = 0x7f02025d;//图标背景
		public static final int transfer=0x7f02025e;//转账图标
		
		//数字
		public static final int two=0x7f02025f;
		public static final int two_down=0x7f020260;
		
		public static final int unfinished_task_num = 0x7f020261;
		public static final int upload_certification_buffer = 0x7f020262;

		public static final int vip_credit_card=0x7f020263;//vip信用卡横划卡
		
		//财富值
		public static final int wealthdetail=0x7f020264;//选择业绩在财富值中的图标
		public static final int wealthvalue_more_bg=0x7f020265;//金融超市图标
		public static final int wealthvalue_three_bg=0x7f020266;
		public static final int wealthvalue_two_bg=0x7f020267;
		
		public static final int weixin_pay=0x7f020268;
		public static final int white1=0x7f020269;
		public static final int work_card=0x7f02026a;
		
		public static final int xingye_icon=0x7f02026b;
		public static final int yanzhengma=0x7f02026c;//获取验证码按钮背景
		public static final int yello_btn=0x7f02026d;//黄色的按钮
		public static final int yellow_btn_down=0x7f02026e;
		public static final int yellow_btn_xml=0x7f02026f;
		public static final int youchu_icon=0x7f020270;
		
		//数字
		public static final int zero=0x7f020271;
		public static final int zero_down=0x7f020272;
		public static final int zhaoshang_icon=0x7f020273;
		public static final int zhongguo_icon=0x7f020274;
		public static final int zhongxin_icon=0x7f020275;
	}

    public static final class id {
		public static final int LinearLayout02=0x7f0b019f;
		public static final int ScrollLayout=0x7f0b06cc;
		
		public static final int about=0x7f0b00f2;
		public static final int about_banquan_text=0x7f0b000e;
		public static final int about_below=0x7f0b000d;
		public static final int about_img=0x7f0b0004;
		public static final int about_img_lin=0x7f0b0005;
		public static final int about_img_re=0x7f0b0003;
		public static final int about_tel_title=0x7f0b000c;
		public static final int about_text=0x7f0b0009;
		public static final int about_text_text=0x7f0b000a;
		public static final int about_text_text1=0x7f0b000b;
		public static final int about_us_back=0x7f0b0001;
		public static final int about_us_center_re=0x7f0b0008;
		public static final int about_us_title=0x7f0b0002;
		public static final int about_version=0x7f0b0007;
		public static final int about_version_text=0x7f0b0006;
		public static final int about_www_text=0x7f0b000f;
		
		public static final int account_details_imgbtn=0x7f0b031b;
		//账户概览
		public static final int accountdetail_accountoverview_Re=0x7f0b0011;
		public static final int accountdetail_accountoverview_context=0x7f0b0013;
		public static final int accountdetail_accountoverview_text=0x7f0b0012;
		
		public static final int accountdetail_back=0x7f0b0010;
		
		public static final int accountdetail_extractionpaymentrecords_Re=0x7f0b0017;
		public static final int accountdetail_extractionpaymentrecords_context=0x7f0b0019;
		public static final int accountdetail_extractionpaymentrecords_text=0x7f0b0018;
		
		public static final int accountdetail_paymentdetails_Re=0x7f0b0014;
		public static final int accountdetail_paymentdetails_context=0x7f0b0016;
		public static final int accountdetail_paymentdetails_text=0x7f0b0015;
		//财富值
		public static final int accountdetail_wealthdetail_Re=0x7f0b001a;
		public static final int accountdetail_wealthdetail_context=0x7f0b001c;
		public static final int accountdetail_wealthdetail_image=0x7f0b0715;
		public static final int accountdetail_wealthdetail_lin=0x7f0b0714;
		
		public static final int accountdetail_wealthdetail_text=0x7f0b001b;
		
		public static final int accountoverviewdetail_back=0x7f0b001d;
		public static final int accountoverviewdetail_gridview=0x7f0b0020;
		public static final int accountoverviewdetail_gridview_context1=0x7f0b0028;
		public static final int accountoverviewdetail_gridview_context2=0x7f0b002b;
		public static final int accountoverviewdetail_gridview_context3=0x7f0b002e;
		public static final int accountoverviewdetail_gridview_context4=0x7f0b0032;
		
		public static final int accountoverviewdetail_gridview_img=0x7f0b002f;
		public static final int accountoverviewdetail_gridview_img2=0x7f0b0394;
		public static final int accountoverviewdetail_gridview_img3=0x7f0b0399;
		
		public static final int accountoverviewdetail_gridview_re=0x7f0b0023;
		public static final int accountoverviewdetail_gridview_re1=0x7f0b0026;
		public static final int accountoverviewdetail_gridview_re2=0x7f0b0029;
		public static final int accountoverviewdetail_gridview_re3=0x7f0b002c;
		public static final int accountoverviewdetail_gridview_re4=0x7f0b0030;
		
		public static final int accountoverviewdetail_gridview_text=0x7f0b0024;
		public static final int accountoverviewdetail_gridview_text1=0x7f0b0027;
		public static final int accountoverviewdetail_gridview_text2=0x7f0b002a;
		public static final int accountoverviewdetail_gridview_text3=0x7f0b002d;
		public static final int accountoverviewdetail_gridview_text4=0x7f0b0031;
		public static final int accountoverviewdetail_refresh=0x7f0b001e;
		public static final int accountoverviewdetail_text=0x7f0b001f;
		//转账
		public static final int accounttransferprotocal_webview=0x7f0b0033;
		
		public static final int accounttransferprotocollist_gridview=0x7f0b0036;
		public static final int accounttransferprotocoltransfer_gridview=0x7f0b005c;
		public static final int action_settings=0x7f0b0727;
		public static final int add_card_success=0x7f0b0082;
		public static final int addaccounttransfernotice_btn=0x7f0b0034;
		public static final int addcardnumber_back=0x7f0b0076;
		
		public static final int addcardnumber_cardnumber=0x7f0b0078;
		public static final int addcardnumber_msgcode_re=0x7f0b0079;
		public static final int addcardnumber_next_btn=0x7f0b007c;
		public static final int addcardnumber_text=0x7f0b007d;
		public static final int addcardnumber_text1=0x7f0b007a;
		public static final int addcardnumber_text2=0x7f0b007b;
		public static final int addcardnumber_username_re=0x7f0b0077;
		
		public static final int addcardnumbersucces_re=0x7f0b0084;
		public static final int addcardnumbersucces_text2=0x7f0b0083;
		public static final int addcardnumbersuccess_first_re=0x7f0b007e;
		public static final int addcardnumbersuccess_sure=0x7f0b008b;
		public static final int addpayee_dialog_text1=0x7f0b008f;
		
		public static final int addpaymentcard_lincenter=0x7f0b00bf;
		public static final int addpaymentcard_lincenter1=0x7f0b00c4;
		public static final int addpaymentcard_lindown1=0x7f0b00c8;
		public static final int addpaymentcard_linup=0x7f0b00be;
		
		public static final int addpaymentcard_linup1=0x7f0b00c3;
		public static final int addpaymentcardconfirm_btn3=0x7f0b00bd;
		public static final int addpaymentcardconfirm_content1=0x7f0b00b5;
		public static final int addpaymentcardconfirm_content2=0x7f0b00b7;
		public static final int addpaymentcardconfirm_content4=0x7f0b00ba;
		public static final int addpaymentcardconfirm_content5=0x7f0b00bc;
		public static final int addpaymentcardconfirm_text=0x7f0b00b3;
		public static final int addpaymentcardconfirm_text1=0x7f0b00b4;
		public static final int addpaymentcardconfirm_text2=0x7f0b00b6;
		public static final int addpaymentcardconfirm_text3=0x7f0b00b8;
		public static final int addpaymentcardconfirm_text4=0x7f0b00b9;
		public static final int addpaymentcardconfirm_text5=0x7f0b00bb;
		
		public static final int agreen_check_btn=0x7f0b01c5;
		public static final int alert_dialog_list=0x7f0b00cc;
		public static final int alert_dialog_list_rel=0x7f0b00cb;
		
		//支付宝二维码支付
		public static final int aliposmspos_back=0x7f0b00d0;
		public static final int aliposmspos_btn=0x7f0b00d2;
		public static final int aliposmspos_text=0x7f0b00d3;
		
		public static final int all=0x7f0b03b2;
		
		public static final int app_station=0x7f0b0246;
		public static final int ask_btn=0x7f0b012a;
		public static final int ask_text=0x7f0b0129;
		public static final int ask_title=0x7f0b0128;
		public static final int auditresults_back=0x7f0b012b;//审核结果
		public static final int auditresults_call=0x7f0b014f;
		public static final int auditresults_first_btn=0x7f0b0142;
		public static final int auditresults_first_re=0x7f0b012d;
		
		public static final int auditresults_first_re_img=0x7f0b0080;
		public static final int auditresults_first_re_left=0x7f0b007f;
		public static final int auditresults_first_re_right=0x7f0b012e;
		public static final int auditresults_first_re_text=0x7f0b0081;
		public static final int auditresults_home_btn=0x7f0b0147;
		public static final int auditresults_item_text_advice=0x7f0b0146;
		public static final int auditresults_item_text_why=0x7f0b0145;
		public static final int auditresults_list=0x7f0b014d;
		public static final int auditresults_new_zhushi=0x7f0b014c;
		public static final int auditresults_refresh_btn=0x7f0b012c;
		public static final int auditresults_scrollview=0x7f0b0148;
		public static final int auditresults_second_btn=0x7f0b0143;
		public static final int auditresults_second_re=0x7f0b0131;
		public static final int auditresults_title_first=0x7f0b012f;
		public static final int auditresults_title_second=0x7f0b0130;
		
		public static final int auditresults_xian=0x7f0b0149;
		public static final int auditresultserror_content=0x7f0b0138;
		public static final int auditresultserror_re=0x7f0b0136;
		public static final int auditresultserror_re1=0x7f0b014a;
		public static final int auditresultserror_re2=0x7f0b014b;
		public static final int auditresultserror_reviewtime=0x7f0b0139;
		public static final int auditresultserror_reviewtime_content=0x7f0b013a;
		public static final int auditresultserror_text=0x7f0b0137;
		public static final int auditresultsing_content=0x7f0b0134;
    }

}
