/*
 * Binds one NdProductInfo to a reusable NdGoodsListItem row. bind fills price, name and
 * description, picks a badge from fee info and market price, and starts an icon fetch whose
 * GoodsIconListener writes back into this row. clear shows a loading placeholder. Both bind and
 * clear first cancel the icon listener left by the previous bind, so only the latest product's
 * request stays attached to the row.
 */
package com.nd.commplatform.purchase;

import android.text.method.HideReturnsTransformationMethod;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdFeeInfo;
import com.nd.commplatform.entry.NdFeeInfoConsumer;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.friend2.ListItemTag;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.widget.goods.NdGoodsListItem;

import java.text.DecimalFormat;

public class GoodsItemBinder extends ListItemTag {
	/**
	 * Read by GoodsIconListener; set to null by clear, which makes a late icon result for that row
	 * ignored.
	 */
	NdProductInfo productInfo;
	private NdVirtualCurrency currency;

	NdGoodsListItem itemView;

	private NdCallbackListener iconCallback;

	public GoodsItemBinder(NdGoodsListItem itemView) {
		this.itemView = itemView;
	}

	/**
	 * Cancels and forgets the icon listener from an earlier bind so a recycled row does not keep
	 * the previous product's request.
	 */
	private void releaseCallback() {
		if (iconCallback != null) {
			iconCallback.cancel();
			iconCallback = null;
		}
	}

	public final void clear() {
		releaseCallback();

		productInfo = null;
		itemView.iconView.setImageResource(DrawableIds.ndGoodsDefault);
		itemView.badgeView.setImageBitmap(null);
		itemView.nameView.setText(StringIds.nd3ListItemLoading);
		itemView.priceView.setText("");
		itemView.descView.setText("");
	}

	public final void bind(NdProductInfo productInfo, NdVirtualCurrency currency) {
		releaseCallback();
		this.productInfo = productInfo;
		this.currency = currency;

		if (this.productInfo != null) {
			// Without a currency the price uses the ndGoodsPriceFmt format; with one it is the
			// amount followed by currency name and id, e.g. 4.5 becomes "4.50" plus those two
			// strings.
			if (this.currency == null) {
				String target = itemView.getContext().getString(
						StringIds.ndGoodsPriceFmt);
				itemView.priceView.setText(String.format(target,
						new DecimalFormat("0.00").format(productInfo
								.getMemberPrice())));

			} else {
				String session1 = new DecimalFormat("0.00")
						.format(productInfo.getMemberPrice());
				String session2 = currency.getName();
				String session3 = currency.getId();
				itemView.priceView.setText(session1 + session2 + session3);
			}

			itemView.descView.setText(productInfo.getGoodsDesc());
			itemView.descView
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			itemView.nameView.setText(productInfo.getShortName());
			itemView.iconView.setImageResource(DrawableIds.ndGoodsDefault);

			if (this.productInfo != null) {
				NdProductInfo product = this.productInfo;
				String productId = product.getProductId();
				// With no product id the texts are already set, but the badge keeps whatever it
				// showed before and no icon is requested.
				if (productId == null) {
					return;
				}

				String iconPath = product.getIcon();
				if (iconPath == null) {
					// A null icon path is passed to syncGoods as an empty string.
					iconPath = "";
				}

				NdProductInfo goodsInfo = product;
				int flag = 0;

				// Consumer fee data picks the badge: count 0 gives flag 1 (no stock), a positive
				// count flag 2 (limited stock), and a negative count with at least one consumer id
				// flag 3 (limited time).
				NdFeeInfo displayFee = goodsInfo.getFeeInfo();
				if (displayFee != null) {
					NdFeeInfoConsumer consumer = displayFee.getConsumer();
					if (consumer != null) {
						int consumerCount = consumer.getConsumerCount();
						if (consumerCount == 0) {
							flag = 0x1;
						} else if (consumerCount > 0) {
							flag = 0x2;
						} else {
							String[] consumerIds = consumer.getConsumerIds();
							if (consumerIds != null && consumerIds.length > 0) {
								flag = 0x3;
							}
						}
					}
				}

				// Only when no fee badge applies, a market price at least 0.001 above the member
				// price marks a price drop, e.g. market 5.00 and member 4.50 give flag 4.
				if (flag == 0 && (goodsInfo.getMarketPrice() - goodsInfo.getMemberPrice()) >= 0.001f) {
					flag = 0x4;
				}

				switch (flag) {
				case 1:
					itemView.badgeView.setImageResource(DrawableIds.ndGoodsNoStock);
					break;
				case 2:
					itemView.badgeView.setImageResource(DrawableIds.ndGoodsLimitStock);
					break;
				case 3:
					itemView.badgeView.setImageResource(DrawableIds.ndGoodsLimitTime);
					break;
				case 4:
					itemView.badgeView.setImageResource(DrawableIds.ndGoodsPriceDown);
					break;
				default:
					itemView.badgeView.setImageBitmap(null);
					break;
				}

				// The listener is kept in iconCallback so the next bind or clear can cancel it.
				iconCallback = new GoodsIconListener(this);
				CommPlatformFacade.getInstance().syncGoods(productId,
						iconPath, 1, itemView.getContext(), iconCallback);
			}
		} else {
			itemView.iconView.setImageResource(DrawableIds.ndGoodsDefault);
			itemView.badgeView.setImageBitmap(null);
			itemView.nameView.setText("");
			itemView.priceView.setText("");
			itemView.descView.setText("");
		}
	}
}
