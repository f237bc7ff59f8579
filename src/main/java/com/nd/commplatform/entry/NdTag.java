/*
 * Splits a marked-up string into a flat list of NdTag pieces. Plain text runs get type 0; a tagged
 * run has a header such as <U1|x> that gives a numeric type and extra arguments. parse drives the
 * split, parseTag reads one tagged run and createText wraps plain text; callers then check
 * isRenderable on each piece.
 */
package com.nd.commplatform.entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 标识
 * 
 */
public class NdTag {

	private static int TYPE_UNKNOWN = -1;
	private static int TYPE_PLAIN = 0;

	private int type;
	private List children;
	private String text;

	public NdTag(){
		type = TYPE_UNKNOWN;
		children = new ArrayList();
		text = new String();
	}

	public static List parse(String tagBlock) {

		List list = new ArrayList();

		// Example: "a<U1|x>b</U>c" splits into "a<U1|x>b" and "c", which gives plain "a", a type 1
		// tag with children [x] and text "b", and then plain "c". Trailing empty pieces after a
		// final </U> are dropped by split.
		String[] blocks = tagBlock.split("</U>");
		for (String text : blocks) {
			int tag = text.indexOf("<U");
			if (tag < 0) {
				list.add(createText(text));
			} else {
				String str = text.substring(0, tag);
				list.add(createText(str));

				str = text.substring(tag);
				NdTag ndTag = parseTag(str);
				if (ndTag != null) {
					list.add(ndTag);
				}
			}
		}

		return list;
	}

	private static NdTag parseTag(String tag) {

		NdTag ndTag = null;

		int contentPos = tag.indexOf(">");
		if (contentPos < 0) {
			return ndTag;
		}

		List arguments = new ArrayList();
		String config = tag.substring("<U".length(), contentPos);
		if (config == null) {
			return ndTag;
		}

		String[] args = config.trim().split("\\|");
		for (String arg : args) {
			arguments.add(arg);
		}

		ndTag = new NdTag();

		int count = arguments.size();
		if (count <= 0) {
			return null;
		}

		// A first argument that is not numeric makes Integer.parseInt throw NumberFormatException
		// out of parse.
		ndTag.type = Integer.parseInt((String) arguments.get(0));
		if (count > 1) {

			List child = new ArrayList();
			child.addAll(arguments.subList(1, count));
			ndTag.children = child;
		}

		String content = tag.substring(contentPos + 1);
		// A blank body drops the whole tag, but parse still keeps the plain text that came before
		// it.
		if (content == null || content.trim().length() == 0) {
			return null;
		}

		ndTag.text = content;

		return ndTag;
	}

	private static NdTag createText(String content) {
		NdTag tag = new NdTag();
		tag.type = TYPE_PLAIN;
		tag.text = content;
		return tag;
	}

	final public int getType() {
		return type;
	}

	final public List getChildren() {
		return children;
	}

	final public String getText() {
		return text;
	}

	final public boolean isRenderable() {
		switch (type) {
		case 1:
		case 2:
		case 4:
		case 101:
		case 102:
		case 103:
			return true;
		}

		return false;
	}
}
