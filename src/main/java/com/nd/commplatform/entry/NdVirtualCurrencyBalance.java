/*
 * Pairs an NdVirtualCurrency with a double balance; this balance is kept apart from the currency's
 * own int amount field.
 */
package com.nd.commplatform.entry;

/**
 * 虚拟货币余额
 * 
 */
public class NdVirtualCurrencyBalance {
	private double balance;
	private NdVirtualCurrency currency;

	final public NdVirtualCurrency getCurrency() {
		return currency;
	}

	final public void setBalance(double balance) {
		this.balance = balance;
	}

	final public void setCurrency(NdVirtualCurrency currency) {
		this.currency = currency;
	}

	final public double getBalance() {
		return balance;
	}
}
