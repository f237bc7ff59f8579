/*
 * Reward and contact panel for an addresser record. The record arrives through PanelParams keyed
 * 3017 and is bound when the panel is shown. The header shows the detail record, and a description
 * binder is chosen by kind to show the single reward or entry. The action button acts on the first
 * list element: for reward kinds it opens an app by the reward's title, and for kind 1 it opens a
 * profile.
 */
package com.nd.commplatform.uap.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.uap.ActivityCoverBinder;
import com.nd.commplatform.uap.ActivityDescriptionBinder;
import com.nd.commplatform.uap.ActivityImageBinder;
import com.nd.commplatform.uap.ActivityUserBinder;
import com.nd.commplatform.uap.model.LabelRecord;
import com.nd.commplatform.uap.model.BaseRecord;
import com.nd.commplatform.uap.model.ItemListRecord;
import com.nd.commplatform.uap.model.TextRecord;
import com.nd.commplatform.uap.model.DetailListRecord;
import com.nd.commplatform.uap.widget.NdActivityDescriptionPlusImageView;
import com.nd.commplatform.uap.widget.NdActivityUserView;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

/**
 * 地址Activity领取玩家奖励和联系用户面板
 */
public class AddressAwardContent extends NdFrameInnerContent
{
	public AddressAwardContent(Context context)
	{
		super(context);
	}
	
	/**
	 * Puts the record under NdActivityAddresser in params 3017 and pushes panel 123. onShowChanged
	 * reads the same key and id.
	 */
	public static void sendRewardAddresser(BaseRecord addresser)
	{
		PanelParams params = new PanelParams(3017, (byte)0);
		params.putExtra("NdActivityAddresser", addresser);
		PanelManager.pushPanel(123, params);			
	}

	private BaseRecord addresser;

	private NdActivityUserView userView;
	private NdActivityDescriptionPlusImageView imageView;
	private Button button;
	
	private ActivityUserBinder userHolder;
	private ActivityDescriptionBinder binder;
	
	@Override
	protected final View createContentView(LayoutInflater inflater)
	{
		return inflater.inflate(LayoutIds.nd3ActivityDetailPlusImage, null);
	}
	
	/**
	 * Sets the inherited frame fields to the same values that AddressContentView and
	 * AddressUserListContent use.
	 */
	@Override
	protected final void prepareLayout()
	{
		Context context = super.getContext();
		loading = true;
		needsRefresh = true;
		label = context.getString(StringIds.nd3ActivityTitle);
		keepAlive = false;
		title = null;
		clickListener = null;
		dismissOnBack = true;
		scrollable = false;
	}
	
	@Override
	protected final void onViewCreated(View view)
	{
		// Looked up once after inflation and reused on every show.
		userView = (NdActivityUserView)findViewById(ViewIds.nd3ActivityHeadLayout);
		imageView = (NdActivityDescriptionPlusImageView)findViewById(ViewIds.nd3ActivityContentPlusImage);
		button = (Button)findViewById(ViewIds.nd3ActivityContentActionBtn);
	}
	
	@Override
	protected final void onShowChanged(boolean shown, int showCount)
	{
		if (shown)
		{
			// When no params are queued, the addresser from the previous show is kept and bound
			// again.
			PanelParams params = PanelManager.getParams(3017);
			if (params != null)
				this.addresser = (BaseRecord)params.getExtra("NdActivityAddresser");
			
			PanelManager.takeParams(3017);
				
			if (addresser != null)
			{
				userHolder = new ActivityUserBinder(userView, addresser.getDetail());
				userHolder.bindView();
				
				// Kind 1 pairs the image binder with the entry adapter, and the odd kinds 10001 to
				// 10009 pair the cover binder with the item adapter. Each cast requires the
				// matching record subclass.
				switch (addresser.getCount())
				{
				case 1:
				{
					binder = new ActivityImageBinder(imageView, new SingleRecordBinder(this, (DetailListRecord)addresser));
				}
				break;
				
				case 10001:
				case 10003:
				case 10005:
				case 10007:
				case 10009:
				{
					binder = new ActivityCoverBinder(imageView, new SingleRewardBinder(this, (ItemListRecord)addresser));
				}
				break;
				
				default:
					break;
				}
				
				binder.refresh();
				
				// Only the first list element drives the button. For example, items [A, B] show
				// the dispose format filled with A's title, and a click opens A.
				switch (addresser.getCount())
				{
				case 10001:
				case 10003:
				case 10005:
				case 10007:
				case 10009:
				{
					String format = super.getContext().getString(StringIds.nd3ActivityDispose);					
					List<TextRecord> list = ((ItemListRecord)addresser).getItems();
					if (list != null && list.size() > 0)
					{
						TextRecord award = list.get(0);
						button.setText(String.format(format, award.getTitle()));
						// A reward that is not enabled keeps its label but gets no click listener.
						if (award.isEnabled())
						{
							button.setOnClickListener(new RewardClickListener(this, award));
						}
						else
						{
							button.setEnabled(false);
						}						
					}
					else
					{
						// A null or empty item list hides the button.
						button.setVisibility(View.INVISIBLE);
					}					
				}
				break;
				
				case 1:
				{
					List<LabelRecord> list = ((DetailListRecord)addresser).getEntries();
					if (list != null && list.size() > 0)
					{
						LabelRecord item = list.get(0);
						String format = super.getContext().getString(StringIds.nd3BannerTitleFormat);
						button.setText(String.format(format, item.getText()));						
						button.setOnClickListener(new ContactClickListener(this, item));
					}
					else
					{
						// A null or empty entry list hides the button.
						button.setVisibility(View.INVISIBLE);
					}					
				}
				break;
					
				default:
					button.setVisibility(View.INVISIBLE);
					break;					
				}				
			}
		}
	}
}
