/*
 * Opens the order panel for the serial number held in the tag's first child, passing it under the
 * "OrderSerial" extra.
 */
package com.nd.commplatform.message.tag;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdTag;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class OrderTag extends MessageTag {

	private String		serial;
	
	public OrderTag(MessageModel owner, NdTag tag) {
		super(owner, tag);
	}

	@Override
	public final void render(NdFrameInnerContent context) {
		List children = tag.getChildren();
		if (children != null && children.size() > 0) {
			serial = (String) children.get(0);
		}
		// serial lives in a field, so a later render with no children reuses the previous serial;
		// if none was ever set, nothing opens.
		if (serial != null) {
			String extra = serial;
			PanelParams params = new PanelParams(5001, (byte) 0);
			params.putExtra("OrderSerial", extra);
			PanelManager.pushPanel(1114, params);
		}
	}

}
