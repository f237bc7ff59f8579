/*
 * Supplies the header row of the product list: the title is the platform host, the image URL slot
 * carries the login name, and the subtitle shows the owning ProductListContent's current balance;
 * getExtra and setExtra just hold one string.
 */
package com.nd.commplatform.purchase;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.friend2.ItemSource;
import com.nd.commplatform.res.ColorIds;
import com.nd.commplatform.res.StringIds;

import java.text.DecimalFormat;

final class CurrencyTextProvider extends ItemSource {
	private final ProductListContent outer;

	CurrencyTextProvider(ProductListContent productListContent) {
		this.outer = productListContent;
	}

	private String title = null;

	@Override
	public final String getExtra() {
		return title;
	}

	@Override
	public final void setExtra(String paramString) {
		title = paramString;
	}

	@Override
	public final CharSequence getSubtitle() {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		spannableStringBuilder.append(outer.getContext().getString(
				StringIds.ndBalancePre));

		// k and l bracket only the formatted amount, so the color span covers the number but not
		// the prefix or the currency name and id; with balance 12.5 the colored part is "12.50".
		int k = spannableStringBuilder.length();
		// Reads outer.balance and its currency directly, so both must be set before a subtitle is
		// requested.
		double d = outer.balance.getBalance();
		spannableStringBuilder.append(new DecimalFormat("0.00").format(d));

		int l = spannableStringBuilder.length();
		spannableStringBuilder.append(outer.balance.getCurrency().getName());
		spannableStringBuilder.append(outer.balance.getCurrency().getId());
		// Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted at either edge of
		// the amount is not colored.
		spannableStringBuilder
				.setSpan(
						new ForegroundColorSpan(outer.getContext()
								.getResources().getColor(ColorIds.nd3BalanceColor)), k, l,
						33);

		return spannableStringBuilder;
	}

	@Override
	public final String getTitle() {
		return CommPlatformFacade.getInstance().getHost();
	}

	@Override
	public final String getImageUrl() {
		return CommPlatformFacade.getInstance()
				.getLoginName();
	}
}
