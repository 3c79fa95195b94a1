/*
 * Save button for ImageViewBigReader. Once a bitmap has loaded, ImageSaver writes it under the
 * last path segment of imageUri and a toast reports the file name. Before that, a toast asks the
 * user to try again later.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.widget.Toast;
import com.torvatix.android.centrer.util.ImageSaver;

final class SaveImageButtonListener implements View.OnClickListener {
    final ImageViewBigReader reader;

    SaveImageButtonListener(ImageViewBigReader reader) {
        this.reader = reader;
    }

    @Override
    public final void onClick(View view) {
        if (reader.bitmap != null) {
            reader.imageUri.replaceAll(".", "-");
            // The name is everything after the last '/', e.g. "x/p/a.jpg" gives "a.jpg"; with no
            // '/' the whole URI is used.
            String s = reader.imageUri.substring(reader.imageUri.lastIndexOf("/") + 1, reader.imageUri.length());
            ImageSaver.saveBitmap(reader.bitmap, s);
            Toast.makeText(reader, (new StringBuilder("图片保存为")).append("/sdcard/data/image/").append(s).append(".jpg").toString(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(reader, "图像正在加载...\n请稍后保存", Toast.LENGTH_LONG).show();
        }
    }
}
