/*
 * Wraps one system message and derives two things from its tags: a summary joining every tag's
 * text, and a list of clickable MessageTag items, one per renderable tag of a known type. The
 * remaining getters and setters read or write the wrapped info directly. Result listeners call
 * updateSummary after a successful action; it stores the new text in the content and rebuilds.
 */
package com.nd.commplatform.message.tag;

import android.content.Context;

import com.nd.commplatform.entry.NdSysMsgInfo;
import com.nd.commplatform.entry.NdTag;

import java.util.ArrayList;
import java.util.List;

public class MessageModel {

	private Context				context;
	private String				summary;
	private List				tagItems;

	private NdSysMsgInfo		info;
	
	public MessageModel(NdSysMsgInfo info, Context context) {
		this.info = info;
		this.context = context;
		rebuild();
	}

	private void rebuild() {
		// Items are cleared on every call but recreated only while summary is null, so a caller
		// must null summary first, as updateSummary does.
		if (tagItems != null) {
			tagItems.clear();
		}

		if (summary == null) {
			List tags = info.getContent().getTags();
			StringBuilder summaryBuilder = new StringBuilder();
			for (int i = 0, count = tags.size(); i < count; ++i) {
				final NdTag tag = (NdTag) tags.get(i);
				MessageTag item = null;
				summaryBuilder.append(tag.getText());
				// Non-renderable tags still add their text to the summary but never get an item.
				if (tag.isRenderable()) {
					switch (tag.getType()) {
					case 1:
						item = new ProfileTag(this, tag);
						break;
					case 2:
						item = new UrlTag(this, tag);
						break;
					case 4:
						item = new OrderTag(this, tag);
						break;
					case 103:
						item = new SendTag(this, tag);
						break;
					case 102:
						item = new ReportTag(this, tag);
						break;
					case 101:
					{
						// the first child selects the tag's sub-type
						List children = tag.getChildren();
						// With no children, or a first child other than 1 or 2, the tag gets no
						// item.
						if (children.size() > 0) {
							final int subType = Integer.parseInt((String) children.get(0));
							switch (subType) {
							case 1:
								item = new CallTag(this, tag);
								break;
							case 2:
								item = new NotifyTag(this, tag);
								break;
							}
						}						
					}
						break;
					}
				}
				if (item != null) {
					// tagItems stays null until the first item is added, so getItems can return
					// null; hasItems checks for that.
					if (tagItems == null) {
						tagItems = new ArrayList();
					}
					tagItems.add(item);
				}
			}
			// Texts "Hi " and "there" give "Hi there"; with no tags the summary becomes "" instead
			// of staying null.
			if (summaryBuilder.length() > 0) {
				summary = summaryBuilder.toString();
			}
			if (summary == null) {
				summary = "";
			}
		}
	}

	public final String getTitle() {
		return info.getAppInfo().getAppName();
	}
	
	public final void setExtra(String extra) {
		info.getAppInfo().setAppIcon(extra);
	}

	public final Context getContext() {
		return context;
	}

	public final void updateSummary(String summary) {
		this.summary = null;
		this.info.getContent().setText(summary);
		rebuild();
	}
	
	public final boolean isRead() {
		return info.isRead();
	}

	public final String getTime() {
		return info.getTime();
	}
	
	public final void markRead() {
		info.setRead(true);
	}
	
	public final String getStatusText() {
		return String.valueOf(info.getAppInfo().getAppType());
	}
	
	public final String getExtra() {
		return info.getAppInfo().getAppIcon();
	}

	public final String getSummary() {
		return summary;
	}

	public final List getItems() {
		return tagItems;
	}

	public final List getTags() {
		return info.getContent().getTags();
	}

	public final boolean hasItems() {
		return tagItems != null && tagItems.size() > 0;
	}
}
