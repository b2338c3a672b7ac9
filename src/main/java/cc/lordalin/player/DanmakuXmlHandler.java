package cc.lordalin.player;

import java.util.TreeSet;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX reader for comment files that do not hold one {@code <d p="...">text</d>} a line. The set
 * stays null when the file has no {@code <d>} element.
 */
final class DanmakuXmlHandler extends DefaultHandler {
	TreeSet messages = null;
	private FlyMessageView view;
	private StringBuilder text = null;
	private String option = null;
	private int counter = 0;

	DanmakuXmlHandler(FlyMessageView view) {
		this.view = view;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("d".equals(qName) || "d".equals(localName)) {
			if (this.messages == null) {
				this.messages = new TreeSet();
			}
			this.option = attributes.getValue("p");
			this.text = new StringBuilder();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (this.text != null) {
			this.text.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (this.text != null && ("d".equals(qName) || "d".equals(localName))) {
			try {
				Danmaku danmaku = new Danmaku(this.text.toString(), this.option);
				danmaku.sequence = this.counter++;
				danmaku.normalizeText();
				this.messages.add(danmaku);
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.text = null;
		}
	}
}
