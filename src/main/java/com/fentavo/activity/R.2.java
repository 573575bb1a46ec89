package com.fentavo.activity;

/**
 * Generated resource index class: nested constant groups for strings, styles,
 * styleable attribute indices and xml resources.
 */
public final class R {
    public static final class xml {
        public static final int account_preferences=0x7f050000;
		public static final int authenticator=0x7f050001;
		public static final int storagetextview=0x7f050002;
    }

    public static final class styleable {
        public static final int MarqueeViewStyle_mvAnimDuration=0x01;
		public static final int MarqueeViewStyle_mvGravity=0x05;
		public static final int MarqueeViewStyle_mvInterval=0x00;
		public static final int MarqueeViewStyle_mvSingleLine=0x04;
		public static final int MarqueeViewStyle_mvTextColor=0x03;
		public static final int MarqueeViewStyle_mvTextSize=0x02;
		/**
		Attributes that can be used with a MarqueeViewStyle.
         */
        public static final int[] MarqueeViewStyle={
			0x7f010027, 0x7f010028, 0x7f010029,
			0x7f01002a, 0x7f01002b, 0x7f01002c
        };
        public static final int PullToRefresh_ptrAdapterViewBackground=0x10;
		public static final int PullToRefresh_ptrAnimationStyle=0x0c;
		public static final int PullToRefresh_ptrDrawable=0x06;
		public static final int PullToRefresh_ptrDrawableBottom=0x12;
		public static final int PullToRefresh_ptrDrawableEnd=0x08;
		public static final int PullToRefresh_ptrDrawableStart=0x07;
		public static final int PullToRefresh_ptrDrawableTop=0x11;
		public static final int PullToRefresh_ptrHeaderBackground=0x01;
		public static final int PullToRefresh_ptrHeaderSubTextColor=0x03;
		public static final int PullToRefresh_ptrHeaderTextAppearance=0x0a;
		public static final int PullToRefresh_ptrHeaderTextColor=0x02;
		public static final int PullToRefresh_ptrListViewExtrasEnabled=0x0e;
		public static final int PullToRefresh_ptrMode=0x04;
		public static final int PullToRefresh_ptrOverScroll=0x09;
		public static final int PullToRefresh_ptrRefreshableViewBackground=0x00;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling=0x0f;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=0x0d;
		public static final int PullToRefresh_ptrShowIndicator=0x05;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance=0x0b;
		/**
		Attributes that can be used with a PullToRefresh.
         */
        public static final int[] PullToRefresh={
			0x7f01000c, 0x7f01000d, 0x7f01000e,
			0x7f01000f, 0x7f010010, 0x7f010011,
			0x7f010012, 0x7f010013, 0x7f010014,
			0x7f010015, 0x7f010016, 0x7f010017,
			0x7f010018, 0x7f010019, 0x7f01001a,
			0x7f01001b, 0x7f01001c, 0x7f01001d,
			0x7f01001e
        };
        public static final int RoundProgressBar_max=0x05;
		public static final int RoundProgressBar_roundColor=0x00;
		public static final int RoundProgressBar_roundProgressColor=0x01;
		public static final int RoundProgressBar_roundWidth=0x02;
		public static final int RoundProgressBar_style=0x07;
		public static final int RoundProgressBar_textColor=0x03;
		public static final int RoundProgressBar_textIsDisplayable=0x06;
		public static final int RoundProgressBar_textSize=0x04;
		/**
		Attributes that can be used with a RoundProgressBar.
         */
        public static final int[] RoundProgressBar={
			0x7f01001f, 0x7f010020, 0x7f010021,
			0x7f010022, 0x7f010023, 0x7f010024,
			0x7f010025, 0x7f010026
        };
        public static final int com_facebook_like_view_com_facebook_auxiliary_view_position=0x04;
        public static final int com_facebook_like_view_com_facebook_foreground_color=0x00;
        public static final int com_facebook_like_view_com_facebook_horizontal_alignment=0x05;
        public static final int com_facebook_like_view_com_facebook_object_id=0x01;
        public static final int com_facebook_like_view_com_facebook_object_type=0x02;
        public static final int com_facebook_like_view_com_facebook_style=0x03;
        /**
          Attributes that can be assigned to a LikeView.
         */
        public static final int[] com_facebook_like_view={
			0x7f010006, 0x7f010007, 0x7f010008,
			0x7f010009, 0x7f01000a, 0x7f01000b
        };
        public static final int com_facebook_login_view_com_facebook_confirm_logout=0x00;
        public static final int com_facebook_login_view_com_facebook_login_text=0x01;
        public static final int com_facebook_login_view_com_facebook_logout_text=0x02;
        public static final int com_facebook_login_view_com_facebook_tooltip_mode=0x03;
        /**
          Attributes that can be assigned to a LoginView.
         */
        public static final int[] com_facebook_login_view={
			0x7f010000, 0x7f010001, 0x7f010002,
			0x7f010003
        };
        public static final int com_facebook_profile_picture_view_com_facebook_is_cropped=0x01;
        public static final int com_facebook_profile_picture_view_com_facebook_preset_size=0x00;
        /**
          Attributes that can be assigned to a ProfilePictureView.
         */
        public static final int[] com_facebook_profile_picture_view={
			0x7f010004, 0x7f010005
        };
    }

    public static final class style {
        public static final int ACPLDialog=0x7f090015;
		public static final int AnimBottom=0x7f090032;
		public static final int AnimTools=0x7f090034;
		public static final int AppBaseTheme=0x7f090023;
		public static final int AppTheme=0x7f090024;
		public static final int Dialog=0x7f09002f;
		public static final int MessengerButton=0x7f090007;
		public static final int MessengerButtonText=0x7f09000e;
		public static final int MessengerButtonText_Blue=0x7f09000f;
		public static final int MessengerButtonText_Blue_Large=0x7f090010;
		public static final int MessengerButtonText_Blue_Small=0x7f090011;
		public static final int MessengerButtonText_White=0x7f090012;
		public static final int MessengerButtonText_White_Large=0x7f090013;
		public static final int MessengerButtonText_White_Small=0x7f090014;
		public static final int MessengerButton_Blue=0x7f090008;
		public static final int MessengerButton_Blue_Large=0x7f090009;
		public static final int MessengerButton_Blue_Small=0x7f09000a;
		public static final int MessengerButton_White=0x7f09000b;
		public static final int MessengerButton_White_Large=0x7f09000c;
		public static final int MessengerButton_White_Small=0x7f09000d;
		public static final int base_radiobutton=0x7f090025;
		public static final int com_facebook_button=0x7f090001;
		public static final int com_facebook_button_like=0x7f090002;
		public static final int com_facebook_button_send=0x7f090005;
		public static final int com_facebook_button_share=0x7f090006;
		public static final int com_facebook_loginview_default_style=0x7f090003;
		public static final int com_facebook_loginview_silver_style=0x7f090004;
		public static final int deleteDialogStyleBottom=0x7f090033;
		public static final int dot_style=0x7f090030;
		public static final int downloaddialog=0x7f090031;
		public static final int main_wnd_radiobutton=0x7f090027;
		public static final int myschedule_current_month_tv=0x7f090026;
		public static final int sdw_79351b=0x7f09002c;
		public static final int sdw_white=0x7f09002b;
		public static final int text_15_666666_sdw=0x7f09002e;
		public static final int text_15_ffffff_sdw=0x7f09002d;
		public static final int text_16_666666=0x7f09002a;
		public static final int text_18_000000=0x7f090028;
		public static final int text_18_ffffff=0x7f090029;
		public static final int tooltip_bubble_text=0x7f090000;
		public static final int umeng_socialize_action_bar_item_im=0x7f090017;
		public static final int umeng_socialize_action_bar_item_tv=0x7f090018;
		public static final int umeng_socialize_action_bar_itemlayout=0x7f090016;
		public static final int umeng_socialize_dialog_anim_fade=0x7f09001c;
		public static final int umeng_socialize_dialog_animations=0x7f09001b;
		public static final int umeng_socialize_divider=0x7f090020;
		public static final int umeng_socialize_edit_padding=0x7f090022;
		public static final int umeng_socialize_list_item=0x7f090021;
		public static final int umeng_socialize_popup_dialog=0x7f09001a;
		public static final int umeng_socialize_popup_dialog_anim=0x7f090019;
		public static final int umeng_socialize_shareboard_animation=0x7f09001d;
		public static final int Theme_UMDefault=0x7f09001f;
		public static final int Theme_UMDialog=0x7f09001e;
    }

    public static final class string {
        public static final int ssdk_kakaotalk=0x7f0600cf;
		public static final int ssdk_kakaotalk_client_inavailable=0x7f0600aa;
		public static final int ssdk_laiwang=0x7f0600dd;
		public static final int ssdk_laiwang_client_inavailable=0x7f0600ae;
		public static final int ssdk_laiwangmoments=0x7f0600de;
		public static final int ssdk_line=0x7f0600d1;
		public static final int ssdk_line_client_inavailable=0x7f0600a9;
		public static final int ssdk_linkedin=0x7f0600c2;
		public static final int ssdk_mingdao=0x7f0600ce;
		public static final int ssdk_mingdao_share_content=0x7f0600e3;
		public static final int ssdk_neteasemicroblog=0x7f0600be;
		public static final int ssdk_oks_cancel=0x7f060090;
		public static final int ssdk_oks_finish=0x7f060091;
		public static final int ssdk_oks_list_friends=0x7f060099;
		public static final int ssdk_oks_multi_share=0x7f060095;
		public static final int ssdk_oks_pull_to_refresh=0x7f06009b;
		public static final int ssdk_oks_refreshing=0x7f06009d;
		public static final int ssdk_oks_release_to_refresh=0x7f06009c;
		public static final int ssdk_oks_select_a_friend=0x7f06009f;
		public static final int ssdk_oks_select_one_plat_at_least=0x7f060098;
		public static final int ssdk_oks_shake2share=0x7f06009e;
		public static final int ssdk_oks_share=0x7f060094;
		public static final int ssdk_oks_share_canceled=0x7f060097;
		public static final int ssdk_oks_share_completed=0x7f060096;
		public static final int ssdk_oks_share_failed=0x7f06009a;
		public static final int ssdk_oks_share_to=0x7f060093;
		public static final int ssdk_oks_sharing=0x7f060092;
		public static final int ssdk_pinterest=0x7f0600c6;
		public static final int ssdk_pinterest_client_inavailable=0x7f0600a6;
		public static final int ssdk_pocket=0x7f0600d4;
		public static final int ssdk_qq=0x7f0600c5;
		public static final int ssdk_qq_client_inavailable=0x7f0600a5;
		public static final int ssdk_qzone=0x7f0600b2;
		public static final int ssdk_renren=0x7f0600b8;
		public static final int ssdk_share_to_baidutieba=0x7f0600e0;
		public static final int ssdk_share_to_mingdao=0x7f0600e4;
		public static final int ssdk_share_to_qq=0x7f0600e2;
		public static final int ssdk_share_to_qzone=0x7f0600e1;
		public static final int ssdk_share_to_qzone_default=0x7f0600e5;
		public static final int ssdk_shortmessage=0x7f0600bb;
		public static final int ssdk_sinaweibo=0x7f0600b0;
		public static final int ssdk_sohumicroblog=0x7f0600bc;
		public static final int ssdk_sohusuishenkan=0x7f0600bd;
		public static final int ssdk_tencentweibo=0x7f0600b1;
		public static final int ssdk_tumblr=0x7f0600c8;
		public static final int ssdk_twitter=0x7f0600b7;
		public static final int ssdk_use_login_button=0x7f0600e6;
		public static final int ssdk_vkontakte=0x7f0600ca;
		public static final int ssdk_website=0x7f0600a1;
		public static final int ssdk_wechat=0x7f0600b3;
		public static final int ssdk_wechat_client_inavailable=0x7f0600a3;
		public static final int ssdk_wechatfavorite=0x7f0600b5;
		public static final int ssdk_wechatmoments=0x7f0600b4;
		public static final int ssdk_weibo_oauth_regiseter=0x7f0600a0;
		public static final int ssdk_weibo_upload_content=0x7f0600a2;
        public static final int ssdk_whatsapp=0x7f0600d3;
		public static final int ssdk_whatsapp_client_inavailable=0x7f0600ac;
		public static final int ssdk_yixin=0x7f0600cc;
		public static final int ssdk_yixin_client_inavailable=0x7f0600a8;
		public static final int ssdk_yixinmoments=0x7f0600cd;
		public static final int ssdk_youdao=0x7f0600c0;
        public static final int star=0x7f060116;
        public static final int stayTurn=0x7f06010f;
		public static final int submit=0x7f060118;
        public static final int submit_error=0x7f06011c;
		public static final int submit_pro_message=0x7f060113;
        public static final int submit_success=0x7f06011a;
        public static final int success=0x7f060119;
        public static final int sui=0x7f06010e;
		public static final int time=0x7f060120;
		public static final int title_alert=0x7f0602ab;
		public static final int tiyanjin=0x7f06031c;
		public static final int topupsuccess=0x7f060319;
		public static final int touzilibiao=0x7f060320;
		public static final int touzirenxieyi=0x7f0602e8;
		public static final int touzirenxieyi1=0x7f0602e9;
        public static final int tumblr_content=0x7f060082;
		public static final int tumblr_no_client=0x7f060081;
		public static final int tumblr_no_content=0x7f060083;
		public static final int tumblr_showword=0x7f060080;
        public static final int turnover=0x7f060122;
		public static final int type=0x7f060121;
		public static final int umeng_example_home_btn_plus=0x7f060063;
		public static final int umeng_socialize_back=0x7f060034;
		public static final int umeng_socialize_comment=0x7f060032;
		public static final int umeng_socialize_comment_detail=0x7f060033;
		public static final int umeng_socialize_cancel_btn_str=0x7f060066;
		public static final int umeng_socialize_content_hint=0x7f060065;
		public static final int umeng_socialize_friends=0x7f060036;
		public static final int umeng_socialize_img_des=0x7f060068;
        public static final int umeng_socialize_laiwang_default_content=0x7f060022;
		public static final int umeng_socialize_login=0x7f060041;
		public static final int umeng_socialize_login_qq=0x7f060040;
		public static final int umeng_socialize_mail=0x7f06006a;
        public static final int umeng_socialize_msg_hor=0x7f06003c;
		public static final int umeng_socialize_msg_min=0x7f06003b;
		public static final int umeng_socialize_msg_sec=0x7f06003a;
        public static final int umeng_socialize_near_At=0x7f060035;
        public static final int umeng_socialize_network_break_alert=0x7f060031;
		public static final int umeng_socialize_send=0x7f060037;
		public static final int umeng_socialize_send_btn_str=0x7f060067;
		public static final int umeng_socialize_share=0x7f060069;
		public static final int umeng_socialize_share_content=0x7f06003f;
		public static final int umeng_socialize_sina=0x7f06006c;
		public static final int umeng_socialize_sms=0x7f06006b;
		public static final int umeng_socialize_text_add_custom_platform=0x7f060062;
		public static final int umeng_socialize_text_alipay_key=0x7f06007d;
		public static final int umeng_socialize_text_authorize=0x7f060043;
		public static final int umeng_socialize_text_choose_account=0x7f060042;
        public static final int umeng_socialize_text_comment_hint=0x7f060047;
		public static final int umeng_socialize_text_douban_key=0x7f06005e;
		public static final int umeng_socialize_text_evernote_key=0x7f060070;
		public static final int umeng_socialize_text_facebook_key=0x7f060072;
		public static final int umeng_socialize_text_flickr_key=0x7f06007b;
		public static final int umeng_socialize_text_foursquare_key=0x7f060078;
		public static final int umeng_socialize_text_friend_list=0x7f060048;
		public static final int umeng_socialize_text_googleplus_key=0x7f06007f;
		public static final int umeng_socialize_text_instagram_key=0x7f060074;
		public static final int umeng_socialize_text_kakao_key=0x7f06007e;
		public static final int umeng_socialize_text_laiwang_dynamic_key=0x7f060021;
		public static final int umeng_socialize_text_laiwang_key=0x7f060020;
		public static final int umeng_socialize_text_laiwangdynamic_key=0x7f06006f;
		public static final int umeng_socialize_text_line_key=0x7f06007a;
		public static final int umeng_socialize_text_linkedin_key=0x7f060077;
        public static final int umeng_socialize_text_loading_message=0x7f060057;
        public static final int umeng_socialize_text_login_fail=0x7f060046;
		public static final int umeng_socialize_text_pinterest_key=0x7f060075;
		public static final int umeng_socialize_text_pocket_key=0x7f060076;
		public static final int umeng_socialize_text_qq_key=0x7f06005b;
		public static final int umeng_socialize_text_qq_zone_key=0x7f06005c;
		public static final int umeng_socialize_text_renren_key=0x7f06005d;
		public static final int umeng_socialize_text_sina_key=0x7f06005a;
		public static final int umeng_socialize_text_tencent_key=0x7f060058;
        public static final int umeng_socialize_text_tencent_no_connection=0x7f06004a;
		public static final int umeng_socialize_text_tencent_no_install=0x7f06004d;
		public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f06004b;
		public static final int umeng_socialize_text_tencent_version_no_match=0x7f06004c;
		public static final int umeng_socialize_text_tumblr_key=0x7f06007c;
		public static final int umeng_socialize_text_twitter_key=0x7f060073;
		public static final int umeng_socialize_text_ucenter=0x7f060045;
		public static final int umeng_socialize_text_unauthorize=0x7f060044;
		public static final int umeng_socialize_text_visitor=0x7f060049;
		public static final int umeng_socialize_text_waitting=0x7f06004e;
		public static final int umeng_socialize_text_waitting_message=0x7f060056;
        public static final int umeng_socialize_text_waitting_qq=0x7f060053;
        public static final int umeng_socialize_text_waitting_qzone=0x7f060054;
		public static final int umeng_socialize_text_waitting_redirect=0x7f060055;
        public static final int umeng_socialize_text_waitting_share=0x7f060064;
		public static final int umeng_socialize_text_waitting_weixin=0x7f06004f;
		public static final int umeng_socialize_text_waitting_weixin_circle=0x7f060050;
        public static final int umeng_socialize_text_waitting_yixin=0x7f060051;
        public static final int umeng_socialize_text_waitting_yixin_circle=0x7f060052;
		public static final int umeng_socialize_text_weixin_circle_key=0x7f060060;
		public static final int umeng_socialize_text_weixin_fav_key=0x7f060061;
        public static final int umeng_socialize_text_weixin_key=0x7f06005f;
		public static final int umeng_socialize_text_wenxin_fav=0x7f060059;
		public static final int umeng_socialize_text_whatsapp_key=0x7f060079;
        public static final int umeng_socialize_text_ydnote_key=0x7f060071;
        public static final int umeng_socialize_text_yixin_key=0x7f06006d;
        public static final int umeng_socialize_text_yixincircle_key=0x7f06006e;
		public static final int umeng_socialize_tip_blacklist=0x7f060038;
		public static final int umeng_socialize_tip_loginfailed=0x7f060039;
        public static final int umeng_socialize_ucenter_login_title_guide=0x7f06003d;
		public static final int umeng_socialize_ucenter_login_title_platform=0x7f06003e;
		public static final int use_other_account_login=0x7f06030d;
        public static final int validate=0x7f06015d;
		public static final int validateCode=0x7f06015e;
        public static final int validateCode_no=0x7f060162;
        public static final int validateCode_null=0x7f060160;
		public static final int viewpager_indicator=0x7f0600e7;
		public static final int weifahuo=0x7f0602f4;
        public static final int whatsapp_content=0x7f060086;
		public static final int whatsapp_no_client=0x7f060085;
		public static final int whatsapp_no_content=0x7f060087;
		public static final int whatsapp_showword=0x7f060084;
		public static final int withdrawal_balance=0x7f0602a5;
		public static final int withdrawal_comfirmtopup=0x7f06029f;
		public static final int withdrawal_comfirmwithdrawal=0x7f0602a0;
		public static final int withdrawal_inmoney=0x7f06029d;
		public static final int withdrawal_inputcode=0x7f06010c;
		public static final int withdrawal_money_null=0x7f0602a2;
		public static final int withdrawal_money_tixian_null=0x7f0602a4;
		public static final int withdrawal_myMoney=0x7f060298;
		public static final int withdrawal_paymentDetail=0x7f06029a;
		public static final int withdrawal_rateDate=0x7f0602a1;
		public static final int withdrawal_tail=0x7f06029c;
		public static final int withdrawal_tixian=0x7f06029e;
		public static final int withdrawal_topup=0x7f060299;
		public static final int withdrawal_withdrawal=0x7f06029b;
		public static final int withdrawalsuccess=0x7f06031a;
		public static final int worry_address=0x7f060295;
		public static final int worry_ddh=0x7f060291;
		public static final int worry_ddjg=0x7f060290;
		public static final int worry_ddzt=0x7f06028f;
		public static final int worry_idcard=0x7f060294;
		public static final int worry_insure=0x7f060296;
		public static final int worry_policyRef=0x7f06028e;
		public static final int worry_syr=0x7f060297;
		public static final int worry_xdsj=0x7f060292;
		public static final int worry_yhkh=0x7f060293;
		public static final int xlistview_footer_hint_normal=0x7f0602b9;
		public static final int xlistview_footer_hint_ready=0x7f0602ba;
		public static final int xlistview_header_hint_loading=0x7f0602b7;
		public static final int xlistview_header_hint_normal=0x7f0602b5;
		public static final int xlistview_header_hint_ready=0x7f0602b6;
		public static final int xlistview_header_last_time=0x7f0602b8;
		public static final int xmjd=0x7f060322;
		public static final int yes=0x7f060114;
		public static final int ynote_content=0x7f06008a;
		public static final int ynote_no_client=0x7f060089;
		public static final int ynote_no_content=0x7f06008b;
		public static final int ynote_showword=0x7f060088;
		public static final int yqsy=0x7f060326;
		public static final int yuan=0x7f060117;
		public static final int zc_lp_info=0x7f0602ea;
		public static final int zc_lp_remainmoney=0x7f0602ed;
		public static final int zc_lp_totalmoney=0x7f0602ec;
		public static final int zc_lp_use=0x7f0602eb;
		public static final int zc_pay=0x7f0602e7;
		public static final int zhongchou_active=0x7f0602a8;
		public static final int zhongchou_address=0x7f0602dc;
		public static final int zhongchou_address_null=0x7f0602dd;
        public static final int zhongchou_choosecoupon=0x7f0602db;
        public static final int zhongchou_complete=0x7f0602aa;
		public static final int zhongchou_date=0x7f0602cf;
		public static final int zhongchou_dingdan=0x7f0602da;
		public static final int zhongchou_find=0x7f0602d0;
		public static final int zhongchou_fxsm=0x7f0602d8;
		public static final int zhongchou_jindu=0x7f0602cd;
		public static final int zhongchou_money=0x7f0602ce;
		public static final int zhongchou_pay=0x7f0602d9;
		public static final int zhongchou_psfs=0x7f0602d4;
        public static final int zhongchou_shr=0x7f0602d7;
        public static final int zhongchou_shrxm=0x7f0602de;
		public static final int zhongchou_sjhm=0x7f0602df;
		public static final int zhongchou_sjhm_null=0x7f0602e0;
		public static final int zhongchou_support=0x7f0602d1;
		public static final int zhongchou_supportMoney=0x7f0602d2;
		public static final int zhongchou_szqy=0x7f0602e1;
		public static final int zhongchou_xxdz=0x7f0602e2;
		public static final int zhongchou_xxdz_bank_null=0x7f0602e4;
		public static final int zhongchou_xxdz_city_null=0x7f0602e6;
		public static final int zhongchou_xxdz_null=0x7f0602e3;
		public static final int zhongchou_xxdz_province_null=0x7f0602e5;
		public static final int zhongchou_yfje=0x7f0602d5;
        public static final int zhongchou_youhiuquan=0x7f0602d3;
        public static final int zhongchou_yure=0x7f0602a9;
		public static final int zhongchou_zffs=0x7f0602d6;
    }
}
