/*
 * Lists third-party login platforms in three groups: bound platforms, the platform of the current
 * third-party session, and platforms that can still be bound. On show, the panel copies the "list"
 * and "binded" extras from the params under 4003 into fields, then takes the params. Every show or
 * hide rebuilds all three containers from those fields through refreshPlatformViews.
 * findBindedInfo decides whether a platform is bound. Each row requests its icon through
 * syncThirdPlatform with a PlatformIconCallback tied to that ImageView. Tappable rows carry their
 * platform as the button tag for one shared ThirdPlatformClickListener.
 */
package com.nd.commplatform.account.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;
import java.util.Vector;

public class ThirdPartyBindContent extends NdFrameInnerContent
{
	public ThirdPartyBindContent(Context context)
	{
		super(context);
	}
	
	/**
	 * Compares the decimal text of each entry's type with the platform id, ignoring case, and
	 * returns the first match. For example, type 3 becomes "3" and matches id "3". Returns null
	 * when bindedPlatforms is null or nothing matches.
	 */
	NdThirdAccountTypeInfo findBindedInfo(NdThirdPartyPlatform platform)
	{
		String type = platform.getPlatformId();
		if (bindedPlatforms != null)
		{
			for (int i = 0, count = bindedPlatforms.size(); i < count; ++i)
			{
				String itemType = String.valueOf(
						((NdThirdAccountTypeInfo)bindedPlatforms.get(i)).getType());
				if (itemType.equalsIgnoreCase(type))
				{
					return (NdThirdAccountTypeInfo)bindedPlatforms.get(i);
				}
			}
		}
		return null;
	}
	
	private void loadPlatformIcon(ImageView imageView, NdThirdPartyPlatform platform)
	{
		// Registered globally before the sync starts, so the callback can later set this row's
		// image.
		PlatformIconCallback callback = new PlatformIconCallback(this, imageView, platform);
		addGlobalCallback(callback);
		CommPlatformFacade.getInstance()
				.syncThirdPlatform(platform.getPlatformId(), platform.getIconKey(), getContext(), callback);
	}
	
	void refreshPlatformViews(List list)
	{
		// A null list leaves every container exactly as it was.
		if (list == null)
		{
			return;
		}
		ThirdPlatformClickListener listener = new ThirdPlatformClickListener(this);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		
		NdThirdPartyPlatform current = null;
		Vector available = new Vector(list.size());
		
		boolean first = true;
		ViewGroup container = (ViewGroup)findViewById(ViewIds.nd3AccountOtherLoginGroup);
		container.removeAllViews();
		for (int i = 0, count = list.size(); i < count; ++i)
		{
			NdThirdPartyPlatform platform = (NdThirdPartyPlatform)list.get(i);
			
			// 当前登录的平台单独显示
			NdThirdAccountTypeInfo session = AccountHolder.getInstance().getThirdAccount();
			// ownSession is true when there is no third-party session or its type differs from
			// this platform. A matching platform is stored as current and left out of both other
			// groups. If several match, the last one wins.
			boolean ownSession = session == null ? true : 
					!String.valueOf(session.getType()).equalsIgnoreCase(platform.getPlatformId());
			if (ownSession == false)
			{
				current = platform;
				continue;
			}
			
			NdThirdAccountTypeInfo info = findBindedInfo(platform);
			// A platform with no bound entry is deferred to the available group, which is built
			// after the current-platform row.
			if (info == null)
			{
				available.add(platform);
				continue;
			}
			View item = inflater.inflate(LayoutIds.nd3ThirdplatformItem, null);
			
			View button = item.findViewById(ViewIds.nd3ThirdplatformButton);
			View divider = item.findViewById(ViewIds.nd3SinaSperatorLineId);
			ImageView imageView = (ImageView)item.findViewById(ViewIds.nd3SinaImageId);
			TextView nameView = (TextView)item.findViewById(ViewIds.nd3NameId);
			TextView validDescView = (TextView)item.findViewById(ViewIds.nd3ThirdplatformStatus);
			
			// The divider is hidden only on the first row of each group; first is reset before the
			// available group.
			divider.setVisibility(first ? View.GONE : View.VISIBLE);
			first = false;
			
			loadPlatformIcon(imageView, platform);
			nameView.setText(platform.getPlatformName());
			validDescView.setText(getContext().getString(StringIds.nd3MoreAccountHasBind));
			boolean valid =  findBindedInfo(platform).isEnabled();
			// A bound entry that is not enabled shows the timeout tip instead of the bound text.
			if (!valid)
			{
				validDescView.setText(StringIds.nd3BindAccountTimeoutTip);
			}
			validDescView.setVisibility(View.VISIBLE);
			
			button.setTag(platform);
			button.setOnClickListener(listener);
			
			container.addView(item, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		
		// Each group's container collapses to GONE when it received no rows.
		container.setVisibility(container.getChildCount() > 0 ? View.VISIBLE : View.GONE);
		
		// 当前登录平台
		container = (ViewGroup)findViewById(ViewIds.nd3AccountOtherLoginLayout);
		container.removeAllViews();
		if (current != null)
		{
			View item = inflater.inflate(LayoutIds.nd3ThirdplatformItem, null);
			
			// The current-platform row swaps the normal layout for the current-account section. It
			// has no tag or listener, so it is not tappable.
			item.findViewById(ViewIds.nd3ThirdplatformLayout).setVisibility(View.GONE);
			item.findViewById(ViewIds.nd3ThirdplatformCurrent).setVisibility(View.VISIBLE);
			
			View divider = item.findViewById(ViewIds.nd3SinaSperatorLineId);
			ImageView imageView = (ImageView)item.findViewById(ViewIds.nd3SinaImageId);
			TextView nameView = (TextView)item.findViewById(ViewIds.nd3CurrenAccount);
			
			divider.setVisibility(View.GONE);
			
			loadPlatformIcon(imageView, current);
			nameView.setText(current.getPlatformName());
			
			container.addView(item, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		container.setVisibility(container.getChildCount() > 0 ? View.VISIBLE : View.GONE);
		
		// 可绑定平台
		container = (ViewGroup)findViewById(ViewIds.nd3AccountOtherLoginUnbindedGroup);
		container.removeAllViews();
		first = true;
		for (int i = 0; i < available.size(); ++i)
		{
			NdThirdPartyPlatform platform = (NdThirdPartyPlatform)available.get(i);
			View item = inflater.inflate(LayoutIds.nd3ThirdplatformItem, null);
			
			View button = item.findViewById(ViewIds.nd3ThirdplatformButton);
			View divider = item.findViewById(ViewIds.nd3SinaSperatorLineId);
			ImageView imageView = (ImageView)item.findViewById(ViewIds.nd3SinaImageId);
			TextView nameView = (TextView)item.findViewById(ViewIds.nd3NameId);
			TextView validDescView = (TextView)item.findViewById(ViewIds.nd3ThirdplatformStatus);
			
			divider.setVisibility(first ? View.GONE : View.VISIBLE);
			first = false;
			
			loadPlatformIcon(imageView, platform);
			nameView.setText(platform.getPlatformName());
			validDescView.setText(getContext().getString(StringIds.nd3MoreAccountNotBind));
			validDescView.setVisibility(View.VISIBLE);
			
			button.setTag(platform);
			button.setOnClickListener(listener);
			
			container.addView(item, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		container.setVisibility(container.getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}
	
	@Override
	protected final View createContentView(LayoutInflater inflater)
	{
		return inflater.inflate(LayoutIds.nd3AccountOauthBind, null);
	}

	@Override
	protected final void prepareLayout()
	{
		loading = true;
		needsRefresh = true;
		label = getContext().getString(StringIds.nd3MoreAccountOtherLogin);
		keepAlive = false;
		title = null;
		clickListener = null;
		dismissOnBack = false;
		scrollable = true;
	}
	
	@Override
	protected final void onViewCreated(View containerView)
	{
		
	}

	List platforms;
	List bindedPlatforms;
	@Override
	protected final void onShowChanged(boolean shown, int animationCategory)
	{
		if (shown)
		{
			PanelParams params = PanelManager.getParams(4003);
			// Without params under 4003 a show returns before refreshing. A hide skips this block
			// and redraws from the lists stored earlier.
			if (params == null)
			{
				return;
			}
			platforms = (List)params.getExtra("list");
			bindedPlatforms = (List)params.getExtra("binded");
			// The params are taken only after both extras have been copied into the fields.
			PanelManager.takeParams(4003);
		}
		refreshPlatformViews(platforms);
	}
}
