/*
 * A form that binds an account to a service provider, with username and password edits, a summary
 * text and an underlined provider link. Each show redraws the summary from a fresh
 * NdAppServProInfo, registers an AppServProCallback, and requests the message list with it.
 * submitBind checks the username and sends the pair along with a ServiceRefreshCallback.
 * resetUsername clears the username and reports completion. Unlike the sibling panels, this one
 * stays alive and has a refresh title action handled by RefreshClickListener.
 */
package com.nd.commplatform.account.ui2;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.entry.NdAppServProInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class PasswordBindContent extends NdFrameInnerContent
{
	public PasswordBindContent(Context context)
	{
		super(context);
	}
	
	private TextView summaryView;
	TextView linkView;
	EditText usernameEdit;
	EditText passwordEdit;
	/**
	 * A field is updated only when its view exists. The summary template takes the account name,
	 * plus the service id when the id is non-empty; the link gets the underlined service name only
	 * when that name is not blank.
	 */
	void showServiceInfo(NdAppServProInfo appServProInfo)
	{
		if (summaryView != null)
		{
			if (appServProInfo.getServiceId() != null && appServProInfo.getServiceId().length() > 0)
			{
				String template = getContext().getResources().getString(
						StringIds.nd3AccountBindBindAlreadyBind);
				summaryView.setText(String.format(template
						, CommPlatformFacade.getInstance().getSessionKey()
						, appServProInfo.getServiceId()));
			}
			else
			{
				String template = getContext().getResources().getString(
						StringIds.nd3AccountBindBindContent);
				summaryView.setText(String.format(template
						, CommPlatformFacade.getInstance().getSessionKey()));
			}
		}
		// Comparing with "".trim() is simply a blank check. A name such as "  " is skipped, and
		// the link keeps whatever text it had before.
		if (linkView != null
				&& appServProInfo.getServiceName() != null
				&& !appServProInfo.getServiceName().trim().equals("".trim()))
		{
			SpannableStringBuilder content = new SpannableStringBuilder(
					appServProInfo.getServiceName());
			// The underline spans the whole name, from index 0 to its length.
			content.setSpan(new UnderlineSpan(), 0,
					appServProInfo.getServiceName().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			linkView.setText(content);
		}
	}
	
	// 提交绑定，用户名为空时只给出提示
	void submitBind()
	{
		String username = usernameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		// Only the username is trimmed; the password is sent exactly as typed. A username of only
		// spaces counts as empty and only triggers the toast.
		String trimmedUsername = username.trim();
		if (trimmedUsername.equals(""))
		{
			Toast.makeText(getContext(), StringIds.nd3AccountBindBindTipAccount, Toast.LENGTH_SHORT).show();
		}
		else
		{
			CommPlatformFacade facade = CommPlatformFacade.getInstance();
			ServiceRefreshCallback callback = new ServiceRefreshCallback(this);
			// The callback is registered and the show count raised before the request starts.
			addGlobalCallback(callback);
			updateShowCount(true);
			facade.fetchMessagePair(trimmedUsername, password, getContext(), callback);
		}
	}
	
	/**
	 * Only the username is cleared; the password field keeps its text.
	 */
	void resetUsername()
	{
		usernameEdit.setText("");
		String message = getContext().getResources().getString(StringIds.nd3AccountBindBindComplete);
		Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected final View createContentView(LayoutInflater inflater)
	{
		return inflater.inflate(LayoutIds.nd3AccountBindBind, null);
	}

	@Override
	protected final void prepareLayout()
	{
		loading = true;
		needsRefresh = true;
		label = getContext().getString(StringIds.nd3AccountBindBindTitle);
		// keepAlive is true and a refresh title with its own listener is set, unlike the other
		// panels in this package, which use false and null.
		keepAlive = true;
		title = getContext().getString(StringIds.nd3MessageRefresh);
		clickListener = new RefreshClickListener(this);
		dismissOnBack = false;
		scrollable = true;
	}
	
	@Override
	protected final void onViewCreated(View containerView)
	{
		summaryView = (TextView)findViewById(ViewIds.nd3AccountBindBindContent);
		linkView = (TextView)findViewById(ViewIds.nd3AccountBindBindMore);
		PhoneCallClickListener listener = new PhoneCallClickListener(this);
		linkView.setOnClickListener(listener);
		usernameEdit = (EditText)findViewById(ViewIds.nd3AccountBindBindAccount);
		passwordEdit = (EditText)findViewById(ViewIds.nd3AccountBindBindPassword);
		// With no user id the password edit is forced visible; otherwise it keeps the visibility
		// set in the layout.
		if (!CommPlatformFacade.getInstance().hasUserId())
		{
			passwordEdit.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected final void onShowChanged(boolean shown, int animationCategory)
	{
		if (shown)
		{
			// The views are redrawn from a new, unfilled info object before the service list is
			// requested. Nothing happens on hide.
			showServiceInfo(new NdAppServProInfo());
			CommPlatformFacade facade = CommPlatformFacade.getInstance();
			AppServProCallback callback = new AppServProCallback(this);
			addGlobalCallback(callback);
			updateShowCount(true);
			facade.fetchMessageList(getContext(), callback);
		}
	}
}
