/*
 * Turns each regex match in a message into an inline bitmap by looking up a drawable resource
 * whose field name equals the matched text. expandEmoticons wraps the text and compiles the
 * pattern case-insensitively. dealExpression then applies one span and recurses from the end of
 * that match to handle the rest.
 */
package com.torvatix.android.centrer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;

import com.torvatix.android.centrer.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 转换表情标记
 * 
 * 
 */
public final class EmoticonParser {

	/** 把文本装换为系统能够识别的表情 */
	public final static SpannableString expandEmoticons(Context context,
			String msg, String regex) {
		SpannableString value = new SpannableString(msg);
		Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		try {
			// Starting at 0 scans the whole text. A match with no drawable field of that name
			// throws, which stops the scan but keeps the spans already set.
			dealExpression(context, value, pattern, 0);
		} catch (Exception e) {
			Log.e("dealExpression", e.getMessage());
		}
		return value;
	}

	/**
	 * @param context
	 * @param spannable
	 * @param patten
	 * @param start
	 * @throws IllegalAccessException
	 * @throws NoSuchFieldException
	 */
	private static void dealExpression(Context context,
			SpannableString spannable, Pattern patten, int start)
			throws IllegalAccessException, NoSuchFieldException {
		Matcher matcher = patten.matcher(spannable);
		while (matcher.find()) {
			String key = matcher.group();
			// Each recursive call rescans from the beginning of the text, so matches before start,
			// already handled by an outer call, are skipped.
			if ((matcher.start()) < start) { // Index保护
				continue;
			}
			// 通过上面匹配得到的字符串来生成图片资源id
			Field field = R.drawable.class.getDeclaredField(key);
			int resId = Integer.parseInt(field.get(null).toString());
			if (resId != 0) {
				Bitmap bitmap = BitmapFactory.decodeResource(
						context.getResources(), resId);
				// 通过图片资源id来得到bitmap，用一个ImageSpan来包装
				ImageSpan imageSpan = new ImageSpan(bitmap);
				// 计算该图片名字的长度，也就是要替换的字符串的长度
				int end = matcher.start() + key.length();
				// 将该图片替换字符串中规定的位置中
				spannable.setSpan(imageSpan, matcher.start(), end,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				if (end < spannable.length()) {
					// 如果整个字符串还未验证完，则继续。。
					dealExpression(context, spannable, patten, end);
				}
				// The recursive call has already handled the remainder, so this loop stops after
				// one replacement.
				break;
			}
		}
	}

}
