/*
 * Share composer that sends text of up to 140 characters, with an optional photo, to third-party
 * accounts. prepareLayout reads the content parameters under 113 before the view exists.
 * onShowChanged then fills the text from passed content, from extras, or by fetching it with a
 * PostInfoCallback, and it also fetches friends with a PageCountCallback. refreshAccountViews
 * builds three sections from boundAccounts and platforms: enabled accounts with check boxes,
 * disabled accounts with bind rows, and platforms with no account at all. checkedIds holds the
 * account types chosen for sharing and drives the send action through updateSaveState, while
 * photos picked by the user arrive in onActivityResult.
 */
package com.nd.commplatform.community.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThirdAccountInfoContent extends NdFrameInnerContent {

    /**
     * Frame label, taken from the "title" parameter.
     */
    private String title2;

	public ThirdAccountInfoContent(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater paramLayoutInflater) {
		return paramLayoutInflater.inflate(LayoutIds.nd3ShareSina, null);
	}

	@Override
	protected final void prepareLayout() {
		// Parameters are read here, not on show, and then taken. They are applied once each time
		// the layout is prepared.
		PanelParams param = PanelManager.getParams(113);
		if (param != null) {
			title2 = (String) param.getExtra("title");
			String infoTypeStr = (String) param.getExtra("infoType");
			// infoType stays 0 when the value is absent. A non-numeric string throws
			// NumberFormatException from parseInt.
			if (infoTypeStr != null) {
				infoType = Integer.parseInt(infoTypeStr);
			}
			infoId = (String) param.getExtra("infoId");
			extras = (String) param.getExtra("extras");

			strContent = (String) param.getExtra("strContent");
			photoData = (byte[]) param.getExtra("photoData");

			String flag = (String) param.getExtra("flag");

			// Only the exact string "1" selects the passed-content mode used on show.
			if (flag != null && flag.equals("1")) {
				flagSet = true;
			}
		}
		PanelManager.takeParams(113);
		loading = true;
		needsRefresh = true;
		// The label is null when no title was passed.
		label = title2;

		keepAlive = false;
		title = getContext().getString(StringIds.nd3Send);
		// keepAlive starts false and is switched by updateSaveState once account types are
		// checked.
		clickListener = new PostSubmitClickListener(this);

		dismissOnBack = true;
		scrollable = true;
	}

	private String infoId;
	private int infoType;
	private String extras;

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and results without an Intent are ignored, as are request codes other
		// than 1 and 3.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			// Request codes 1 and 3 both return a photo: first an inline "data" bitmap, else the
			// image at the data URI.
			case 1:
			case 3: {
				Bundle bundle = data.getExtras();
				Bitmap photo = null;
				if (bundle != null)
					photo = (Bitmap) bundle.getParcelable("data");
				if (photo == null) {
					Uri uri = data.getData();
					if (uri != null) {
						photo = decodeUri(uri);
					}
				}
				if (photo == null) {
					break;
				} else {
					photoView.setImageBitmap(photo);
					// Removes the placeholder background, hides the add-photo text, and shows the
					// image and hint. onShowChanged repeats these steps for passed photo data.
					photoLayout.setBackgroundDrawable(null);
					addPhotoText.setVisibility(View.GONE);
					photoView.setVisibility(View.VISIBLE);
					photoHint.setVisibility(View.VISIBLE);
					this.photo = photo;
				}

			}
				break;
			}
		}
	}

	/**
	 * Opens the URI through the content resolver and closes the stream in finally after decoding.
	 * An IOException yields null, which onActivityResult treats as no photo.
	 */
	private Bitmap decodeUri(Uri uri) {
		try {
			InputStream in = getContext().getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	String contentText;
	EditText contentEdit;
	TextView photoHint;
	protected NavigationClickListener clickHandler;

	View photoLayout;

	TextView addPhotoText;
	protected ImageView photoView;

	byte[] photoData;
	Bitmap photo;

	int maxPhotoSize = 1024000;
	private boolean flagSet;
	private String strContent;

	private LinearLayout boundContainer;
	private LinearLayout unboundContainer;
	private LinearLayout platformsContainer;

	private ViewGroup platformsTitle;
	private ViewGroup unboundTitle;

	/**
	 * Account types selected for sharing. Any entry here enables the send action in
	 * updateSaveState.
	 */
	List checkedIds = new ArrayList();
	/**
	 * Number of enabled bound accounts recorded at the last hide that found a change. It is used
	 * to detect that the enabled set changed.
	 */
	int checkedCount = 0;

	/**
	 * Every enabled type already recorded. It ensures the hide path auto-checks each type at most
	 * once.
	 */
	List allBoundIds = new ArrayList();
	List boundAccounts;
	List platforms;

	@Override
	protected final void onViewCreated(View view) {
		contentEdit = (EditText) findViewById(ViewIds.nd3MessageContent);
		contentEdit.setHint(StringIds.nd3SendMessageSendhintStr);
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				140) });

		clickHandler = new NavigationClickListener(this);
		photoLayout = view.findViewById(ViewIds.nd3SharePhotoLayout);
		photoLayout.setOnClickListener(clickHandler);
		addPhotoText = (TextView) view.findViewById(ViewIds.nd3PhotoShare);
		photoView = (ImageView) view.findViewById(ViewIds.nd3ShowImageId);
		photoHint = (TextView) view.findViewById(ViewIds.nd3SharePhotoHint);
		photoHint.setVisibility(View.GONE);

		boundContainer = (LinearLayout) findViewById(ViewIds.nd3BindThirdAccount);
		boundContainer.setVisibility(View.GONE);

		platformsTitle = ((ViewGroup) findViewById(ViewIds.nd3BindThirdAccountTimeoutParent));
		platformsTitle.setVisibility(View.GONE);

		platformsContainer = ((LinearLayout) findViewById(ViewIds.nd3ThirdplatformLayout));

		unboundTitle = ((ViewGroup) findViewById(ViewIds.nd3UnbindThirdAccountParent));
		unboundTitle.setVisibility(View.GONE);

		unboundContainer = ((LinearLayout) findViewById(ViewIds.nd3UnbindThirdAccount));
	}

	@Override
	protected final void onShowChanged(boolean show, int domain) {
		if (show) {
			if (flagSet) {
				contentEdit.setText(strContent == null ? "".trim() : strContent);

				if (photoData != null) {
					photo = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);
					photoView.setImageBitmap(photo);
					photoLayout.setBackgroundDrawable(null);
					addPhotoText.setVisibility(View.GONE);
					photoView.setVisibility(View.VISIBLE);
					photoHint.setVisibility(View.VISIBLE);
				}
			} else if (extras != null) {
				contentEdit.setText(extras);
			} else {
				PostInfoCallback callback = new PostInfoCallback(this);
				addGlobalCallback(callback);
				updateShowCount(true);

				CommPlatformFacade facade = CommPlatformFacade.getInstance();
				facade.fetchGroupInfo(infoType, infoId, getContext(), callback);
			}

			// The friend fetch runs on every show, whichever text source was used.
			PageCountCallback callback = new PageCountCallback(this);
			updateShowCount(true);

			addGlobalCallback(callback);
			CommPlatformFacade facade = CommPlatformFacade.getInstance();
			facade.fetchAllFriends(getContext(), callback);
		} else if (boundAccounts != null) {
			int boundCount = countBound();
			if (checkedCount != boundCount) {
				checkedCount = boundCount;
				Iterator accountIt = boundAccounts.iterator();
				while (accountIt.hasNext()) {
					NdThirdAccountTypeInfo info = (NdThirdAccountTypeInfo) accountIt
							.next();
					if (info.isEnabled()) {
						Integer type = info.getType();
						if (!allBoundIds.contains(type)) {
							allBoundIds.add(type);
							checkedIds.add(type);
						}
					}
				}
				refreshAccountViews();
			}
		}
	}

	/**
	 * authType 1 pushes panel 1116 and any other type pushes 1118. Both get the platform and the
	 * current bound account list under 4004.
	 */
	static void openBindPanel(ThirdAccountInfoContent content, NdThirdPartyPlatform platform) {
		PanelParams param = new PanelParams(4004, (byte) 0);
		param.putExtra("platform", platform);
		param.putExtra("binded", content.boundAccounts);
		if (platform.getAuthType() == 1) {
			PanelManager.pushPanel(1116, param);
		} else {
			PanelManager.pushPanel(1118, param);
		}
	}

	static void showPhotoDialog(ThirdAccountInfoContent content) {
		PromptDialog dialog = new PromptDialog(content.getContext());
		dialog.setClickListener(content.clickHandler);
		dialog.show();
	}

	static void clearPhoto(ThirdAccountInfoContent content) {
		content.photo = null;
	}

	/**
	 * Adds every enabled type without a duplicate check, unlike the hide path in onShowChanged.
	 */
	static void collectBoundTypes(ThirdAccountInfoContent content) {
		Iterator accountIt = content.boundAccounts.iterator();
		while (accountIt.hasNext()) {
			NdThirdAccountTypeInfo info = (NdThirdAccountTypeInfo) accountIt
					.next();
			if (info.isEnabled()) {
				content.allBoundIds.add(Integer.valueOf(info.getType()));
			}
		}
	}

	/**
	 * Same walk as collectBoundTypes, but fills checkedIds, so every enabled type starts checked.
	 */
	static void checkBoundTypes(ThirdAccountInfoContent content) {
		Iterator accountIt = content.boundAccounts.iterator();
		while (accountIt.hasNext()) {
			NdThirdAccountTypeInfo info = (NdThirdAccountTypeInfo) accountIt
					.next();
			if (info.isEnabled()) {
				content.checkedIds.add(Integer.valueOf(info.getType()));
			}
		}
	}

	/**
	 * Matches the account type against platform ids as strings, e.g. type 2 matches id "2". It
	 * returns null when nothing matches, and the caller then skips the row.
	 */
	private View createPlatformView(final NdThirdAccountTypeInfo info) {
		NdThirdPartyPlatform appPlatform = null;
		Iterator it = platforms.iterator();
		while (it.hasNext()) {
			NdThirdPartyPlatform p = (NdThirdPartyPlatform) it.next();
			if (p.getPlatformId().equals(String.valueOf(info.getType()))) {
				appPlatform = p;
				break;
			}
		}
		if (appPlatform != null) {
			View line = View.inflate(super.getContext(),
					LayoutIds.nd3ShareBindAccountItem, null);

			TextView viewText = (TextView) line.findViewById(ViewIds.nd3ShareAccountTxt);
			viewText.setText(StringIds.nd3ShareTo);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, getItemHeight());
			line.setLayoutParams(layoutParams);

			TextView lineText = (TextView) line.findViewById(ViewIds.nd3NameId);
			lineText.setText(super.getContext().getString(StringIds.nd3ShareItemName,
					appPlatform.getPlatformName()));

			line.setOnClickListener(new PlatformClickListener(this,
					appPlatform));

			return line;
		} else {
			return null;
		}
	}

	/**
	 * 45dp converted to pixels; e.g. at density 2.0 a row is 90px. It falls back to system metrics
	 * when there is no context.
	 */
	private int getItemHeight() {
		DisplayMetrics metrics;
	    Context context = getContext();
	    
	    if (context == null) {
	        final Resources res = Resources.getSystem();
	        metrics = res.getDisplayMetrics();
	    } else {
	        final Resources res = context.getResources();
	        metrics = res.getDisplayMetrics();
	    }
		
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 45, metrics);
	}

	private View createDivider() {
		ImageView line = new ImageView(super.getContext());
		line.setBackgroundResource(DrawableIds.nd3HorizontalLine);
		return line;
	}

	/**
	 * Same string match as createPlatformView. It falls back to the account's own name when no
	 * platform matches.
	 */
	private String getPlatformName(int type, String defaultName) {
		String name = defaultName;
		Iterator it = platforms.iterator();
		while (it.hasNext()) {
			NdThirdPartyPlatform p = (NdThirdPartyPlatform) it.next();
			if (p.getPlatformId().equals(String.valueOf(type))) {
				name = p.getPlatformName();
				break;
			}
		}
		return name;
	}

	final int countBound() {
		int count = 0;
		Iterator accountIt = boundAccounts.iterator();
		while (accountIt.hasNext()) {
			NdThirdAccountTypeInfo info = (NdThirdAccountTypeInfo) accountIt
					.next();
			if (info.isEnabled()) {
				++count;
			}
		}

		return count;
	}

	final void refreshAccountViews() {
		// unboundCount is clamped to 0 when there are more accounts than platforms. It only
		// decides whether the platforms section is shown.
		int platformCount = platforms.size();
		int boundCount = boundAccounts.size();
		int unboundCount = 0;

		if ((unboundCount = platformCount - boundCount) < 0) {
			unboundCount = 0;
		}

		if (boundCount > 0) {
			int totalEnabled = 0;
			for (int i = 0; i < boundCount; i++) {
				NdThirdAccountTypeInfo info = (NdThirdAccountTypeInfo) boundAccounts
						.get(i);
				// totalEnabled counts accounts whose isEnabled is false, so totalBound is the
				// enabled count. E.g. three accounts with one disabled give totalEnabled 1 and
				// totalBound 2.
				if (!info.isEnabled()) {
					totalEnabled++;
				}
			}

			int totalBound = boundCount - totalEnabled;
			if (totalBound <= 0) {
				boundContainer.setVisibility(View.GONE);
			} else {
				boundContainer.setVisibility(View.VISIBLE);
				boundContainer.removeAllViews();

				int count = 0;
				for (int i = 0; i < boundAccounts.size(); i++) {
					final NdThirdAccountTypeInfo info = (NdThirdAccountTypeInfo) boundAccounts
							.get(i);
					if (info.isEnabled()) {
						// A divider is added only between rows, before every row except the first.
						if (count > 0) {
							boundContainer.addView(createDivider());
						}

						View line = View.inflate(super.getContext(),
								LayoutIds.nd3ShareUnbindAccountItem, null);

						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								getItemHeight());
						line.setLayoutParams(layoutParams);

						String name = getPlatformName(info.getType(),
								info.getName());
						TextView lineText = (TextView) line
								.findViewById(ViewIds.nd3NameId);
						lineText.setText(super.getContext().getString(
								StringIds.nd3ShareItemName,
								name));

						CheckBox checkBox = (CheckBox) line
								.findViewById(ViewIds.nd3ShareAccountSwitch);

						// The listener is detached before setChecked so the programmatic change
						// does not reach AccountTypeCheckListener, and it is reattached
						// afterwards.
						checkBox.setOnCheckedChangeListener(null);
						if (checkedIds.contains(info.getType())) {
							checkBox.setChecked(true);
						} else {
							checkBox.setChecked(false);
						}
						checkBox.setOnCheckedChangeListener(new AccountTypeCheckListener(this, info));

						boundContainer.addView(line);
						count++;
					}
				}
			}

			// Disabled accounts get bind rows built by createPlatformView. Rows it returns null
			// for are not added.
			if (totalEnabled <= 0) {
				unboundTitle.setVisibility(View.GONE);
			} else {
				unboundTitle.setVisibility(View.VISIBLE);
				unboundContainer.removeAllViews();

				int count = 0;
				for (int i = 0; i < boundAccounts.size(); i++) {
					NdThirdAccountTypeInfo info = (NdThirdAccountTypeInfo) boundAccounts
							.get(i);
					if (!info.isEnabled()) {
						if (count > 0) {
							unboundContainer.addView(createDivider());
						}

						View line = createPlatformView(info);
						if (line != null) {
							unboundContainer.addView(line);
							count++;
						}
					}
				}
			}
		} else {
			boundContainer.setVisibility(View.GONE);
			unboundTitle.setVisibility(View.GONE);
		}

		if (unboundCount <= 0) {
			platformsTitle.setVisibility(View.GONE);
		} else {
			platformsTitle.setVisibility(View.VISIBLE);
			platformsContainer.removeAllViews();

			int count = 0;
			// A platform gets a row only if no account, enabled or not, has its id as type.
			for (int i = 0; i < platforms.size(); i++) {
				boolean addLine = true;

				NdThirdPartyPlatform appPlatform = (NdThirdPartyPlatform) platforms
						.get(i);

				for (int j = 0; j < boundAccounts.size(); j++) {
					NdThirdAccountTypeInfo info = (NdThirdAccountTypeInfo) boundAccounts
							.get(j);

					if (appPlatform.getPlatformId().equals(String.valueOf(info.getType()))) {
						addLine = false;
						break;
					}
				}

				if (addLine) {
					if (count > 0) {
						platformsContainer.addView(createDivider());
					}

					View line = View.inflate(super.getContext(),
							LayoutIds.nd3ShareBindAccountItem, null);

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							getItemHeight());
					line.setLayoutParams(layoutParams);

					TextView lineText = (TextView) line
							.findViewById(ViewIds.nd3NameId);
					lineText.setText(super.getContext().getString(
							StringIds.nd3ShareItemName,
							appPlatform.getPlatformName()));

					line.setOnClickListener(new PlatformSelectListener(this,
							appPlatform));

					platformsContainer.addView(line);
					count++;
				}
			}
		}
		// The send action follows checkedIds after every rebuild.
		updateSaveState();
	}

	/**
	 * keepAlive is true while at least one type is checked. requestUpdate runs only when that
	 * value flips.
	 */
	final void updateSaveState() {
		if (checkedIds.size()> 0) {
			if (!keepAlive) {
				keepAlive = true;
				requestUpdate();
			}
		} else {
			if (keepAlive) {
				keepAlive = false;
				requestUpdate();
			}
		}
	}

}
