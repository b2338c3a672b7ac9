/*
 * Runs on the UI thread after a download. It shows either the decoded cache file or the default
 * resource on the task's view.
 */
package cc.drareVik.newui.dialog;

import android.graphics.BitmapFactory;

import java.io.File;

final class ImageSetTask implements Runnable {
    private final File file;
    private final int resId;
    private ImageLoadTask task;
    private final boolean fromFile;

    ImageSetTask(ImageLoadTask task, boolean fromFile, File file, int resId) {
      this.task = task;
      this.fromFile = fromFile;
      this.file = file;
      this.resId = resId;
    }

    @Override public final void run() {
      if (fromFile) 
        task.imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
      else 
        task.imageView.setImageResource(resId);
    }
  }
