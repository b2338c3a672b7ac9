/*
 * Holds one on-screen comment: its text, timing and style, and for type 7 the position, rotation,
 * alpha fade and motion unpacked from a quoted list inside the text. A comment is built from a
 * comma-separated option string or from separate strings; normalizeText then decodes entities and
 * unpacks the type 7 fields. compareTo orders by time and then by several tie-breakers, so
 * comments at the same time still sort in a fixed order.
 */
package cc.lordalin.player;

import android.graphics.Color;

public final class Danmaku implements Comparable {
	/**
	 * The option constructor stores this as '#' plus six hex digits; the four-string constructor
	 * stores the caller's string unchanged.
	 */
	public String colorHex;
	public Float fontSize;
	public int pool;
	public float lifetime;
	public float rotateY;
	public int color;
	public boolean fixed;
	public float height;
	public float offsetX;
	public float toX;
	public float offsetY;
	public float width;
	/**
	 * First tie-breaker after time in compareTo, and one of the three fields in equals and
	 * hashCode.
	 */
	public int sequence;
	public float alphaDelta;
	/**
	 * A value of 7 makes normalizeText unpack the bracketed field list.
	 */
	public int type;
	public float motionDelay;

	public float textSize;
	public float ascent;
	public float fromX;
	public float fromY;
	public float toY;

	public float rotateZ;
	public float alphaFrom;
	public float alphaTo;

	public String text;
	/**
	 * Primary sort key in compareTo; the option constructor parses it from the first field.
	 */
	public Float time;
	public boolean live;
	public boolean hasMotion;
	public int motionDuration;

	public Danmaku() {
		this.sequence = 0;
		this.text = "";
		this.time = 0.0F;
		this.colorHex = "16777215";
		this.color = Color.parseColor("#ffffff");
		this.fontSize = 18.0F;
		this.textSize = 0.0F;
		this.ascent = -1.0F;
		this.type = 1;
		this.pool = 0;
		this.fixed = false;
		this.live = false;
		this.hasMotion = false;
		this.fromX = 0.0F;
		// -1 marks these as unset; hasMotion only turns on when parsed toX or toY differ from
		// fromX or fromY.
		this.fromY = -1.0F;
		this.toX = -1.0F;
		this.toY = -1.0F;
		this.motionDuration = 500;
		this.motionDelay = 0.0F;
		this.offsetX = 0.0F;
		this.offsetY = 0.0F;
		this.rotateZ = 0.0F;
		this.rotateY = 0.0F;
		this.alphaFrom = 1.0F;
		this.alphaTo = 1.0F;
		this.alphaDelta = 0.0F;
		this.lifetime = 4.0F;
		this.width = -1.0F;
		this.height = -1.0F;
	}

	/**
	 * The option string is split on commas: field 0 is time, 1 type, 2 font size, 3 decimal color
	 * and 5 pool, and field 4 is not read.
	 */
	public Danmaku(String text, String option) {
		this();
		this.text = text;
		String[] fields = option.split(",");
		if (fields.length > 0) {
			this.time = Float.parseFloat(fields[0]);
			this.type = Integer.parseInt(fields[1]);
			this.fontSize = Float.parseFloat(fields[2]);
			// Formats the decimal color as zero-padded hex, e.g. 255 gives "#0000ff", which
			// Color.parseColor then turns into the int color.
			this.colorHex = String.format("#%1$06x", new Object[] { Integer.valueOf(Integer.parseInt(fields[3])) });
			this.color = Color.parseColor(this.colorHex);
			this.pool = Integer.parseInt(fields[5]);
		}
	}

	/**
	 * Sets the same defaults as the no-argument constructor, then parses time and font size; color
	 * is read as a decimal integer for the int color, while colorHex keeps the raw string.
	 */
	public Danmaku(String text, String time, String fontSize, String color) {
		this.sequence = 0;
		this.text = "";
		this.time = 0.0F;
		this.colorHex = "16777215";
		this.color = Color.parseColor("#ffffff");
		this.fontSize = 18.0F;
		this.textSize = 0.0F;
		this.ascent = -1.0F;
		this.type = 1;
		this.pool = 0;
		this.fixed = false;
		this.live = false;
		this.hasMotion = false;
		this.fromX = 0.0F;
		this.fromY = -1.0F;
		this.toX = -1.0F;
		this.toY = -1.0F;
		this.motionDuration = 500;
		this.motionDelay = 0.0F;
		this.offsetX = 0.0F;
		this.offsetY = 0.0F;
		this.rotateZ = 0.0F;
		this.rotateY = 0.0F;
		this.alphaFrom = 1.0F;
		this.alphaTo = 1.0F;
		this.alphaDelta = 0.0F;
		this.lifetime = 4.0F;
		this.width = -1.0F;
		this.height = -1.0F;
		this.text = text;
		this.time = Float.parseFloat(time);
		this.fontSize = Float.parseFloat(fontSize);
		this.colorHex = color;
		this.color = Color.parseColor(String.format("#%1$06x", new Object[] { Integer.valueOf(Integer.parseInt(color)) }));
	}

	/**
	 * Decodes &amp; first, then &quot;, &gt; and &lt;, so &amp;lt; ends up as <.
	 */
	public final void normalizeText() {
		String text = this.text;

		if (text.indexOf("&amp;") >= 0) {
			text = text.replace("&amp;", "&");
		}

		if (text.indexOf("&quot;") >= 0) {
			text = text.replace("&quot;", "\"");
		}

		if (text.contains("&gt;")) {
			text = text.replace("&gt;", ">");
		}

		if (text.contains("&lt;")) {
			text = text.replace("&lt;", "<");
		}

		this.text = text;

		// Type 7 text is a bracketed list of quoted fields: fromX, fromY, alpha, lifetime, text,
		// then optionally rotateZ, rotateY, and toX, toY, duration, motionDelay.
		if (this.type == 7) {
			if (this.text.indexOf("[\"") >= 0 && this.text.indexOf("\"]") >= 0) {
				// After trimming, the first two and the last two characters are cut, so the text
				// has to start with [" and end with "] for the split to line up; e.g. ["1","2"]
				// becomes 1","2.
				this.text = this.text.trim();
				this.text = this.text.substring(2);
				this.text = this.text.substring(0, this.text.length() - 2);
				// Splitting on "," (quote, comma, quote) leaves the bare field values in order.
				String values[] = this.text.split("\",\"");
				if (values != null) {
					if (values.length >= 5) {
						this.text = values[4];
						this.fromX = Float.parseFloat(values[0]);
						this.fromY = Float.parseFloat(values[1]);
						// Alpha is "from-to" or a single value for both, e.g. "1-2" gives alphaFrom 1,
						// alphaTo 2 and alphaDelta 1. A parse failure keeps the earlier values.
						String alphas[] = values[2].split("-");
						if (alphas != null) {
							try {
								if (alphas.length == 1) {
									this.alphaFrom = Float.parseFloat(alphas[0]);
									this.alphaTo = Float.parseFloat(alphas[0]);
								} else {
									this.alphaFrom = Float.parseFloat(alphas[0]);
									this.alphaTo = Float.parseFloat(alphas[1]);
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}

							this.alphaDelta = Math.abs(this.alphaTo - this.alphaFrom);
						}

						this.lifetime = Float.parseFloat(values[3]);
						// More than five values means indexes 5 and 6 hold rotateZ and rotateY.
						if (values.length > 5) {
							this.rotateZ = Float.parseFloat(values[5]);
							this.rotateY = Float.parseFloat(values[6]);
						}

						// More than seven values means indexes 7 to 10 hold the motion target,
						// duration and delay.
						if (values.length > 7) {
							this.toX = Float.parseFloat(values[7]);
							this.toY = Float.parseFloat(values[8]);
							this.motionDuration = Integer.parseInt(values[9]);
							this.motionDelay = Float.parseFloat(values[10]);
							if (this.toX != this.fromX || this.toY != this.fromY) {
								this.hasMotion = true;
							}
						}
					}
				}
			}
		}
	}

	@Override
	public final int compareTo(Object other) {
		Danmaku comment = (Danmaku) other;

		// Keys in order: time, sequence, text, type, fromX, fromY, then color; each later key is
		// used only on a tie.
		int value = this.time.compareTo(comment.time);

		if (value == 0) {
			value = this.sequence - comment.sequence;
		}

		if (value == 0) {
			value = this.text.compareTo(comment.text);
		}

		if (value == 0) {
			value = (new Integer(this.type)).compareTo(new Integer(comment.type));
		}

		if (value == 0) {
			value = (new Float(this.fromX)).compareTo(Float.valueOf(comment.fromX));
		}

		if (value == 0) {
			value = (new Float(this.fromY)).compareTo(Float.valueOf(comment.fromY));
		}

		if (value == 0) {
			value = this.color - comment.color;
		}

		return value;
	}

	@Override
	public boolean equals(Object obj) {
		// Only time, sequence and type count here, fewer fields than compareTo uses, so two
		// comments can be equal yet compare as nonzero.
		Danmaku other = (Danmaku) obj;
		return this.time.equals(other.time) && (this.sequence == other.sequence) && (this.type == other.type);
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, so equal comments get equal hash codes.
		final int prime = 31;
		int result = 1;
		result = prime * result + time.hashCode();
		result = prime * result + sequence;
		result = prime * result + new Integer(type).hashCode();
		return result;
	}
}
