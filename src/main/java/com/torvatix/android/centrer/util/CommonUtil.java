/*
 * Static helpers used across the client. They build chat preview text and replace emotion codes,
 * reduce names to pinyin initials for sorting, send a multipart form upload that writes its
 * progress into an ItemInfo2, check the network and offer a settings dialog, and open one shared
 * preferences file. toPinyin backs NameComparator, and replaceEmotionCodes backs buildChatText.
 * The patterns are plain regex strings. PHONE_PATTERN accepts an optional +86, 86, 12593 or 17951
 * prefix, then an 11-digit number starting 13, 15 or 18, such as 8613812345678. DIGITS_PATTERN has
 * no anchors, so it is whole-string only when used with String.matches.
 */
package com.torvatix.android.centrer.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.torvatix.android.centrer.model.FilePart;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 通用工具类.
 * 
 * 
 */
public final class CommonUtil {
    /**
     * 邮箱校验正则.
     */
    public static String EMAIL_PATTERN = "^([\\w-\\.]+)@[\\w-.]+(\\.?[a-zA-Z]{2,4}$)";

    /**
     * 电话校验正则.
     */
    public static String PHONE_PATTERN = "^((\\+86)|(86)|(12593)|(17951))?(13|15|18)\\d{9}$";

    /**
     * 数字模式校验.
     */
    public static String DIGITS_PATTERN = "([0-9])+";

    public static List items = new ArrayList();

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 创建进度对话框
     * 
     * @param context
     * @param title
     * @param message
     * @return
     */
    public static ProgressDialog createProgressDialog(final Context context, final String title, final String message) {
        // The dialog is only built and labelled, not shown; the caller must call show() and later
        // dismiss it.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        return progressDialog;
    }

    /**
     * 构建聊天项目文本.
     * 
     * @param type
     *            消息类型
     * @param msg
     *            消息主体
     * @param name
     *            发送者昵称
     * @return 文本
     */
    public static String buildChatText(int type, String msg, String name, String userType) {
        // type chooses the preview: 1 text, 2 image, 3 voice, 4 video, 7 and 8 multimedia, and 5
        // passes msg through. Type 6 and any other value give "". A userType of 0 marks the
        // current user ("我"); any other number uses name. A non-numeric userType throws
        // NumberFormatException from parseInt.
        String result = "";
        switch (type) {
            case 1:

                // Emotion codes become the literal [表情], and the <a> tags are removed while their
                // inner text stays. Example: " hi f001 <a>x</a>" with userType "1" and name "A"
                // gives "A：hi [表情] x".
                msg = CommonUtil.replaceEmotionCodes(msg.trim(), "[表情]");
                msg = msg.replace("<a>", "").replace("</a>", "");
                if (Integer.parseInt(userType) == 0) {
                    result = "我：" + msg;
                } else {
                    result = name + "：" + msg;
                }

                break;
            case 2:
                if (Integer.parseInt(userType) == 0) {
                    result = "我：[图片]";
                } else {
                    msg.trim();
                    result = name + ":[图片]";
                }
                break;
            case 3:
                if (Integer.parseInt(userType) == 0) {
                    result = "我：[声音]";
                } else {
                    msg.trim();
                    result = name + ":[声音]";
                }
                break;
            case 4:
                if (Integer.parseInt(userType) == 0) {
                    result = "我：[视频]";
                } else {
                    msg.trim();
                    result = name + ":[视频]";
                }
                break;
            case 5:
                // Type 5 text is returned with no sender prefix and no emotion replacement.
                result = msg;
                break;
            case 6:
                break;
            case 7:
                if (Integer.parseInt(userType) == 0) {
                    result = "我：[多媒体]";
                } else {
                    msg.trim();
                    result = name + ":[多媒体]";
                }
                break;
            case 8:
                if (Integer.parseInt(userType) == 0) {
                    result = "我：[多媒体]";
                } else {
                    msg.trim();
                    result = name + ":[多媒体]";
                }
                break;
        }
        return result;
    }

    /**
     * 转换为拼音
     * @param str
     * @return
     */
    public static String toPinyin(String str) {
        String result = "";
        try {
            char[] t1 = null;
            // A character with a code above 128 becomes the first letter of its first reading,
            // uppercase and without tone; lower codes are copied as they are. Example: "中a" gives
            // "Za".
            t1 = str.toCharArray();
            String[] t2 = new String[1];
            HanyuPinyinOutputFormat t3 = new HanyuPinyinOutputFormat();
            t3.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            t3.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            for (int i = 0; i < t1.length; i++) {
                if (t1[i] > 128) {
                    try {
                        t2 = PinyinHelper.toHanyuPinyinStringArray(t1[i], t3);
                        result += t2[0].charAt(0);
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        // A format error clears what was built so far, but the loop goes on
                        // appending the later characters.
                        result = "";
                        e.printStackTrace();
                    }
                } else {
                    result += t1[i];
                }
            }
        } catch (Exception exception) {
            // Any other exception, including one from a null str, gives "" for the whole string.
            result = "";
        }
        return result;
    }

    /**
     * 替换表情代码为指定字符.
     * 
     * @param text
     *            原文
     * @param newString
     *            表情代码则新值
     * @return 转换后字符
     */
    public static String replaceEmotionCodes(final String text, final String newString) {
        // Matches f000 through f035 anywhere in the text, even inside longer tokens: "f0351"
        // becomes newString followed by "1", and f036 is left alone.
        return text.replaceAll(
                "(?:f000|f001|f002|f003|f004|f005|f006|f007|f008|f009|f010|f011|f012|f013|f014|f015|f016|f017|f018|f019|f020|f021|f022|f023|f024|f025|f026|f027|f028|f029|f030|f031|f032|f033|f034|f035)",
                newString);
    }

    /**
     * 表单文件上传方法.
     * 
     * @param url
     *            请求url
     * @param params
     *            参数
     * @param files
     *            文件列表
     * @param item
     *            待上传项目
     * @return 服务器响应正文
     */
    public static String uploadMultipart(final String url, final Map params, final FilePart[] files, final ItemInfo2 item) {
        String result = null;
        // A random UUID serves as the boundary. The body is each parameter as a text part, then
        // each file part, then the closing --boundary--.
        String BOUNDARY = UUID.randomUUID().toString();
        String PREFIX = "--";
        String LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data";
        String CHARSET = "UTF-8";
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setReadTimeout(5 * 1000);
            conn.setDoInput(true);//允许输入
            conn.setDoOutput(true);//允许输出
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", CHARSET);
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

            //首先组拼文本类型的参数
            StringBuilder sb = new StringBuilder();
            // Parameter values are appended through their toString(). The header block is later
            // written with getBytes() in the platform default charset.
            Set set = params.entrySet();
            for (Iterator it = set.iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                sb.append("Content-Type: text/plain; charset=" + CHARSET + LINE_END);
                sb.append("Content-Transfer-Encoding: 8bit" + LINE_END);
                sb.append(LINE_END);
                sb.append(entry.getValue());
                sb.append(LINE_END);
            }
            // total adds file lengths only for parts whose getStream() is non-null. It is the
            // denominator of the progress written to item.
            long total = 0;

            for (int i = 0; i < files.length; i++) // 计算文件总长度
            {
                if (files[i].getStream() != null) {
                    total += files[i].getFile().length();
                }
            }
            long read = 0;
            DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
            outStream.write(sb.toString().getBytes());
            //发送文件数据
            if (files != null) {
                for (FilePart file : files) {
                    String fileName = file.getName();
                    StringBuilder savedName = new StringBuilder();
                    // The form field name is the decimal hashCode of the file name. ".jpg" is
                    // added to the sent filename unless the name contains "amr". Example: "a.amr"
                    // is sent unchanged, while "pic" is sent as "pic.jpg".
                    savedName.append(fileName.hashCode());
                    if (!fileName.contains("amr")) {
                        fileName += ".jpg";
                    }

                    StringBuilder sb1 = new StringBuilder();
                    sb1.append(PREFIX);
                    sb1.append(BOUNDARY);
                    sb1.append(LINE_END);//换行
                    sb1.append("Content-Disposition: form-data;name=\"" + savedName + "\";filename=\""
                            + fileName + "\"" + LINE_END);
                    sb1.append("Content-Type:application/octet-stream;charset=" + CHARSET + LINE_END
                            + LINE_END);
                    outStream.write(sb1.toString().getBytes());
                    // Content is read from getFile() in 1 KB chunks, regardless of getStream().
                    InputStream is = new FileInputStream(file.getFile());
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                        read += len;

                        //计算上传进度
                        String format = String.format(Locale.US, "%.2f", (1.0 * read / total));
                        Double upload = new Double(format);
                        if (item != null) {
                            item.setOwner(((int) (upload * 100 - 1)) + "%");
                        }
                    }
                    is.close();

                    outStream.write(LINE_END.getBytes());
                }
            }
            //请求结束标志
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
            outStream.write(end_data);
            outStream.flush();

            //判断请求是否成功，如果成功，则返回结果
            int res = conn.getResponseCode();
            // Only a 200 reply is read, and each response byte is appended as one char. Any other
            // status gives "". An exception earlier leaves result null, so null means the request
            // failed and "" means a non-200 reply.
            if (res == 200) {
                InputStream input = conn.getInputStream();
                StringBuilder sb1 = new StringBuilder();
                int ss;
                while ((ss = input.read()) != -1) {
                    sb1.append((char) ss);
                }
                if (input != null) {
                    input.close();
                }
                result = sb1.toString();
            } else {
                result = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 判断网络是否可用.
     * 
     * @param context
     *            Context
     * @return true 可用
     */
    public static boolean isNetworkAvailable(final Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean result = false;
        // Returns true as soon as any network reported by getAllNetworkInfo is connected, and
        // false if none is.
        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        for (int i = 0; i < info.length; i++) {
            if (info[i].isConnected()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 显示设置网络对话框.
     * 
     * @param context
     *            Context
     */
    public static void showNetworkSettingDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        try {
            // The positive button's listener is a MediaItemHolder built on the context. The
            // negative button uses DismissListener, which only dismisses. Exceptions from building
            // or showing the dialog are printed, and no dialog appears.
            builder.setTitle("网络设置提示").setMessage("网络连接不可用,是否进行设置?").setPositiveButton("设置",
                    new MediaItemHolder(context)).setNegativeButton("取消", new DismissListener()).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得共享参数.
     * 
     * @param context
     *            Context
     * @return 共享参数
     */
    public static SharedPreferences getPreferences(final Context context) {
        // Every caller gets the same private preferences file, so keys written through it are
        // shared across the app.
        return context.getSharedPreferences("mycctvshareddata", Context.MODE_PRIVATE);
    }

    private static final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
            'F' };
}
