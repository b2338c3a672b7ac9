package cc.drareVik.newui.views;

import java.io.File;

/**
 * A task that downloads an image into a local file.
 */
final class ImageLoadTask implements Runnable
{
	/**
	 * The target webimage view.
	 */
	final WebImageView imageView;

	/**
	 * The url of the web image to load.
	 */
	private final String url;

	/**
	 * The file to write the image to locally.
	 */
	private final File file;

	/**
	 * Creates a new image load task instance.
	 *
	 * @param view The WebImageView to load the image into.
	 * @param url The url for the image.
	 * @param file The file to save the downloaded image to.
	 */
	ImageLoadTask(final WebImageView view, final String url, final File file)
	{
		this.imageView = view;
		this.url = url;
		this.file = file;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run()
	{
		// A failed download is still posted, with success false, so ImageSetTask does nothing. If
		// downloading or posting throws, nothing is posted and the view is left unchanged.
		try
		{
			//Try to download the file.
			final boolean success = this.imageView.downloadFile(this.url, this.file);

			//Create the image loader and post it!
			this.imageView.handler.post(new ImageSetTask(this, success, this.file));
		}
		catch (final Exception ex)
		{
		}
	}
}
