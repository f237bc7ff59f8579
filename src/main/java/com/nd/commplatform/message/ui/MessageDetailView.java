/*
 * Shows one system message in detail, with its summary, time, an app header and one button per
 * action tag. The message arrives as the "Key" extra of PanelManager params id 3020, which
 * MessageListPresenter pushes when a row with items is tapped. Each button carries its tag and a
 * ButtonClickListener that asks the tag to render against this view. The button arrangement is
 * decided in layoutButtons, which runs after the buttons are built and again on every selectIndex
 * call.
 */
package com.nd.commplatform.message.ui;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.message.tag.MessageModel;
import com.nd.commplatform.message.tag.MessageTag;
import com.nd.commplatform.message.widget.NdSysMessageAppView;
import com.nd.commplatform.message.widget.SysMessageAppPresenter;
import com.nd.commplatform.res.ColorIds;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class MessageDetailView extends NdFrameInnerContent {
	private NdSysMessageAppView appView;
	private TextView titleView;
	private TextView subtitleView;
	private LinearLayout buttonBar;
	private MessageModel message;
	private SysMessageAppPresenter actionPresenter;
	/**
	 * Set to true once any tag of type 4, 101, 102 or 103 is seen; nothing in this class sets it
	 * back to false.
	 */
	boolean horizontalButtons = false;

	public MessageDetailView(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater param) {
		return param.inflate(LayoutIds.nd3SysmessageDetailAction, null);
	}

	@Override
	protected final void prepareLayout() {
		Context context = super.getContext();
		this.loading = true;
		this.needsRefresh = true;
		this.label = context.getString(StringIds.nd3SysMessageTitle);
		this.keepAlive = false;
		this.title = null;
		this.clickListener = null;
		this.dismissOnBack = true;
		this.scrollable = false;
	}

	@Override
	protected final void onViewCreated(View param) {
		appView = (NdSysMessageAppView) findViewById(ViewIds.nd3SysmessageHeadLayout);
		titleView = (TextView) findViewById(ViewIds.nd3SysmessageUserNickname);
		// HideReturnsTransformationMethod displays carriage returns in the summary as zero-width
		// characters.
		titleView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		subtitleView = (TextView) findViewById(ViewIds.nd3SysmessgeTime);
		buttonBar = (LinearLayout) findViewById(ViewIds.nd3SysmessageActionRl);
	}

	@Override
	protected final void onShowChanged(boolean shown, int showCount) {
		if (shown) {
			PanelParams params = PanelManager.getParams(3020);
			if (params != null) {
				// message is only reassigned when params exist, so a show without params keeps the
				// model from the previous show.
				message = (MessageModel) params.getExtra("Key");
			}
			// takeParams runs for id 3020 whether or not any params were found.
			PanelManager.takeParams(3020);
			// With no model at all, the header, texts and buttons are left untouched.
			if (message == null) {
				return;
			}

			// The presenter is given the app header view and the model, then bound.
			actionPresenter = new SysMessageAppPresenter(appView, message);
			actionPresenter.bind();

			titleView.setText(message.getSummary());
			subtitleView.setText(message.getTime());

			List<MessageTag> tags = message.getItems();
			int size = tags.size();
			for (int i = 0; i < size; ++i) {
				MessageTag tag = tags.get(i);
				int type = tag.getType();
				// these action types lay their buttons out side by side
				switch (type) {
				case 4:
				case 101:
				case 102:
				case 103:
					horizontalButtons = true;
					break;
				default:
					break;
				}

				Button button = new Button(super.getContext());
				button.setGravity(Gravity.CENTER);
				button.setBackgroundResource(DrawableIds.nd3Button);
				button.setText(tag.getText());
				button.setTextColor(super.getResources().getColor(ColorIds.nd3BtnFontColor));
				button.setTag(tag);
				button.setOnClickListener(new ButtonClickListener(this));
				buttonBar.addView(button);
			}
			layoutButtons();

			return;
		}
	}

	private void layoutButtons() {
		int count = buttonBar.getChildCount();

		// Buttons sit side by side only in portrait with horizontalButtons set; for example, three
		// buttons each get zero base width and weight 1, so they split the bar into equal thirds,
		// with 5 px margin on each side.
		if (!PanelManager.isLandscape() && horizontalButtons) {
			buttonBar.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < count; ++i) {
				View button = buttonBar.getChildAt(i);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.weight = 1;
				layoutParams.setMargins(5, 0, 5, 0);
				button.setLayoutParams(layoutParams);
			}
		} else {
			// Otherwise every button spans the full width, stacked with 5 px below each.
			buttonBar.setOrientation(LinearLayout.VERTICAL);
			for (int i = 0; i < count; ++i) {
				View button = buttonBar.getChildAt(i);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 0, 5);
				button.setLayoutParams(layoutParams);
			}
		}
	}

	@Override
	public final NdFrameInnerContent selectIndex(int index) {
		// Re-applying the layout first redoes the orientation check before the base class handles
		// the index.
		layoutButtons();
		return super.selectIndex(index);
	}
}
