package cc.drareVik.newui.views;

import java.io.File;

/**
 * A task that marshals the image to the UI thread.
 */
final class ImageSetTask implements Runnable {
    /**
     * The ImageLoadTask that contains our image.
     */
    private ImageLoadTask task;
    /**
     * The success status of the download.
     */
    private final boolean success;
    /**
     * The file to load.
     */
    private final File file;

    /**
     * Creates a new instance of this object.
     *
     * @param task    The ImageLoadTask that contains the image.
     * @param success The success status of the download.
     * @param file    The file to load.
     */
    ImageSetTask(ImageLoadTask task, boolean success, File file) {
        this.task = task;
        this.success = success;
        this.file = file;
    }

    /**
     * Runs on the handler's thread. After a failed download nothing is set, so the view keeps its
     * current image.
     */
    @Override
    public final void run() {

        //Do we need to load the image?
        if (this.success) {
            //Load the image of this file, and set it in our UI thread.
            this.task.imageView.setImageBitmap(this.task.imageView.getBitmapImage(this.file.getAbsolutePath()));
        }
    }
}
