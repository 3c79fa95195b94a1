/*
 * Runs on its own thread and asks the server once per round whether the card payment has finished.
 * It reports to the activity's exchangeHandler as messages 10 to 13. The loop runs only while
 * activity.isPaying is true, so clearing that flag on any thread stops it at the next check.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Message;

import com.torvatix.android.centrer.http.JsonParser;

/**
 * 后台轮询支付结果
 * 参数：
 *   cardRechargeHandler - 卡充值Handler
 *   string - 查询支付结果地址
 */
final class PaymentPollingTask implements Runnable {
	
	final CardRechargeHandler handler;
	private final String url;
	
	PaymentPollingTask(CardRechargeHandler cardRechargeHandler, String string){
		this.handler = cardRechargeHandler;
		this.url = string;
	}
	@Override
	public void run() {
		try {
			while(handler.activity.isPaying){
				// Each round takes one second off the countdown and posts message 13 for display.
				handler.activity.pollIntervalSeconds--;
				handler.activity.pollCount++;
				handler.activity.exchangeHandler.sendEmptyMessage(13);
				// pollCount is reset to 0 after every request, so it equals 1 in every round and a
				// query goes out while time remains. Starting from 60, rounds 1 to 59 query and
				// round 60 times out.
				if(handler.activity.pollCount == 1 && handler.activity.pollIntervalSeconds > 0){
					String requestResult = handler.activity.httpRequester.fetchText(url, handler.activity);
					handler.activity.pollCount = 0;
					String[] result = JsonParser.parseReturnCodeAndMsg(requestResult);
					// Code 200 means success and sends message 10; code 400 sends message 11. Code
					// 401 and any other code keep the loop polling.
					if("200".equals(result[0])){
						handler.activity.isPaying = false;
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putString("msg", result[1]);
						msg.setData(bundle);
						msg.what = 10;
						// queryAccount runs here on the polling thread, before message 10 is sent.
						handler.activity.queryAccount();
						handler.activity.exchangeHandler.sendMessage(msg);
					}else if("400".equals(result[0])){
						handler.activity.isPaying = false;
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putString("msg", result[1]);
						msg.setData(bundle);
						msg.what = 11;
						handler.activity.exchangeHandler.sendMessage(msg);
					}else if("401".equals(result[0])){
						// 仍在处理中，继续轮询
					}
				}else if(handler.activity.pollIntervalSeconds<=0){
					// This branch is reached when the countdown hits zero, and message 12 reports
					// the timeout.
					handler.activity.isPaying = false;
					handler.activity.exchangeHandler.sendEmptyMessage(12);
				}
				Thread.sleep(1000L);
			}
		} catch (Exception e) {
			// Any exception thrown in the loop, including an interrupted sleep, ends polling after
			// the trace is printed.
			e.printStackTrace();
		}
	}
}
