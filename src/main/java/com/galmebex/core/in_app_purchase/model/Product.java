package com.galmebex.core.in_app_purchase.model;

/**
 * A purchasable product; Utils.getDeveloperPayload writes it with Gson into the purchase payload.
 */
public class Product {
}
