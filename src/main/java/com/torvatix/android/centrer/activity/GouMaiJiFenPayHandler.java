/*
 * Handles the payment result message for GouMaiJiFen. It closes the progress dialog and pulls the
 * status code out of the result string. It then checks the signature with ResultChecker and shows
 * an error, success or failure dialog on payContext.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.pay.alipay.BaseHelper;
import com.torvatix.android.centrer.pay.alipay.ResultChecker;

//充值处理器
final class GouMaiJiFenPayHandler extends Handler {
 GouMaiJiFenPayHandler(GouMaiJiFen ctx) {
     super();
     fen = ctx;
 }

 GouMaiJiFen fen;

 @Override
 public void handleMessage(Message msg) {
     super.handleMessage(msg);
     // msg.obj must be a String; it is logged for every message before the switch.
     String obj = (String) msg.obj;
     Log.e(GouMaiJiFen.paymentChannel,obj);
     switch (msg.what) {
         // Only what 1 is handled; other codes are logged and ignored.
         case 1:
             fen.dismissPayProgress();
             String strRet = obj;
             BaseHelper.log(GouMaiJiFen.paymentChannel, strRet);
             try {
                 int start =strRet.indexOf("resultStatus=");
                 int end =strRet.indexOf("};memo=");
                 // Skips the marker plus one character, the opening brace. For
                 // "resultStatus={9000};memo={}", start is 0 and end is 18, so this gives
                 // substring(14, 18) = "9000".
                 String tmpStatus = strRet.substring(
                         start + "resultStatus=".length()+1, end);
                 ResultChecker resultChecker = new ResultChecker(strRet);
                 int retVal = resultChecker.checkSign();
                 // The signature result is checked before the status, so a checkSign of 1 shows
                 // pay_error even when the status is 9000.
                 if (retVal == 1) {
                     BaseHelper.showDialog((Activity)fen.payContext, "提示",fen.getResources().getString(R.string.pay_error),
                             android.R.drawable.ic_dialog_alert);
                 } else if(tmpStatus.equals("9000")){
                     BaseHelper.showDialog((Activity)fen.payContext,
                             "提示", "支付成功", R.drawable.infoicon);
                 }else{
                     BaseHelper.showDialog((Activity)fen.payContext,
                             "提示", "支付失败", R.drawable.infoicon);
                 }

             } catch (Exception e) {
                 e.printStackTrace();
                 BaseHelper.showDialog((Activity)fen.payContext,
                         "提示", strRet, R.drawable.infoicon);
             }
             break;
     }
 }
}
