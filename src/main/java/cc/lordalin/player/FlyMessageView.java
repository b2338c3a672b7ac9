/*
 * Draws timed comments over a view: a loader thread reads a comment file into a sorted set, and
 * each onDraw takes the entries within 4.5 seconds of timeSeconds, measures each once, gives it a
 * row by type and paints it with one static Paint shared by all instances. Types 1, 5 and 6 are
 * placed by placeMessage in their own row lists, type 4 stacks up from the bottom, and type 7
 * carries its own position, fade, rotation and motion. seekTo and restart set the playback
 * position and queue message 11 on the view's MessageHandler. Font sizes and type 7 positions are
 * scaled from a 540 by 384 reference space measured in onLayout.
 */
package cc.lordalin.player;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import cc.lordalin.core.StoragePaths;
import cc.lordalin.parser.TextUtil;

public class FlyMessageView extends View implements Runnable {
	/**
	 * Built from VideoLoader.appRoot, so the font is looked up under the Lordalin folder on
	 * external storage; without the file the paint keeps its default typeface.
	 */
	private static String fontPath = VideoLoader.appRoot +"/Font/SIMHEI.TTF";

	/**
	 * Static, so every instance shares one Paint, and size, colour, alpha and shadow set for one
	 * message stay in effect for the next unless overwritten.
	 */
	private static Paint paint = new Paint();
	/**
	 * Playback time in seconds, derived from position in milliseconds (12500 gives 12.5); onDraw
	 * measures each message's age against it.
	 */
	private float timeSeconds;
	/**
	 * Row lists for types 1, 6, 5 and 4 in that order: index i holds the message last placed in
	 * row i, and a new message either replaces an occupant or is appended as a new row.
	 */
	private List rollList;
	private List floatList;
	private List topList;
	private List bottomList;
	private int viewWidth;
	private int viewHeight;
	private Thread loader;
	/**
	 * Null until loading succeeds; onDraw reads a time window of it with subSet.
	 */
	public TreeSet messages;
	private Typeface typeface;
	/**
	 * Written only by loadFromPath; onDraw draws nothing while it is false.
	 */
	private boolean ready;
	private float scaleX;
	private float scaleY;
	private Canvas canvas;
	public boolean drawing;
	/**
	 * Grows each time a row list overflows, so successive overflowing messages spread across
	 * different earlier rows instead of piling onto one.
	 */
	private int collisionCounter;
	/**
	 * Bit n shows pool n; the default 7 shows pools 0 to 2, and the values 8 and 15 show every
	 * message whatever its pool.
	 */
	private int displayMask;
	private long lastTime;
	private int lastWidth;
	private String pendingPath;
	private String pendingName;
	public int lastIndex;
	public int position;
	private boolean stopped;
	private boolean firstStart;
	TimeoutListener listener;
	Danmaku pendingMessage;
	Handler handler;
	
	public FlyMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.viewWidth = 0;
		this.viewHeight = 0;
		this.scaleY = 1.0F;
		this.scaleX = 1.0F;
		this.ready = false;
		this.pendingPath = null;
		this.pendingName = null;
		this.messages = null;
		this.typeface = null;
		this.position = 0;
		this.lastIndex = -1;
		this.timeSeconds = this.position / 1000.0F;
		// The thread runs this view's run method, which loads pendingPath; startLoading starts it.
		this.loader = new Thread(this);
		this.handler = new MessageHandler(this);
		this.stopped = false;
		this.firstStart = true;
		this.displayMask = 7;
		this.rollList = new ArrayList();
		this.floatList = new ArrayList();
		this.topList = new ArrayList();
		this.bottomList = new ArrayList();
		this.canvas = null;
		this.collisionCounter = 0;
		this.lastTime = 0L;
		this.drawing = false;
		this.lastWidth = 0;
		this.listener = null;
		this.pendingMessage = null;
		init();
	}
	
	/**
	 * Returns null when no line holds both "<d" and "</d>", which parseStream takes as the cue to
	 * retry with SAX. Once any such line is seen the set exists, so a file whose every entry fails
	 * still yields an empty set and skips the fallback. sequence follows file order, and an entry
	 * whose constructor throws is logged and skipped without using a number.
	 */
	private static TreeSet parseDanmaku(InputStream inputStream) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		int counter = 0;
		TreeSet parsed = null;

		while (true) {
			String line = reader.readLine();
			if (line == null) {
				reader.close();
				return parsed;
			}
			line.contains("<d p=\"46,7,18,52326,1304594066,1,fa754e03,25913230\">[&quot;50&quot;,375&quot;,&quot;1-0&quot;,&quot;0.8&quot;,&quot;我就永远是一個只知道杀戮的天使&quot;,&quot;10&quot;,&quot;20&quot;]</d>");
			if (line.length() > 0 && line.indexOf("<d") >= 0 && line.indexOf("</d>") >= 0) {
				if (parsed == null) {
					parsed = new TreeSet();
				}

				// The attribute text and the element text are cut out by
				// TextUtil.substringBetween; a line whose attribute comes back empty is ignored.
				String attr = TextUtil.substringBetween(line, "<d p=\"", "\"");
				
				if (attr.length() > 0) {
					String tempContent = TextUtil.substringBetween(line, "\">", "</d>");
					try {
						Danmaku danmaku = new Danmaku(tempContent, attr);
						danmaku.sequence = counter++;
						danmaku.normalizeText();
						parsed.add(danmaku);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Type 6 slides left to right: at elapsed 0 fromX is -width, at 4.5 it is viewWidth, and with
	 * viewWidth 540, width 60 and elapsed 2.25 it is 270 - 30 = 240. Type 5 is centred, or pinned
	 * to 0 when wider than the view. Every other type slides right to left: 540 - 0.5 * 600 = 240
	 * for the same numbers.
	 */
	private void placeMessage(float now, float elapsed, Danmaku message, List container) {
		if (message.type == 6) {
			message.fromX = elapsed / 4.5F * this.viewWidth
					- (1.0F - elapsed / 4.5F) * message.width;
		} else if (message.type == 5) {
			message.fromX = message.width >= this.viewWidth ? 0.0F
					: (this.viewWidth - message.width) / 2.0F;
		} else {
			message.fromX = this.viewWidth - elapsed / 4.5F * (this.viewWidth + message.width);
		}

		// A negative fromY means no row yet; the row is chosen once and kept for the message's
		// life, while fromX is recomputed every frame.
		if (!(message.fromY >= 0.0F)) {
			// With no more than a pixel of room below one line, the message goes to the top (fromY
			// = ascent) and is not recorded in container.
			float freeSpace = this.viewHeight - message.height - message.ascent - 1.0F;
			int slot = container.size();
			if (!(freeSpace <= 1.0F)) {
				int i = 0;
				// Takes the first row the message can share: a type 5 occupant at least 3.5 s old,
				// any other occupant at least 4.5 s old, a type 6 occupant starting right of the
				// new message's end, or a type 1 occupant whose right edge is left of the new
				// start. With none, slot stays at size() and a row is appended.
				for (; i < container.size(); ++i) {
					Danmaku other = (Danmaku) container.get(i);
					if (!(other.fromY + message.height > this.viewHeight)) {
						if (message.type == 5) {
							if (now - other.time >= 3.5F) {
								slot = i;
								break;
							}
						} else if (now - other.time >= 4.5F
								|| message.type == 6 && other.fromX >= message.fromX + message.width) {
							slot = i;
							break;
						}

						if (message.type == 1
								&& other.fromX + other.width <= message.fromX) {
							slot = i;
							break;
						}
					} else {
						// Row i would reach past the bottom, so an earlier row is reused, cycling
						// from i down to 0: with i = 3 and collisionCounter 5, 5 % 4 = 1 gives
						// slot 2.
						slot = i - this.collisionCounter++ % (i + 1);
						if (slot < 0) {
							slot = 0;
						}
						break;
					}
				}

				if (message.fromY < 0.0F) {
					if (slot > 0) {
						Danmaku previous = (Danmaku) container.get(slot - 1);
						// Each row sits one pixel below the previous one, shifted by half the
						// text-size difference; row 0 starts at the ascent so the text's top meets
						// the view's top.
						message.fromY = (message.textSize - previous.textSize) / 2.0F + (previous.fromY + 1.0F + previous.height);
					} else {
						message.fromY = message.ascent;
					}

					// A message taller than the view is still drawn but not recorded, so it never
					// holds a row.
					if (message.height <= this.viewHeight) {
						if (slot == container.size()) {
							container.add(message);
						} else {
							container.set(slot, message);
						}
					}
				}
				return;
			}

			message.fromY = message.ascent;
		}

	}

	/**
	 * Runs on the loader thread; ready is overwritten with the outcome, so any exception or null
	 * result leaves it false.
	 */
	private boolean loadFromPath(String path) {
		boolean success = false;
		InputStream dataStream = null;

		try {
			dataStream = new FileInputStream(path);
			this.messages = this.parseStream(dataStream, path);
			if (this.messages != null) {
				success = true;
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			ioe.toString();
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		} finally {
			if (dataStream != null) {
				try {
					dataStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		this.ready = success;
		return success;
	}

	/**
	 * Tries the line parser first and uses SAX with DanmakuXmlHandler only when that returns null.
	 * The line parser closes the stream, so SAX reads the file at path afresh.
	 */
	private TreeSet parseStream(InputStream stream, String path) throws IOException {
		TreeSet newSet = parseDanmaku(stream);
		if (newSet == null) {
			SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
			XMLReader xmlReader = null;

			try {
				SAXParser parser = saxParserFactory.newSAXParser();
				xmlReader = parser.getXMLReader();
			} catch (ParserConfigurationException pe) {
				pe.printStackTrace();
			} catch (SAXException se) {
				se.printStackTrace();
			}

			// External entities are not needed for danmaku files
			if (xmlReader != null) {
				try {
					xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException se) {
					se.printStackTrace();
				}
			}

			DanmakuXmlHandler xmlHandler = new DanmakuXmlHandler(this);
			xmlReader.setContentHandler(xmlHandler);
			
			try {
				xmlReader.parse(new InputSource(stream = new FileInputStream(path)));
				// Read only after parse returns, so a parse failure leaves newSet null and
				// loadFromPath reports failure.
				newSet = xmlHandler.messages;
			} catch (IOException ioe) {
				ioe.printStackTrace();
			} catch (SAXException se) {
				se.printStackTrace();
			}
			stream.close();
		}

		return newSet;
	}

	/**
	 * Sets a transparent background (colour 0), loads the font into the shared paint when the file
	 * exists, and sets the paint to white (-1).
	 */
	private void init() {
		this.setBackgroundColor(0);
		if (typeface == null) {
			File fontFile = new File(fontPath);
			if (fontFile.exists() && fontFile.isFile()) {
				typeface = Typeface.createFromFile(fontPath);
			}
		}

		if (typeface != null) {
			paint.setTypeface(typeface);
		}

		paint.setAntiAlias(false);
		paint.setColor(-1);
	}

	public final void stop() {
		this.stopped = true;
		this.handler.removeMessages(11);
	}

	/**
	 * Ignored until messages is loaded; only the first accepted call queues message 11.
	 */
	public final void seekTo(int newPosition) {
		if (this.messages != null) {
			this.position = newPosition;
			this.timeSeconds = this.position / 1000.0F;
			if (this.firstStart) {
				this.handler.sendEmptyMessage(11);
				this.firstStart = false;
			}
		}
	}

	public final void setListener(TimeoutListener listener) {
		this.listener = listener;
	}

	/**
	 * Built from the given strings and handed to a DanmakuPoster for videoId, with a
	 * MessageViewCallback bound to this view as its callback.
	 */
	public final void addMessage(String videoId, String text, String time,
			String size, String color) {
		Danmaku message = new Danmaku(text, time, size, color);
		DanmakuPoster poster = new DanmakuPoster(videoId, message);
		poster.setCallback(new MessageViewCallback(this));
		poster.start();
	}

	/**
	 * Java threads can be started only once, so call this at most once per view; the true result
	 * does not mean loading succeeded, which isReady reports.
	 */
	public final boolean startLoading(String path, boolean flag) {
		this.pendingPath = path;
		if (this.loader != null) {
			this.loader.start();
		}

		return true;
	}

	public final void setDisplayMask(int value) {
		this.displayMask = value;
	}

	public final boolean isReady() {
		return this.ready;
	}

	public final int getDisplayMask() {
		return this.displayMask;
	}

	/**
	 * Emptying the row lists makes every visible message compete for rows afresh; any queued
	 * message 11 is replaced by one new one.
	 */
	public final void restart(int startPosition) {
		this.rollList.clear();
		this.floatList.clear();
		this.topList.clear();
		this.bottomList.clear();
		this.position = startPosition;
		if (this.handler != null) {
			this.handler.removeMessages(11);
			this.lastIndex = -1;
			this.handler.sendEmptyMessage(11);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		this.drawing = true;
		if (this.messages != null && this.ready && this.messages.size() > 0) {
			// Two placeholder messages carrying only a time bound the window: at timeSeconds 10 it
			// spans 5.5 to 14.5, lower bound inclusive and upper exclusive under the set's
			// ordering.
			Float from = this.timeSeconds - 4.5F;
			Float to = this.timeSeconds + 4.5F;
			Danmaku lower = new Danmaku("", from.toString(), "25", "16711935");
			Danmaku upper = new Danmaku("", to.toString(), "25", "16711935");
			SortedSet visible = this.messages.subSet(lower, upper);
			if (visible != null && visible.size() > 0) {
				Iterator iterator = visible.iterator();
				float now = this.timeSeconds;

				while (iterator.hasNext()) {
					Danmaku message = (Danmaku) iterator.next();
					// With mask 7 a pool 1 message tests 7 & 2 == 2 and is shown; with mask 5, 5 &
					// 2 is 0 and it is hidden.
					if ((this.displayMask == 8 || this.displayMask == 15) || (this.displayMask & 1 << message.pool) == 1 << message.pool) {
						float elapsed = now - message.time;
						if (elapsed < 0.0F) {
							// A message not yet due ends the loop rather than being skipped, so
							// nothing after it in the set's order is drawn this frame.
							break;
						}

						// Messages older than 4.5 s are left out, and types 4, 5 and 7 already
						// after 3.5 s.
						if (!(elapsed > 4.5F)) {
							if (message.type != 4 && message.type != 5 && message.type != 7 || !(elapsed > 3.5F)) {
								// A textSize of 0 means unscaled. The text size is scaled by scaleY
								// once, and type 7 coordinates are scaled once, guarded by live.
								if (message.textSize == 0.0F) {
									// A 768-pixel-high view gives scaleY 2, so fontSize 25 becomes
									// textSize 50.
									message.textSize = message.fontSize * this.scaleY;
									if (message.type == 7 && !message.live) {
										message.fromY *= this.scaleY;
										message.fromX *= this.scaleX;
										if (message.hasMotion) {
											message.toX *= this.scaleX;
											message.toY *= this.scaleY;
										}

										message.live = true;
									}
								}

								paint.setTextSize(message.textSize);
								// Text in opaque black (-16777216) gets the alternative shadow
								// colour; every other colour gets a black shadow.
								paint.setShadowLayer(1.5F, 0.0F, 0.0F, message.color == -16777216 ? -2039584 : -16777216);
								if (paint.getColor() != message.color) {
									paint.setColor(message.color);
								}

								paint.setUnderlineText(message.fixed);
								// An ascent of -1 means unmeasured. Measuring happens once: ascent
								// is the text ascent, width the widest segment and height
								// the height. Segments are split on the literal "/n", not a
								// newline.
								if (message.ascent == -1.0F) {
									message.ascent = -paint.ascent();
									String text = message.text;
									float textSize = message.textSize;

									float[] bounds;
									if (text.contains("/n")) {
										int start = 0;
										float maxWidth = 0.0F;
										int lineCount = 0;

										// For "ab/ncd" the loop cuts "ab" and moves start past the
										// marker to 4, then finds no more markers and measures
										// "cd"; width is the wider of the two and height 2 *
										// (textSize + 1).
										while (true) {
											int end = text.indexOf("/n", start);
											if (end == -1) {
												if (start < text.length() - 1) {
													String rest = text.substring(start);
													if (rest != "/n" && rest.length() > 0) {
														float width = paint.measureText(rest);
														if (width > 0.0F && width > maxWidth) {
															maxWidth = width;
														}
													}
												}

												bounds = new float[2];
												bounds[0] = maxWidth;
												lineCount++;
												bounds[1] = lineCount * (textSize + 1.0F);
												break;
											}

											lineCount++;
											String part = text.substring(start, end);
											if (part.length() > 0) {
												float width = paint.measureText(part);
												if (width > 0.0F && width > maxWidth) {
													maxWidth = width;
												}
											}
											start = end + 2;
										}
									} else {
										bounds = new float[2];
										bounds[0] = paint.measureText(text);
										bounds[1] = textSize + 1.0F;
									}

									message.width = bounds[0];
									message.height = bounds[1];
								}

								// A message measured at zero width or height, such as empty text,
								// is not placed or drawn.
								if (!(message.width <= 0.0F) && !(message.height <= 0.0F)) {
									boolean rotated = false;
									// Types 1, 5 and 6 set baseline to 0 because their fromY
									// already includes the ascent; types 4 and 7 add the ascent at
									// draw time.
									float baseline = message.ascent;
									switch (message.type) {
									case 1:
										this.placeMessage(now, elapsed, message, this.rollList);
										baseline = 0.0F;
										break;
									case 4:
										// Centred horizontally, with rows stacking upward from the
										// bottom edge.
										message.fromX = message.width >= this.viewWidth ? 0.0F
														: (this.viewWidth - message.width) / 2.0F;

										if (!(message.fromY >= 0.0F)) {
											float freeSpace = this.viewHeight - message.height - message.ascent - 1.0F;
											int slot = this.bottomList.size();
											// break leaves the switch, so the message is still
											// drawn at the top without holding a row.
											if (freeSpace <= 1.0F) {
												message.fromY = 0.0F;
												break;
											}

											for (int index = 0; index < this.bottomList.size(); ++index) {
												Danmaku other = (Danmaku) this.bottomList.get(index);
												// Reuses the first row whose occupant is at least
												// 3.5 s old; if the next row up would cross the top,
												// an earlier row is taken, cycling one lower than
												// placeMessage: with index 2 and collisionCounter 4,
												// 2 - 4 % 3 - 1 = 0.
												if (now - other.time >= 3.5F) {
													slot = index;
													break;
												}

												if (other.fromY - message.height < 0.0F) {
													slot = index - this.collisionCounter++ % (index + 1) - 1;
													if (slot < 0) {
														slot = 0;
													}
													break;
												}
											}

											if (slot == this.bottomList.size()) {
												if (slot == 0) {
													// Row 0 sits one pixel above the bottom edge, and
													// each later row height + 1 above the row before.
													message.fromY = this.viewHeight - message.height - 1.0F;
												} else {
													message.fromY = ((Danmaku) this.bottomList.get(slot - 1)).fromY
																	- message.height - 1.0F;
												}

												if (message.height < this.viewHeight) {
													this.bottomList.add(message);
												}
											} else {
												if (slot > 0) {
													message.fromY = ((Danmaku) this.bottomList.get(slot - 1)).fromY
																	- message.height - 1.0F;
												} else {
													message.fromY = this.viewHeight - message.height;
												}

												if (message.height < this.viewHeight) {
													this.bottomList.set(slot, message);
												}

											}
											if (this.topList.size() > 0) {
												baseline = ((Danmaku) this.bottomList.get(0)).ascent;
											}
										}
										break;
									case 5:
										this.placeMessage(now, elapsed, message, this.topList);
										baseline = 0.0F;
										break;
									case 6:
										this.placeMessage(now, elapsed, message, this.floatList);
										baseline = 0.0F;
										break;
									// 特殊弹幕的解析
									case 7:
										// lifetime is in seconds, and a message is
										// dropped once it expires or when lifetime is 0. The fade is
										// linear: alphaFrom 0.8, alphaDelta 0.6, lifetime 4 and elapsed 2
										// give alpha 255*0.5.
										if (!(message.lifetime <= 0.0F) && !(message.lifetime <= elapsed)) {
											if (message.alphaFrom < 1.0F || message.alphaTo < 1.0F) {
												paint.setAlpha((int) (255.0F * (message.alphaFrom - message.alphaDelta * elapsed / message.lifetime)));
											}
										} else {
											// Null skips both motion and drawing for this message.
											message = null;
										}

										if (message != null) {
											// 旋转
											if (message.rotateZ != 0.0F || message.rotateY != 0.0F) {
												if (message.rotateY == 0.0F) {
													// With no Y angle, a flat rotation by rotateZ
													// degrees about (fromX, fromY).
													canvas.save();
													canvas.rotate(message.rotateZ, message.fromX, message.fromY);
												} else if (message.rotateY != 0.0F) {
													canvas.save();
													// preTranslate moves this pivot to the origin before
													// the camera matrix applies and postTranslate moves
													// it back, so the text turns about its own middle.
													float pivotY = message.fromY + message.height / 2.0F + message.ascent;
													Matrix matrix = new Matrix();
													Camera camera = new Camera();
													camera.save();
													camera.rotateZ(-message.rotateZ);
													camera.rotateY(-message.rotateY);
													camera.getMatrix(matrix);
													camera.restore();
													matrix.preTranslate(-message.fromX, -pivotY);
													matrix.postTranslate(message.fromX, pivotY);
													camera.save();
													canvas.concat(matrix);
												}
												rotated = true;
											}

											// 移动轨迹
											if (message.hasMotion) {
												float deltaX = message.toX - message.fromX;
												float deltaY = message.toY - message.fromY;
												if (deltaX == 0.0F && deltaY == 0.0F
														|| message.motionDuration <= 0
														|| !(message.motionDelay < 4500.0F)) {
													// break leaves the switch with the offsets
													// unchanged, and the message is still drawn.
													break;
												}

												// The offset moves linearly over motionDuration ms,
												// starting motionDelay ms in. Delay 500, duration 1000
												// and elapsed 1.0 s put it halfway. Outside that
												// window the last offset stays.
												float progress = elapsed * 1000.0F - message.motionDelay;
												if (progress >= 0.0F && progress <= message.motionDuration) {
													float fraction = progress / message.motionDuration;
													if (deltaX != 0.0F) {
														message.offsetX = deltaX * fraction;
													} else {
														message.offsetX = 0.0F;
													}

													if (deltaY != 0.0F) {
														message.offsetY = fraction * deltaY;
													} else {
														message.offsetY = 0.0F;
													}

													StoragePaths.newStringBuilder().append("message")
															.append(message.sequence).append(" move:")
															.append(message.offsetX).toString();
												}
											}
										}
										break;
									default:
										message = null;
										break;
									}

									if (message != null) {
										// Each "/n" segment goes on its own line, textSize + 1
										// apart as measured above; an empty segment draws nothing
										// but still takes its line.
										String[] parts = message.text.split("/n");
										if (parts.length == 1) {
											canvas.drawText(parts[0], message.fromX + message.offsetX, baseline + message.fromY + message.offsetY, paint);
										} else {
											for (int index = 0; index < parts.length; ++index) {
												if (parts[index].length() > 0) {
													canvas.drawText(parts[index], message.fromX + message.offsetX,
															index * (message.textSize + 1.0F) + message.fromY + baseline + message.offsetY,
															paint);
												}
											}
										}

										// Pairs with the canvas.save made for the rotation, so the
										// transform does not reach the next message.
										if (rotated) {
											canvas.restore();
										}
									}
								}
							}
						}
					}

				}

			}
		}

		this.drawing = false;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		this.viewWidth = this.getMeasuredWidth();
		this.viewHeight = this.getMeasuredHeight();
		// A 1080 by 768 view gives scaleX 2 and scaleY 2.
		this.scaleX = (float) this.viewWidth / 540.0F;
		this.scaleY = (float) this.viewHeight / 384.0F;
	}

	@Override
	public void run() {
		// pendingPath is set by startLoading before the thread starts.
		this.loadFromPath(this.pendingPath);
	}

}
