/*
 * Exchange callback; ExchangeClickListener passes a PurchaseRecord id as its argument.
 */
package com.torvatix.android.centrer.adapter;

public interface OnExchangeListener {

    public void onExchange(int position);
}
