/*
 * Detail panel for an addresser record, passed in through PanelParams keyed 3016 and pushed as
 * panel 122 by sendAddresser. On each show it reads the record, binds the header to the record's
 * detail, and binds the description view through a ContentAddressWrapper that supplies the
 * record's text and image URL. Views are looked up once after inflation.
 */
package com.nd.commplatform.uap.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.uap.ActivityDescriptionBinder;
import com.nd.commplatform.uap.ActivityUserBinder;
import com.nd.commplatform.uap.model.BaseRecord;
import com.nd.commplatform.uap.widget.NdActivityDescriptionExtView;
import com.nd.commplatform.uap.widget.NdActivityUserView;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 地址Activity的详情面板
 */
public class AddressContentView extends NdFrameInnerContent
{
	public AddressContentView(Context context)
	{
		super(context);
	}
	
	/**
	 * Puts the record under NdActivityAddresser in params 3016 and pushes panel 122. onShowChanged
	 * reads the same key and id.
	 */
	public static void sendAddresser(BaseRecord addresser)
	{
		PanelParams params = new PanelParams(3016, (byte)0);
		params.putExtra("NdActivityAddresser", addresser);
		PanelManager.pushPanel(122, params);			
	}
	
	private BaseRecord addresser;
	
	private NdActivityUserView userView;
	private ActivityUserBinder userHolder;
	
	private NdActivityDescriptionExtView descriptionView;
	private ActivityDescriptionBinder descriptionBinder;	
	
	@Override
	protected final View createContentView(LayoutInflater inflater)
	{
		return inflater.inflate(LayoutIds.nd3ActivityDetail, null);
	}
	
	/**
	 * Sets the inherited frame fields to the same values as the other address panels.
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
		userView = (NdActivityUserView)findViewById(ViewIds.nd3ActivityHeadLayout);
		descriptionView = (NdActivityDescriptionExtView)findViewById(ViewIds.nd3ActivityDescriptionLayout);		
	}

	@Override
	protected final void onShowChanged(boolean shown, int showCount)
	{
		if (shown)
		{
			// When no params are queued, the addresser from the previous show is kept and bound
			// again.
			PanelParams params = PanelManager.getParams(3016);
			if (params != null)
				this.addresser = (BaseRecord)params.getExtra("NdActivityAddresser");
			
			PanelManager.takeParams(3016);
				
			if (addresser != null)
			{
				userHolder = new ActivityUserBinder(userView, addresser.getDetail());
				userHolder.bindView();
				
				// New binders are created on every show, so each show reflects the record's
				// current text and image URL.
				descriptionBinder = new ActivityDescriptionBinder(descriptionView, new ContentAddressWrapper(this, addresser));
				descriptionBinder.refresh();				
			}			
		}
	}
}
