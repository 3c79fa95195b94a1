/*
 * Sends a profile update (nickname, sex, phone number and an optional photo) as a
 * multipart/form-data POST written by hand over a raw socket, then reports the outcome to the
 * caller's Handler. run builds the form fields and URL, checks the photo's size and calls
 * postMultipart. postMultipart first works out Content-Length, then writes the headers, form
 * fields, file part and closing boundary, and reads the response. The Handler is the only channel
 * back: it gets 2 when the response contains "200", 3 otherwise, and 4 when the photo is too
 * large.
 */
package com.torvatix.android.centrer.util;

import android.content.Context;
import android.os.Handler;

import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.model.FilePart;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 上传头像及用户信息
 * 
 */
@SuppressWarnings({ "deprecation", "unchecked" })
public final class PhotoUploadThread extends Thread {
	private HttpHelper helper;
	// 接收从调用者端传来的图片File文件
	private File photoFile;
	// 用来向调用者输出消息使用
	private Handler handler;
	Context context;
	String nickname;
	String sex;
	String phoneNumber;
	ContantApp app;

	public PhotoUploadThread() {
	}

	/**
	 * 构造函数
	 * 
	 * @param file
	 *            传进来的头像图片文件
	 * @param messageQueue
	 *            传进来的消息控制句柄，用来实现线程间通信
	 */
	public PhotoUploadThread(Context context, File file, String nickname,
			String sex, String phoneNumber, ContantApp app, Handler messageQueue) {
		this.photoFile = file;
		this.nickname = nickname;
		this.sex = sex;
		this.phoneNumber = phoneNumber;
		this.app = app;
		this.handler = messageQueue;
		this.context = context;
		// helper is always null at this point, so each instance gets its own new HttpHelper.
		if (helper == null) {
			helper = new HttpHelper();
		}
	}

	// Writes the request piece by piece as it goes, so Content-Length must be known before the
	// headers. It is therefore summed first from the same pieces that are written later.
	private static String postMultipart(String urlStr, Map params,
			FilePart filePart) throws IOException {
		StringBuilder send = new StringBuilder();
		StringBuilder send1 = null;
		StringBuilder send2 = null;
		StringBuilder send3 = new StringBuilder();
		// The multipart boundary is shared by the Content-Type header, every part opener and the
		// closing marker, and it must not occur inside any field value or file bytes.
		String FILE_SEPARATOR = "---------------------------7da2137580612";
		String fileName;
		if (filePart != null)
			fileName = filePart.getName();
		else
			fileName = "";

		// 文件在/r/n/r/n之后，第一个/r/n之前
		int datalength = 0; // 数据的长度
		// 文件部分的头，用于计算长度
		send2 = new StringBuilder();
		// send2 mirrors the file-part header written later as send3, plus the CRLF that comes
		// before the closing boundary. Only its length is used. That length is counted in chars,
		// which matches the bytes written only while fileName is single-byte in the default
		// charset.
		send2.append("--");
		send2.append(FILE_SEPARATOR);
		send2.append("\r\n");
		send2.append("Content-Disposition: form-data;name=\"photo\";filename=\""
				+ fileName + "\"\r\n");
		send2.append("Content-Type: " + "application/octet-stream"
				+ ";charset=utf-8" + "\r\n\r\n");
		send2.append("\r\n");
		datalength += send2.toString().length();

		// The file size is taken from getFile().length() when a stream is present and from the
		// byte array otherwise. This matches which of the two is written later, so the count and
		// the body stay in step.
		if (filePart != null)
			if (filePart.getStream() != null) {
				datalength += filePart.getFile().length();
			} else {
				datalength += filePart.getData().length;
			}
		// Each field becomes --boundary, CRLF, a Content-Disposition line naming the key, a blank
		// line, the value and CRLF. Its length is counted in UTF-8 bytes, the same encoding used
		// when it is written.
		if (params != null) {
			send1 = new StringBuilder();
			Iterator iter = params.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String key = (String) entry.getKey();
				send1.append("--");
				send1.append(FILE_SEPARATOR);
				send1.append("\r\n");
				send1
						.append("Content-Disposition: form-data; name=\"" + key
								+ "\"" + "\r\n\r\n");
				send1.append((String) entry.getValue());
				send1.append("\r\n");
			}
			// 设置内容长度数据
			datalength += send1.toString().getBytes("utf-8").length
					+ "--".getBytes().length + FILE_SEPARATOR.getBytes().length
					+ "--".getBytes().length + "\r\n".getBytes().length;
		} else {
			// With or without params, the tail counted is "--" + boundary + "--" + CRLF, which is
			// the boundary length plus 6 bytes. The CRLF before it is already inside send2.
			datalength += "--".getBytes().length + FILE_SEPARATOR.getBytes().length
					+ "--".getBytes().length + "\r\n".getBytes().length;
		}

		URL url = new URL(urlStr);
		int port = 0;
		// URL.getPort returns -1 when the URL gives no port, and port 80 is used then. The chosen
		// port is also echoed in the Host header.
		if (url.getPort() == -1) {
			port = 80;
		} else {
			port = url.getPort();
		}

		// A plain TCP socket is used, so nothing here handles redirects, chunked replies or TLS.
		// Headers and body go straight onto its stream.
		Socket socket = new Socket(InetAddress.getByName(url.getHost()), port);

		OutputStream outStream = socket.getOutputStream();

		// The request line carries the absolute URL, including the query string built in run.
		String requestuLine = "POST " + url.toString() + " HTTP/1.1\r\n";
		send.append(requestuLine);
		outStream.write(requestuLine.getBytes());

		String header0 = "Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*\r\n";
		send.append(header0);
		outStream.write(header0.getBytes());

		String header2 = "Accept-Language: " + "zh-CN" + "\r\n";
		send.append(header2);
		outStream.write(header2.getBytes());

		String header3 = "Expect: " + "" + "\r\n";
		send.append(header3);
		outStream.write(header3.getBytes());

		String carriageReturn = "Content-Type: multipart/form-data; boundary="
				+ FILE_SEPARATOR + "\r\n";
		send.append(carriageReturn);
		outStream.write(carriageReturn.getBytes());

		// Content-Length is the datalength summed above, so every body byte written below must
		// match those pieces. Changing any part's text means changing both the counting and the
		// writing code.
		String header4 = "Content-Length: " + datalength + "\r\n";
		send.append(header4);
		outStream.write(header4.getBytes());

		String header1 = "Connection: Keep-Alive" + "\r\n";
		send.append(header1);
		outStream.write(header1.getBytes());

		String header5 = "Host: " + url.getHost() + ":" + port + "\r\n";
		send.append(header5);
		outStream.write(header5.getBytes());

		// This blank line ends the headers, and the body starts right after it with the form
		// fields.
		String endflag = "\r\n";
		send.append(endflag);
		outStream.write(endflag.getBytes());

		// Fields are written in the HashMap's iteration order, which is unspecified; the server
		// sees them in that order.
		if (send1 != null) {
			send.append(send1.toString().getBytes("utf-8"));
			outStream.write(send1.toString().getBytes("utf-8"));
		}

		// The file-part header is always sent, even when filePart is null. In that case it has an
		// empty file name and no content, which agrees with send2 always being counted.
		send3.append("--");
		send3.append(FILE_SEPARATOR);
		send3.append("\r\n");
		send3.append("Content-Disposition: form-data;name=\"photo\";filename=\""
				+ fileName + "\"\r\n");
		send3.append("Content-Type: " + "application/octet-stream"
				+ ";charset=utf-8" + "\r\n\r\n");
		send.append(send3.toString());
		outStream.write(send3.toString().getBytes());

		// 开始写文件
		if (filePart != null) {
			// Streams the file in 1024-byte chunks until read returns -1, then closes the
			// FilePart's stream.
			if (filePart.getStream() != null) {
				byte[] buf = new byte[1024];
				int size = 0;
				size = filePart.getStream().read(buf, 0, buf.length);
				while (size != -1) {
					outStream.write(buf, 0, size);
					size = filePart.getStream().read(buf, 0, buf.length);
				}
				filePart.getStream().close();
			} else {
				outStream.write(filePart.getData(), 0, filePart.getData().length);
			}
		}

		// 结尾数据
		send.append("\r\n").append("--").append(FILE_SEPARATOR).append("--")
				.append("\r\n");
		// A CRLF ends the file part and --boundary-- closes the multipart body. These bytes were
		// counted as send2's final CRLF and the closing tail.
		outStream.write("\r\n".getBytes());
		outStream.write("--".getBytes());
		outStream.write(FILE_SEPARATOR.getBytes());
		outStream.write("--".getBytes());
		outStream.write("\r\n".getBytes());

		// Only whether the response text contains "200" anywhere is checked: that maps to "200",
		// and everything else maps to "-100".
		ResponseReader reader = new ResponseReader(socket.getInputStream());
		String response = reader.readResponse();

		socket.close();
		outStream.flush();
		outStream.close();
		socket.close();
		if (response.contains("200"))
			return "200";
		else
			return "-100";
	}

	/**
	 * 线程方法，启动线程实际是启动run(),启动命令是线程名,start();
	 */
	public void run() {
		try {
			// 传递参数
			Map params = new HashMap();
			// An empty string leaves that field out of the form. A null here throws, and the catch
			// below only prints it.
			if (!nickname.equals("")) {
				params.put("nickname", nickname);
			}
			if (!sex.equals("")) {
				params.put("sex", sex);
			}
			if (!phoneNumber.equals("")) {
				params.put("phonenum", phoneNumber);
			}
			// The URL host is app.getLoginName(), and the AppConfig values are joined into the
			// query string without URL encoding.
			String action = "http://" + app.getLoginName()
					+ "/pf/modify_user_info.php" + "?imei=" + AppConfig.imei
					+ "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area
					+ "&userid=" + AppConfig.loginState + "&password="
					+ AppConfig.password;

			String response;
			if (photoFile != null && photoFile.exists()) {
				// 图片信息
				FilePart filePart = new FilePart(photoFile.getPath(),
						photoFile, "photo", "application/octet-stream");
				// Photos larger than 2097152 bytes (2 MiB) are not sent, and the Handler gets 4
				// instead.
				if (filePart.getFile().length() > 2097152) {
					handler.sendEmptyMessage(4);
				} else {
					response = postMultipart(action, params, filePart);
					if ("200".equals(response)) {
						handler.sendEmptyMessage(2);
					} else {
						handler.sendEmptyMessage(3);
					}
				}
			} else { // 不上传图片时再执行
				// Without an existing photo file, the fields are still posted together with an
				// empty file part.
				response = postMultipart(action, params, null);
				if ("200".equals(response)) {
					handler.sendEmptyMessage(2);
				} else {
					handler.sendEmptyMessage(3);
				}
			}
		} catch (Exception e) {
			// Any exception, including network failures, is only printed. The Handler gets no
			// message in that case, so a caller waiting for 2, 3 or 4 gets no reply.
			e.printStackTrace();
		}
	}
}
