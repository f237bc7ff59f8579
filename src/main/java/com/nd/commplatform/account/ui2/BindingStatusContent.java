/*
 * Shows the account-binding status panel and refreshes it from CommPlatformFacade each time it is
 * shown or hidden. onViewCreated finds the views once and routes every button click to one shared
 * ActionClickListener. When the panel is shown it requests the account summary every time. It also
 * requests the full friend list, unless both cached lists pendingList and bindedList are already
 * set, in which case updateBindView redraws from them directly. When the panel is hidden, the
 * debug-mode flag decides the password status text and whether the extra-binding rows appear. Both
 * paths then recompute whether the unbind button is visible.
 */
package com.nd.commplatform.account.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.support.SessionHelper;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class BindingStatusContent extends NdFrameInnerContent
{
	public BindingStatusContent(Context context)
	{
		super(context);
	}

	protected TextView tipView;
	protected CheckBox rememberCheckBox;
	protected View actionButton;
	protected TextView statusView;
	protected View bindButton;
	private ImageView iconView;
	private TextView hintView;
	protected View unbindButton;
	protected View switchButton;
	View bindedArea;
	List pendingList;
	List bindedList;
	
	/**
	 * Hides the bind button for a null or empty list. Otherwise it shows the button with the
	 * platform logo and the number tip. For example, an empty list makes the button GONE, and a
	 * list of one entry makes it VISIBLE.
	 */
	void updateBindView(List pendingList)
	{
		if (pendingList == null || pendingList.size() == 0)
		{
			bindButton.setVisibility(View.GONE);
		}
		else
		{
			bindButton.setVisibility(View.VISIBLE);
			iconView.setImageResource(DrawableIds.nd3PlatformLogo);
			hintView.setText(StringIds.nd3MoreBindCheckTipNumber);
		}
	}

	@Override
	protected final View createContentView(LayoutInflater inflater)
	{
		// Inflates with no parent, so no parent layout params are applied at this point.
		return inflater.inflate(LayoutIds.nd3MoreBindCheck, null);
	}

	@Override
	protected final void prepareLayout()
	{
		// Each value is an inherited NdFrameInnerContent field. Here there is no title text and no
		// click listener, and the panel is not kept alive.
		loading = true;
		needsRefresh = true;
		label = getContext().getString(StringIds.nd3MoreBindCheckTitle);
		keepAlive = false;
		title = null;
		clickListener = null;
		dismissOnBack = false;
		scrollable = true;
	}

	@Override
	protected final void onViewCreated(View containerView)
	{
		// One listener instance, built with this panel, serves the checkbox and all four buttons.
		ActionClickListener clickListener = new ActionClickListener(this);

		tipView = (TextView) containerView.findViewById(ViewIds.nd3MoreAccountCannotBindTitle);
		rememberCheckBox = (CheckBox) containerView.findViewById(ViewIds.nd3MoreAccountIsAutologin);
		rememberCheckBox.setOnClickListener(clickListener);

		actionButton = containerView.findViewById(ViewIds.nd3MoreBindCheckAction);
		actionButton.setOnClickListener(clickListener);
		statusView = (TextView) containerView.findViewById(ViewIds.nd3MoreAccountPasswordTitle);

		bindedArea = containerView.findViewById(ViewIds.nd3MoreAccountBindLayout);

		bindButton = containerView.findViewById(ViewIds.nd3MoreAccountBindPhonenumber);
		bindButton.setOnClickListener(clickListener);

		iconView = (ImageView) containerView.findViewById(ViewIds.nd3MoreAccountOtherIcon);
		hintView = (TextView) containerView.findViewById(ViewIds.nd3MoreBindCheckNumber);

		unbindButton = containerView.findViewById(ViewIds.nd3MoreBindCancelCancel);
		unbindButton.setOnClickListener(clickListener);

		switchButton = containerView.findViewById(ViewIds.nd3MoreAccountOtherBind);
		switchButton.setOnClickListener(clickListener);

		// The tip template is filled with the current user token.
		tipView.setText(getContext()
				.getString(StringIds.nd3MoreBindCheckTipSendSms, CommPlatformFacade.getInstance().getUserToken()));

		// This section is hidden on creation and nothing here shows it again.
		containerView.findViewById(ViewIds.nd3MoreAccountCannotBindLayout).setVisibility(View.GONE);
	}

	@Override
	protected final void onShowChanged(boolean shown, int animationCategory)
	{
		// Runs on both show and hide, so the checkbox always reflects whether a local play session
		// exists.
		rememberCheckBox.setChecked(CommPlatformFacade.getInstance().hasLocalPlaySession(getContext()));
		if (shown)
		{
			CommPlatformFacade facade = CommPlatformFacade.getInstance();

			AccountStatusCallback accountStatusCallback = new AccountStatusCallback(this);
			// The summary is fetched on every show, even when both lists are cached, so the status
			// text is refreshed each time.
			replaceCallback(4, accountStatusCallback);
			facade.fetchSummary(getContext(), accountStatusCallback);

			// The cached path needs both lists; if only one is set, the friend list is fetched
			// again.
			if (pendingList != null && bindedList != null)
			{
				updateBindView(pendingList);
			}
			else
			{
				BindListCallback bindListCallback = new BindListCallback(this);
				
				// The replacement under key 1 is bracketed by updateShowCount(false) and
				// updateShowCount(true); keep that order when changing this.
				updateShowCount(false);
				replaceCallback(1, bindListCallback);
				updateShowCount(true);
				
				facade.fetchAllFriends(getContext(), bindListCallback);
			}
		}
		else
		{
			// 非调试模式，屏蔽部分功能
			if (!CommPlatformFacade.getInstance().isDebugMode())
			{
				statusView.setText(StringIds.nd3MoreAccountNoSetPassword);
				findViewById(ViewIds.nd3MoreAccountOther).setVisibility(View.GONE);
				findViewById(ViewIds.nd3MoreAccountOtherBind).setVisibility(View.GONE);
			}
			else
			{
				statusView.setText(StringIds.nd3MoreAccountPassword);
				findViewById(ViewIds.nd3MoreAccountOther).setVisibility(View.VISIBLE);
				findViewById(ViewIds.nd3MoreAccountOtherBind).setVisibility(View.VISIBLE);
			}
			
			if (pendingList != null && bindedList != null)
			{
				updateBindView(pendingList);
			}
		}
		
		// The unbind button is shown only when there is no user id, the session key is non-empty,
		// and SMS permission is granted. For example, if hasUserId is true, hidden starts true and
		// the button is GONE whatever the session key is.
		String session = SessionHelper.getSessionKey(getContext());
		boolean logined = CommPlatformFacade.getInstance().hasUserId();
		boolean hidden = logined;
		if (!logined)
		{
			hidden = session == null || session.length() == 0;
		}
		// A missing SMS permission overrides both the earlier branches.
		if (!CommonUtils.hasSendSmsPermission(getContext()))
		{
			hidden = true;
		}
		unbindButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
	}
}
