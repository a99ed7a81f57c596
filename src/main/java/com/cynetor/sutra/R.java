package com.cynetor.sutra;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adUnitId=0x7f010001;
        public static final int mapType=0x7f010002;
        public static final int cameraBearing=0x7f010003;
        public static final int cameraTargetLat=0x7f010004;
        public static final int cameraTargetLng=0x7f010005;
        public static final int cameraTilt=0x7f010006;
        public static final int cameraZoom=0x7f010007;
        public static final int uiCompass=0x7f010008;
        public static final int uiRotateGestures=0x7f010009;
        public static final int uiScrollGestures=0x7f01000a;
        public static final int uiTiltGestures=0x7f01000b;
        public static final int uiZoomControls=0x7f01000c;
        public static final int uiZoomGestures=0x7f01000d;
        public static final int useViewLifecycle=0x7f01000e;
        public static final int zOrderOnTop=0x7f01000f;
        public static final int text=0x7f010010;
        public static final int textColor=0x7f010011;
        public static final int textSize=0x7f010012;
        public static final int direction=0x7f010013;
        public static final int enableDebugMode=0x7f010014;
        public static final int curlSpeed=0x7f010015;
        public static final int updateRate=0x7f010016;
        public static final int initialEdgeOffset=0x7f010017;
        public static final int curlMode=0x7f010018;
    }
    public static final class color {
        public static final int common_action_bar_splitter=0x7f040009;
        public static final int common_signin_btn_dark_text_default=0x7f040000;
        public static final int common_signin_btn_dark_text_disabled=0x7f040002;
        public static final int common_signin_btn_dark_text_focused=0x7f040003;
        public static final int common_signin_btn_dark_text_pressed=0x7f040001;
        public static final int common_signin_btn_default_background=0x7f040008;
        public static final int common_signin_btn_light_text_default=0x7f040004;
        public static final int common_signin_btn_light_text_disabled=0x7f040006;
        public static final int common_signin_btn_light_text_focused=0x7f040007;
        public static final int common_signin_btn_light_text_pressed=0x7f040005;
        public static final int common_signin_btn_text_dark=0x7f04000a;
        public static final int common_signin_btn_text_light=0x7f04000b;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int common_signin_btn_icon_dark=0x7f020000;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020001;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020002;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020003;
        public static final int common_signin_btn_icon_disabled_light=0x7f020004;
        public static final int common_signin_btn_icon_focus_dark=0x7f020005;
        public static final int common_signin_btn_icon_focus_light=0x7f020006;
        public static final int common_signin_btn_icon_light=0x7f020007;
        public static final int common_signin_btn_icon_normal_dark=0x7f020008;
        public static final int common_signin_btn_icon_normal_light=0x7f020009;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02000a;
        public static final int common_signin_btn_icon_pressed_light=0x7f02000b;
        public static final int common_signin_btn_text_dark=0x7f02000c;
        public static final int common_signin_btn_text_disabled_dark=0x7f02000d;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02000e;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02000f;
        public static final int common_signin_btn_text_disabled_light=0x7f020010;
        public static final int common_signin_btn_text_focus_dark=0x7f020011;
        public static final int common_signin_btn_text_focus_light=0x7f020012;
        public static final int common_signin_btn_text_light=0x7f020013;
        public static final int common_signin_btn_text_normal_dark=0x7f020014;
        public static final int common_signin_btn_text_normal_light=0x7f020015;
        public static final int common_signin_btn_text_pressed_dark=0x7f020016;
        public static final int common_signin_btn_text_pressed_light=0x7f020017;
        public static final int ic_launcher=0x7f020018;
        public static final int ic_plusone_medium_off_client=0x7f020019;
        public static final int ic_plusone_small_off_client=0x7f02001a;
        public static final int ic_plusone_standard_off_client=0x7f02001b;
        public static final int ic_plusone_tall_off_client=0x7f02001c;
        public static final int ic_sutra=0x7f02001d;
    }
    public static final class id {
        public static final int Dynamic=0x7f050008;
        public static final int Simple=0x7f050007;
        public static final int action_settings=0x7f050040;
        public static final int button3=0x7f050028;
        public static final int buttonSendError=0x7f050021;
        public static final int button_10next=0x7f050035;
        public static final int button_10pre=0x7f050036;
        public static final int button_aboutus=0x7f050024;
        public static final int button_bookmark=0x7f050025;
        public static final int button_catalog=0x7f050026;
        public static final int button_dictsearch=0x7f050012;
        public static final int button_next=0x7f050023;
        public static final int button_pre=0x7f050031;
        public static final int button_showdictsearch=0x7f050027;
        public static final int button_why=0x7f050022;
        public static final int catalog_title=0x7f05000b;
        public static final int chaptername=0x7f050033;
        public static final int credit_viewlist=0x7f050011;
        public static final int downtoup=0x7f050006;
        public static final int editTextError=0x7f050020;
        public static final int editText_dictsearch=0x7f050013;
        public static final int editTextemail=0x7f050017;
        public static final int hybrid=0x7f050004;
        public static final int imageView1=0x7f050032;
        public static final int listView_catalog=0x7f05000f;
        public static final int listView_catbook=0x7f05000c;
        public static final int listView_dictlist=0x7f050015;
        public static final int listView_mybookmark=0x7f05000e;
        public static final int listchapter=0x7f050010;
        public static final int listsutra=0x7f05002a;
        public static final int myviewlist_chapterid=0x7f05003e;
        public static final int myviewlist_chaptername=0x7f05003b;
        public static final int myviewlist_datetime=0x7f05003d;
        public static final int myviewlist_groupname=0x7f05003c;
        public static final int myviewlist_pageno=0x7f05003f;
        public static final int none=0x7f050000;
        public static final int normal=0x7f050001;
        public static final int pageno=0x7f050034;
        public static final int satellite=0x7f050002;
        public static final int searchtext=0x7f05002b;
        public static final int sutraname=0x7f05000d;
        public static final int terrain=0x7f050003;
        public static final int textView1=0x7f050016;
        public static final int textView2=0x7f050018;
        public static final int textView3=0x7f05001b;
        public static final int textView4=0x7f05001d;
        public static final int textView5=0x7f05001f;
        public static final int textViewBookName=0x7f05001a;
        public static final int textViewChapterID=0x7f05001c;
        public static final int textViewNote=0x7f050019;
        public static final int textViewPageNo=0x7f05001e;
        public static final int textView_aboutus=0x7f05000a;
        public static final int textView_bword=0x7f05002c;
        public static final int textView_dictstatus=0x7f050014;
        public static final int textView_showdicttext=0x7f05002d;
        public static final int textView_showsourcefrom=0x7f05002f;
        public static final int textView_showtextcontent=0x7f050030;
        public static final int textView_sourcefrom=0x7f05002e;
        public static final int textView_subtitle=0x7f05003a;
        public static final int textView_that_why=0x7f050037;
        public static final int textView_title=0x7f050039;
        public static final int textView_updatenote=0x7f050009;
        public static final int textView_version=0x7f050029;
        public static final int textView_whycontent=0x7f050038;
        public static final int uptodown=0x7f050005;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f070000;
    }
    public static final class layout {
        public static final int activity_aboutus=0x7f030000;
        public static final int activity_booklist=0x7f030001;
        public static final int activity_bookmarks=0x7f030002;
        public static final int activity_catalog=0x7f030003;
        public static final int activity_chapter=0x7f030004;
        public static final int activity_credit=0x7f030005;
        public static final int activity_dictsearch=0x7f030006;
        public static final int activity_error=0x7f030007;
        public static final int activity_main=0x7f030008;
        public static final int activity_search=0x7f030009;
        public static final int activity_showdict=0x7f03000a;
        public static final int activity_sutra=0x7f03000b;
        public static final int activity_why=0x7f03000c;
        public static final int listview_2items=0x7f03000d;
        public static final int listview_bookmarks=0x7f03000e;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class string {
        public static final int about_us=0x7f06002c;
        public static final int action_settings=0x7f06001b;
        public static final int app_name=0x7f06001a;
        public static final int auth_client_needs_enabling_title=0x7f060015;
        public static final int auth_client_needs_installation_title=0x7f060016;
        public static final int auth_client_needs_update_title=0x7f060017;
        public static final int auth_client_play_services_err_notification_msg=0x7f060018;
        public static final int auth_client_requested_by_msg=0x7f060019;
        public static final int auth_client_using_bad_version_title=0x7f060014;
        public static final int book_mark=0x7f06001c;
        public static final int common_google_play_services_enable_button=0x7f060006;
        public static final int common_google_play_services_enable_text=0x7f060005;
        public static final int common_google_play_services_enable_title=0x7f060004;
        public static final int common_google_play_services_install_button=0x7f060003;
        public static final int common_google_play_services_install_text_phone=0x7f060001;
        public static final int common_google_play_services_install_text_tablet=0x7f060002;
        public static final int common_google_play_services_install_title=0x7f060000;
        public static final int common_google_play_services_invalid_account_text=0x7f06000c;
        public static final int common_google_play_services_invalid_account_title=0x7f06000b;
        public static final int common_google_play_services_network_error_text=0x7f06000a;
        public static final int common_google_play_services_network_error_title=0x7f060009;
        public static final int common_google_play_services_unknown_issue=0x7f06000d;
        public static final int common_google_play_services_unsupported_date_text=0x7f060010;
        public static final int common_google_play_services_unsupported_text=0x7f06000f;
        public static final int common_google_play_services_unsupported_title=0x7f06000e;
        public static final int common_google_play_services_update_button=0x7f060011;
        public static final int common_google_play_services_update_text=0x7f060008;
        public static final int common_google_play_services_update_title=0x7f060007;
        public static final int common_signin_button_text=0x7f060012;
        public static final int common_signin_button_text_long=0x7f060013;
        public static final int company_name=0x7f06001e;
        public static final int content_sutra=0x7f060021;
        public static final int copyright=0x7f060036;
        public static final int copyright1=0x7f060034;
        public static final int copyright2=0x7f060035;
        public static final int credit_amount=0x7f060027;
        public static final int credit_name=0x7f060026;
        public static final int credits=0x7f06001d;
        public static final int dictionary_search=0x7f060030;
        public static final int fomui_dictionary=0x7f060031;
        public static final int full_title=0x7f06002f;
        public static final int internal_test=0x7f060025;
        public static final int msg_bookchapter=0x7f06003c;
        public static final int msg_bookchapterid=0x7f06003f;
        public static final int msg_bookline=0x7f06003e;
        public static final int msg_bookname=0x7f06003b;
        public static final int msg_bookpage=0x7f06003d;
        public static final int msg_bword=0x7f060032;
        public static final int msg_cancel=0x7f06002e;
        public static final int msg_email_address=0x7f060039;
        public static final int msg_error_content=0x7f060040;
        public static final int msg_error_intro=0x7f060041;
        public static final int msg_error_note=0x7f060043;
        public static final int msg_report_error=0x7f060038;
        public static final int msg_senderror=0x7f060042;
        public static final int msg_sourcefrom=0x7f060033;
        public static final int msg_sure=0x7f06002d;
        public static final int msg_sutracat=0x7f06003a;
        public static final int msg_thanks_error=0x7f060037;
        public static final int mybookmark=0x7f06001f;
        public static final int next10page=0x7f060029;
        public static final int next_page=0x7f060024;
        public static final int pre10page=0x7f06002a;
        public static final int pre_page=0x7f060023;
        public static final int search_sutra=0x7f060022;
        public static final int sutra_catalog=0x7f060028;
        public static final int that_why=0x7f06002b;
        public static final int view_sutra=0x7f060020;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adUnitId = 1;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
        public static final int PageCurlView_curlMode = 4;
        public static final int PageCurlView_curlSpeed = 1;
        public static final int PageCurlView_enableDebugMode = 0;
        public static final int PageCurlView_initialEdgeOffset = 3;
        public static final int PageCurlView_updateRate = 2;
        public static final int verticaltextview_direction = 3;
        public static final int verticaltextview_text = 0;
        public static final int verticaltextview_textColor = 1;
        public static final int verticaltextview_textSize = 2;
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001
        };
        public static final int[] MapAttrs = {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        public static final int[] PageCurlView = {
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018
        };
        public static final int[] verticaltextview = {
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013
        };
    }
}
