/*
 * Reports one user action to a statistics endpoint as an HTTP GET with query parameters. Device
 * and account values are copied from AppConfig when the task is constructed, and the network type
 * is measured then as well. A task that runs later therefore still reports those earlier values.
 * run first asks LocalDataStore for a random service IP and closes the store afterwards. If no IP
 * is found it falls back to the stats.host system property, then builds the URL and sends it
 * through HttpHelper.ping.
 */
package com.torvatix.android.centrer.util;

import android.content.Context;
import android.os.Build;

import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.core.config.AppConfig;

import java.net.URLEncoder;

/**
 * 用户行为数据上报线程.
 * 
 * 
 */
public final class UserOperationTask implements Runnable
{

    private Context context;

    private LocalDataStore helper;
    
    /**
     * 设备标识码
     */
    private String imei = AppConfig.imei;

    /**
     * 用户Id
     */
    private String userId = AppConfig.loginState;

    /**
     * 客户端版本
     */
    private int versionCode = AppConfig.versionCode;

    /**
     * 地区
     */
    private String area = AppConfig.area;

    /**
     * 来源
     */
    private String sid = "17";

    /**
     * 运营商
     */
    private int operator = AppConfig.operator;

    /**
     * 手机型号
     */
    private String phoneType = Build.MODEL.replaceAll(" ", "_");

    /**
     * 网络状态
     */
    private int netStatus;
    
    /**
     * 操作名称
     */
    private String action;

    /**
     * Context.
     * @param context Context
     * @param action 操作名称
     */
    public UserOperationTask(Context context, String action)
    {
        this.context = context;
        //获取当前网络设备状态
        netStatus = NetworkUtil.getNetworkType(context);
        
        this.action = action;
    }

    /**
     * 调用.
     */
    @Override
    public void run()
    {
        String ipString = "";
        try
        {
            if (helper == null)
            {
                helper = new LocalDataStore(context);
            }
            // If this throws before returning, ipString stays "". That value, like null or the
            // text "null", selects the fallback host below.
            ipString = helper.queryRandomServiceIp();
            if (helper != null)
            {
                helper.close2();
                helper = null;
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        StringBuffer urlBuffer = new StringBuffer();
        if (ipString != null && !ipString.equals("") && !ipString.equals("null")) {
            urlBuffer.append("http://".concat(ipString).concat("/pf/useroperation.php"));
        } else {
            // When the stats.host property is unset, the host is service.example.
            urlBuffer.append("http://" + System.getProperty("stats.host", "service.example") + "/pf/useroperation.php");
        }        
        urlBuffer.append("?");
        urlBuffer.append("imei=").append(imei);
        urlBuffer.append("&");
        // Only area and phonetype are URL-encoded, with the platform default charset; imei, userid
        // and action are appended as given. Example: a model "A B" is sent as phonetype=A_B.
        urlBuffer.append("area=").append(URLEncoder.encode(area));
        urlBuffer.append("&");
        urlBuffer.append("versioncode=").append(versionCode);
        urlBuffer.append("&");
        urlBuffer.append("netstat=").append(netStatus);
        urlBuffer.append("&");
        urlBuffer.append("operator=").append(operator);
        urlBuffer.append("&");
        urlBuffer.append("phonetype=").append(URLEncoder.encode(phoneType));
        urlBuffer.append("&");
        urlBuffer.append("sid=").append(sid);
        urlBuffer.append("&");
        urlBuffer.append("userid=").append(userId);
        urlBuffer.append("&");        
        urlBuffer.append("action=").append(action);
         
        HttpHelper hh = new HttpHelper();
        try
        {
            // Ping failures are swallowed, so a lost report is neither retried nor surfaced.
            hh.ping(urlBuffer.toString());
        }
        catch (Exception e)
        {
        }
    }

}
