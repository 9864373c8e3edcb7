/*
 * Holds the app's global settings as static fields: the local database file and version, the video
 * database names, the pieces of the server address, and the request URLs built from them. The URL
 * fields are built from BASE_HOST, BASE_PORT, DOW_HOST, DOWNPIC_PORT and APPID during static
 * initialization, in the order they are declared. Each derived string is therefore fixed once the
 * class loads. Public non-final fields such as username, DEVICEID and LANGUAGE are shared state
 * that any caller can read or overwrite.
 */
package com.belvodex.hmp_023.config;

import android.os.Environment;

import com.tt.android.database.TTDBHelper;

import java.io.File;

public class Config {

    //--------------------------------------------------数据库参数------------------------------------------

    //手机数据库名称
    public static String dbName = TTDBHelper.DB_DIR + File.separator + "hmp_023.db";
    //手机数据库版本
    public static int DB_VER = 1;

    //定义视频存储路径
    public static String db__dir_video = TTDBHelper.DB_DIR +File.separator;
    //定义视频数据库文件名
    public static String db_name_Video ="hmp_023_video";
    public static String db_name_Videoeng ="hmp_023_videoen";
    /**
     * Holds the same text as db_name_Video.
     */
    public static String db_name_Videoecna ="hmp_023_video";

    //--------------------------------------------------网络通讯---------------------------------------------
    //基本URL地址-端口
    private static String BASE_PORT = "";
    //基本的URL地址
    private static String BASE_HOST = "";
    //下载文件URL地址
    private static String DOWNPIC_PORT = "";
    /**
     * Read only when DOWLOADPIC is built, and through it AppUrl.
     */
    private static String DOW_HOST = "";
    //网络连接方式http或者https
    public static String CONNECTIONWAY = "http";
    public static String GETMAPUSERNAME = "";
    public static String CHECKSTATE = "";
    /**
     * SAPCALL and SYNCSAP are relative paths that are not joined to any host here.
     */
    public static String SAPCALL = "api/SAPCall";
    public static String HTTP_REQUEST_URL = "";

    public static String SYNCSAP = "HMP_021/api/SyncSAP";

    //----------------------------------------------请求接口地址URL---------------------------------------
    //没有data/api/
    public static String ORIGINAL_HOST =  BASE_HOST +":"+BASE_PORT;
    public static String DOWLOADPIC = DOW_HOST+":"+DOWNPIC_PORT+"/";
    public static String APPID = "HMP_023";
    /**
     * DOWLOADPIC already ends with a slash, so this gives DOWLOADPIC followed by
     * setup/android/HMP_023/.
     */
    public static String AppUrl = DOWLOADPIC+"setup/android/"+APPID +"/";
    public static String NETWORKLINETEST = ORIGINAL_HOST+"/api/CheckApiStatus?appId="+APPID;
    /**
     * HOST is ORIGINAL_HOST plus /api/, while BG_HOST inserts the app id segment, giving
     * ORIGINAL_HOST plus /HMP_023/api/.
     */
    private static String HOST = ORIGINAL_HOST + "/api/";
    private static String BG_HOST = ORIGINAL_HOST + "/" + APPID +"/api/";
    //-----------------------------------------异常上传----------------------------------------
    public static String WSNameSpace = "http://tempuri.org/";
    public static String POSTERRORINFO = HOST + "App/SaveAppException";//异常信息上传

    //-----------------------------------------二维码下载----------------------------------------
    public static String APPQUICKMARKDOWNLOAD = HOST + "hlmip.apk";//二维码下载

    //WebService参数
    public static String NameSpace = "urn:sap-com:document:sap:rfc:function";
    public static  String MethodName ="ZMES_DELETEDAYS";
    /**
     * Worked value: urn:sap-com:document:sap:rfc:function/ZMES_DELETEDAYS.
     */
    public static String SOAP_ACTION = NameSpace+"/"+MethodName;

    //----------------------------------------手机网络链接地址URL----------------------------------------
    public static String WEB_URL = ORIGINAL_HOST + "/home/app";
    public static String WS_USERINVALIDURL = HOST +"Validate.asmx";

    //应用程序激活码
    public static String APPQUICKMARK = "";


    //圖片名称
    public static String imagename = "";
    //圖片路徑
    public static String imagePath = Environment.getExternalStorageDirectory().getPath()+"/helimip/image/";

    //----------------------------------------用户参数----------------------------------------
    //用户名称
    public static String username = "";
    //手机号码
    public static String phoneNumber = "";
    //设备ID
    public static String DEVICEID = "";

    //----------------------------------------产品查询----------------------------------------
    public static String PRODUCTSERCHURL = HOST +"smp001_ashx/DP_SearchProdList.ashx";
    //----------------------------------------登录----------------------------------------
    public static String USERLOGINURL = HOST + "Login";
    //----------------------------------------注册----------------------------------------
    public static String USERREGIST= HOST +"register";
    //----------------------------------------二次登录----------------------------------------
    public static String USERREGISTLOGIN= HOST +"RegisterNext";
    //----------------------------------------版本更新----------------------------------------
    public static String VERSIONUPDATE= HOST +"App/GetVersion?appId=";
    //----------------------------------------个人信息----------------------------------------
    public static String PERSONALINFORMATION = BG_HOST +"GetMesUserInfo?";
    //----------------------------------------生产资讯----------------------------------------
    public static String GETNEWSLIST= HOST +"smp001_ashx/GetNewsList.ashx";
    public static String GETNEWSPICLIST= HOST +"smp001_ashx/GetTopNNewsPicture.ashx";

    /**
     * 国际化语言类型
     */
    public static String LANGUAGE = "0";


    //------------------BG

    public static String APPIDS = "HMP_023";
    /**
     * Final and relative, with no host: APPID gives HMP_023/api/, so GETNOTIFICATIONLIST below
     * becomes HMP_023/api/GetNotificationList.
     */
    public final static String BG_HOSTS = APPID + "/api/";
    /**
     * 获取通知列表
     */
    public final static String GETNOTIFICATIONLIST = BG_HOSTS + "GetNotificationList";
    /**
     * 按ERPID获取图纸文件
     */
    public final static String GETDRAWINGBYERPID = BG_HOSTS + "GetDrawingByERpid";
    /**
     * 按ERPID获取工艺文件
     */
    public final static String GETTECHNOLOGYBYERPID = BG_HOSTS + "GetTechnologyByERpid";

}
