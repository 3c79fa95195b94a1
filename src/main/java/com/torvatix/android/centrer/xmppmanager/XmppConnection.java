/*
 * All XMPP traffic here goes through the one static connection that getConnection returns,
 * synchronized on the class. Host, port and SERVER_NAME are read only when that connection object
 * is built, so changing them later matters only after closeConnection has dropped it.
 */
package com.torvatix.android.centrer.xmppmanager;

import com.torvatix.android.centrer.config.GlobalConfig;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.XMPPConnection;

/**
 * 持有唯一的XMPP连接：首次使用时建立并连接，断开后再次使用时重新连接
 */
public class XmppConnection {
	/** 聊天服务器地址与端口（系统属性 xmpp.host / xmpp.port，默认本机） */
	public static String host = System.getProperty("xmpp.host", "127.0.0.1");
	public static int port = Integer.getInteger("xmpp.port", 5222);
	/** 服务器域名，登录时由 getConnection().getServiceName() 取得 */
	public static String SERVER_NAME = GlobalConfig.serverDomain;
	public static XMPPConnection connection;
	/** 是否在聊天界面中 */
	public static boolean Chatting = false;

	/**
	 * A failed connect is only printed. The caller still gets an unconnected connection, and the
	 * next call tries again.
	 */
	public static synchronized XMPPConnection getConnection() {
		if (connection == null) {
			ConnectionConfiguration config = new ConnectionConfiguration(host, port, SERVER_NAME);
			// 登录后先取离线消息，再由调用者发送上线状态
			config.setSendPresence(false);
			config.setSASLAuthenticationEnabled(false);
			connection = new XMPPConnection(config);
		}
		if (!connection.isConnected()) {
			try {
				connection.connect();
			} catch (XMPPException e) {
				e.printStackTrace();
			}
		}
		return connection;
	}

	/**
	 * Nulling the field after disconnect means the next getConnection builds a new configuration
	 * from the current values.
	 */
	public static synchronized void closeConnection() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}
}
