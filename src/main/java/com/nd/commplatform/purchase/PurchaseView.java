/*
 * Product detail and purchase screen. onShowChanged reads the product, app id and currency handed
 * over through PanelManager params 7061, fills in prices and fee details, and derives maxCount,
 * the limit that governs the quantity controls. onClick reparses the quantity field and clamps it
 * between 1 and maxCount. The buy button disables input and calls purchaseProduct with a
 * PayResultListener that restores the controls. When hidden with a pending buy, the registered
 * callback is fired and the pending state is reset.
 */
package com.nd.commplatform.purchase;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.PlatformCore;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.content.PendingBuy;
import com.nd.commplatform.entry.NdFeeInfo;
import com.nd.commplatform.entry.NdFeeInfoConsumer;
import com.nd.commplatform.entry.NdFeeInfoSubscribe;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

public class PurchaseView extends NdFrameInnerContent implements View.OnClickListener {

	NdProductInfo productInfo;
	private int appId;
	private NdVirtualCurrency currency;
	ImageView iconView;
	private ViewGroup quantityContainer;
	Button plusButton;
	Button minusButton;
	EditText quantityInput;
	private TextView nameText;
	private TextView priceText;
	private TextView totalPriceText;
	Button buyButton;
	private TextView subscribeCountText;
	private TextView subscribeDaysText;
	private TextView descriptionText;
	private TextView itemsText;
	private TextView limitText;

	/**
	 * Purchase limit set in onShowChanged: 1 without consumer fee info, Integer.MAX_VALUE for
	 * near-zero prices, otherwise derived from the price or taken from the consumer type; 0 or
	 * less hides buying.
	 */
	private int maxCount = 1;
	/**
	 * Current quantity, also read by PayResultListener to adjust the balance; each click reparses
	 * the field text into it.
	 */
	int quantity = 1;

	ProgressBar progressBar;

	/**
	 * String shown by showLimitToast; 0 selects the count-limit format filled with maxCount and
	 * productInfo.getUrl() instead.
	 */
	private int tipResId = 0;

	public PurchaseView(Context context) {
		super(context);
	}

	public PurchaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void showLimitToast() {
		if (tipResId == 0) {
			Toast.makeText(
					getContext(),
					getContext().getString(StringIds.ndGoodsCountLimitFmt, maxCount,
							productInfo.getUrl()), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getContext(), getContext().getString(tipResId),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns true only when parsing fails, after setting quantity to maxCount so the caller
	 * writes that back; blank input gives 0 and returns false, leaving the minimum check to the
	 * caller. Example: "abc" with maxCount 10 makes quantity 10.
	 */
	private boolean parseQuantityInput() {
		try {
			String input = quantityInput.getEditableText().toString().trim();
			if (input.length() == 0) {
				quantity = 0;
			} else {
				quantity = Integer.parseInt(input);
			}
		} catch (Exception e) {
			quantity = maxCount;
			return true;
		}

		return false;
	}

	@Override
	protected final View createContentView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(LayoutIds.ndGoodsDetail, null);
	}

	/**
	 * Sets inherited frame flags before the content is built: shown as loading, titled with
	 * ndGoodsListTitle, not kept alive, not dismissed on back and not scrollable.
	 */
	@Override
	protected final void prepareLayout() {
		Context context = super.getContext();
		loading = true;
		needsRefresh = true;
		label = context.getString(StringIds.ndGoodsListTitle);
		keepAlive = false;
		dismissOnBack = false;
		scrollable = false;
	}

	/**
	 * Looks up the child views and routes plus, minus and buy clicks to onClick.
	 */
	@Override
	protected final void onViewCreated(View paramView) {
		iconView = (ImageView) findViewById(ViewIds.ndGoodsIcon);
		quantityContainer = (ViewGroup) findViewById(ViewIds.ndGoodsCountRl);
		plusButton = (Button) findViewById(ViewIds.ndAddGoods);
		plusButton.setOnClickListener(this);
		minusButton = (Button) findViewById(ViewIds.ndReduceGoods);
		minusButton.setOnClickListener(this);
		quantityInput = (EditText) findViewById(ViewIds.ndGoodsCount);
		nameText = (TextView) findViewById(ViewIds.ndGoodsName);
		priceText = (TextView) findViewById(ViewIds.ndGoodsPriceOrgTxt);
		totalPriceText = (TextView) findViewById(ViewIds.ndGoodsPriceSaleTxt);
		buyButton = (Button) findViewById(ViewIds.ndToBuy);
		buyButton.setOnClickListener(this);
		subscribeCountText = (TextView) findViewById(ViewIds.ndGoodsValidTimeTxt);
		subscribeDaysText = (TextView) findViewById(ViewIds.ndGoodsUseTimeTxt);
		itemsText = (TextView) findViewById(ViewIds.ndGoodsBuyTimeTxt);
		limitText = (TextView) findViewById(ViewIds.ndGoodsBuyMaxTxt);
		descriptionText = (TextView) findViewById(ViewIds.ndGoodsDescTxt);
		progressBar = (ProgressBar) findViewById(ViewIds.ndPayprogress);
	}

	@Override
	protected final void onShowChanged(boolean shown, int previousZOrder) {
		if (!shown) {
			// Hiding the screen with a buy still pending fires the registered callback and then
			// clears the pending state.
			if (PendingBuy.hasPendingBuy()) {
				com.nd.commplatform.support.CallbackRegistry.fireCallback();
				PendingBuy.reset();
			}
			return;
		}
		// Params 7061 are read and then taken; if none are present, the fields keep the product,
		// app id and currency from the previous showing.
		PendingBuy.reset();
		PanelParams params = PanelManager.getParams(7061);
		if (params != null) {
			productInfo = (NdProductInfo) params.getExtra("Product");
			appId = (Integer) params.getExtra("app");
			currency = (NdVirtualCurrency) params.getExtra("spec");
		}
		PanelManager.takeParams(7061);

		if (productInfo == null) {
			return;
		}

		String productId = productInfo.getProductId();
		String url = productInfo.getIcon();
		// The icon fetch starts before the texts are filled; IconListener sets iconView when it
		// arrives.
		IconListener listener = new IconListener(this);
		CommPlatformFacade.getInstance().syncGoods(productId, url,
				2, super.getContext(), listener);

		nameText.setText(productInfo.getShortName());
		// priceText shows the market price and totalPriceText the member price, either through
		// ndGoodsPriceFmt or as amount plus currency name and id.
		if (currency == null) {
			priceText.setText(String.format(
					getContext().getString(StringIds.ndGoodsPriceFmt), new DecimalFormat(
							"0.00").format(productInfo.getMarketPrice())));
			totalPriceText.setText(String.format(getContext().getString(
					StringIds.ndGoodsPriceFmt), new DecimalFormat("0.00").format(productInfo
							.getMemberPrice())));
		} else {
			StringBuilder buf = new StringBuilder();
			buf.append(new DecimalFormat("0.00").format(productInfo
					.getMarketPrice()));
			buf.append(currency.getName());
			buf.append(currency.getId());
			priceText.setText(buf.toString());
			buf.delete(0, buf.length());
			buf.append(new DecimalFormat("0.00").format(productInfo
					.getMemberPrice()));
			buf.append(currency.getName());
			buf.append(currency.getId());
			totalPriceText.setText(buf.toString());
		}

		NdFeeInfo displayFee = productInfo.getFeeInfo();
		if (displayFee != null) {
			NdFeeInfoConsumer consumer = displayFee.getConsumer();
			if (consumer != null) {
				// Prices below about 0.011 get an unbounded limit with the count tip, e.g. 0.01.
				// Otherwise the limit is 1000000 divided by the price with the money tip, e.g.
				// 2.50 gives 400000. A negative quotient becomes 1.
				double marketPrice = productInfo.getMemberPrice();

				if ((marketPrice - 0.01f) < 0.001f) {
					tipResId = StringIds.nd3BeyondPayMaxCount;
					maxCount = Integer.MAX_VALUE;
				} else {
					maxCount = (int) (1000000 / marketPrice);
					if (maxCount < 0) {
						maxCount = 1;
					}
					tipResId = StringIds.nd3BeyondPayMaxMoney;
				}

				// A consumer type other than -1 replaces the computed limit and clears tipResId,
				// so limit toasts use the count format.
				int consumerCount = consumer.getConsumerType();
				if (consumerCount != -1) {
					maxCount = consumerCount;
					tipResId = 0;
				}

				// A limit of 0 or less starts the field at 0, otherwise at 1.
				if (maxCount <= 0) {
					quantity = 0;
					quantityInput.setText(String.valueOf(quantity));
				} else {
					quantity = 1;
					quantityInput.setText(String.valueOf(quantity));
				}
			} else {
				maxCount = 1;
			}
		} else {
			maxCount = 1;
		}

		// No allowed quantity hides both the quantity controls and the buy button; a limit of
		// exactly 1 fixes the field at 1 and hides only the quantity controls.
		if (maxCount <= 0) {
			quantityContainer.setVisibility(View.GONE);
			buyButton.setVisibility(View.GONE);
		} else if (maxCount == 1) {
			quantityInput.setText(String.valueOf(maxCount));
			quantityContainer.setVisibility(View.GONE);
		}

		displayFee = productInfo.getFeeInfo();
		if (displayFee != null) {
			NdFeeInfoConsumer consumer = displayFee.getConsumer();
			if (consumer != null) {
				int consumerCount = consumer.getConsumerType();
				if (consumerCount != -1) {
					// The buy-limit line is filled only when the consumer type is not -1.
					limitText.setText(String.format(
							getContext().getString(StringIds.ndGoodsDescBuyLimitFmt),
							consumer.getConsumerType(), productInfo.getUrl()));
				}

				StringBuilder buf = new StringBuilder();
				String[] consumerIds = consumer.getConsumerIds();
				// Consumer ids are joined with commas, e.g. {"a","b"} gives "a,b".
				for (String consumerId : consumerIds) {
					if (buf.length() == 0) {
						buf.append(String.format("%s", consumerId));
					} else {
						buf.append(String.format(",%s", consumerId));
					}
				}
				itemsText.setText(buf.toString());
			}
			NdFeeInfoSubscribe subscribe = displayFee.getSubscribe();
			if (subscribe != null) {
				int days = subscribe.getDays();
				// Negative days show the no-limit wording inside the same use-limit format.
				if (days >= 0) {
					subscribeDaysText.setText(String.format(
							getContext().getString(StringIds.ndGoodsDescUseLimitFmt),
							String.valueOf(days)));
				} else {
					subscribeDaysText.setText(String.format(
							getContext().getString(StringIds.ndGoodsDescUseLimitFmt),
							getContext().getString(StringIds.ndGoodsDescUseNoLimit)));
				}
				subscribeCountText.setText(String.format(
						getContext().getString(StringIds.ndGoodsDescValidLimitFmt),
						subscribe.getCount()));
			}
			int flag = productInfo.getFeeInfo().getFlags();
			// bit 2: subscription info is shown
			if ((flag & 2) != 0) {
				// Within an enabled section, a row whose text is blank after trimming hides its
				// parent container.
				if (subscribeDaysText.getText().toString().trim().equals("")) {
					((ViewGroup) subscribeDaysText.getParent())
							.setVisibility(View.GONE);
				}
				if (subscribeCountText.getText().toString().trim().equals("")) {
					((ViewGroup) subscribeCountText.getParent())
							.setVisibility(View.GONE);
				}
			} else {
				((ViewGroup) subscribeDaysText.getParent())
						.setVisibility(View.GONE);
				((ViewGroup) subscribeCountText.getParent())
						.setVisibility(View.GONE);
			}

			// bit 4: consumer limit info is shown
			if ((flag & 4) != 0) {
				if (itemsText.getText().toString().trim().equals("")) {
					((ViewGroup) itemsText.getParent()).setVisibility(View.GONE);
				}
				if (limitText.getText().toString().trim().equals("")) {
					((ViewGroup) limitText.getParent())
							.setVisibility(View.GONE);
				}
			} else {
				((ViewGroup) itemsText.getParent()).setVisibility(View.GONE);
				((ViewGroup) limitText.getParent()).setVisibility(View.GONE);
			}
		} else {

			((ViewGroup) subscribeDaysText.getParent())
					.setVisibility(View.GONE);
			((ViewGroup) subscribeCountText.getParent())
					.setVisibility(View.GONE);
			((ViewGroup) itemsText.getParent()).setVisibility(View.GONE);
			((ViewGroup) limitText.getParent()).setVisibility(View.GONE);
		}

		// The description is shown with HideReturnsTransformationMethod, as in the list rows.
		descriptionText.setText(productInfo.getGoodsDesc());
		descriptionText.setTransformationMethod(HideReturnsTransformationMethod
				.getInstance());
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Plus: a failed parse writes maxCount back and stops; otherwise the quantity steps up
		// until maxCount, where it is held and the limit toast shown.
		if (id == ViewIds.ndAddGoods) {
			if (parseQuantityInput()) {
				quantityInput.setText(String.valueOf(quantity));
				return;
			}
			if (quantity < maxCount) {
				++quantity;
			} else {
				quantity = maxCount;
				showLimitToast();
			}
			quantityInput.setText(String.valueOf(quantity));

		} else if (id == ViewIds.ndReduceGoods) {
			// Minus: quantities above 1 step down and are then clamped to maxCount, e.g. a typed
			// 50 with limit 10 becomes 49, then 10 with a toast; 1 or less resets to 1 with the
			// minimum toast.
			if (parseQuantityInput()) {
				quantityInput.setText(String.valueOf(quantity));
				return;
			}
			if (quantity > 1) {
				quantity--;

				if (quantity > maxCount) {
					quantity = maxCount;
					showLimitToast();
				}

				quantityInput.setText(String.valueOf(quantity));
			} else {
				Toast.makeText(getContext(),
						getContext().getString(StringIds.ndGoodsCountLimitMinFmt,productInfo.getUrl()),
						Toast.LENGTH_SHORT).show();
				quantity = 1;
				quantityInput.setText(String.valueOf(quantity));
			}

		} else if (id == ViewIds.ndToBuy) {
			// Buy checks in order: failed parse, quantity below 1 (reset to 1 with a toast), then
			// above maxCount (clamped with the limit toast); each corrects the field and stops
			// without buying.
			if (parseQuantityInput()) {
				quantityInput.setText(String.valueOf(quantity));
				return;
			}

			if (quantity <= 0) {
				quantity = 1;
				quantityInput.setText(String.valueOf(quantity));
				Toast.makeText(getContext(),
						getContext().getString(StringIds.ndGoodsCountLimitMinFmt,productInfo.getUrl()),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (quantity > maxCount) {
				quantity = maxCount;
				quantityInput.setText(String.valueOf(quantity));
				showLimitToast();
				return;
			} else {
				quantityInput.setText(String.valueOf(quantity));
				if (productInfo == null)
					return;
				if (quantity <= 0) {
					Toast.makeText(getContext(), StringIds.ndGoodsBuyCountInvalid,
							Toast.LENGTH_LONG).show();
					return;
				}
				// The listener is registered with addGlobalCallback, and the controls stay
				// disabled until PayResultListener re-enables them when the result arrives.
				PayResultListener listener = new PayResultListener(this);
				addGlobalCallback(listener);

				progressBar.setVisibility(View.VISIBLE);
				plusButton.setEnabled(false);
				minusButton.setEnabled(false);
				quantityInput.setEnabled(false);
				buyButton.setEnabled(false);
				PlatformCore.getInstance().purchaseProduct(
						604, productInfo,
						quantity, getContext(), listener);
			}
		}
	}
}
