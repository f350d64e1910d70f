/*
 * Keeps an in-memory catalog that maps the game's integer product ids to store SKU ids and prices,
 * parsed from one delimited string. A lazily created singleton holds the list, and Init replaces
 * its contents. Each lookup scans the list in order, returns the first match, and falls back to a
 * fixed value when nothing matches.
 */
package com.cynovik.konsama.and.en.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleProductManager{

	private static GoogleProductManager _instance = null;
	private List<GoogleProduct> productInfos = new ArrayList<GoogleProduct>();
	private final String TAG = "Unity";
	
	private GoogleProductManager(){
		
	}
	
	static public GoogleProductManager getInstance(){
		if( _instance == null ){
			_instance = new GoogleProductManager();
		}
		
		return _instance;
	}

	// productStr format: "productId,price,skuId|productId,price,skuId|..."
	public void Init(String productStr){
		productInfos.clear();
		
		// Example: "1,0.99,gem_small|2,4.99,gem_big" gives two entries; the first is product 1
		// with price "0.99" and SKU "gem_small". The input order is id, price, SKU, while the
		// constructor takes id, SKU, price. An entry with fewer than three fields, or with a
		// non-integer id, throws and keeps only the entries added before it.
		String[] skus = productStr.split("\\|");
		for(String s : skus){
			String[] skuInfos = s.split(",");
			int productId = Integer.parseInt(skuInfos[0]);
			String price = skuInfos[1];
			String skuId = skuInfos[2];
			GoogleProduct productInfo = new GoogleProduct(productId, skuId, price); 
			productInfos.add(productInfo);
		}
	}

	public String GetSkuId(int productId) {
		if(!productInfos.isEmpty()){
			for(int i = 0; i < productInfos.size(); ++i){
				GoogleProduct productInfo = productInfos.get(i);
				if(productInfo.getProductId() == productId){
					return productInfo.getSkuId();
				}
			}
		
			Log.d(TAG, "GetSkuId productInfos not have productId:" + productId);
			return "";
		}

		Log.d(TAG, "GetSkuId productInfos is empty");
		return "";
	}

	public String GetSkuPrice(String skuId){
		if(!productInfos.isEmpty()){
			for(int i = 0; i < productInfos.size(); ++i){
				GoogleProduct productInfo = productInfos.get(i);
				if(productInfo.getSkuId().equals(skuId)){
					return productInfo.getPrice();
				}
			}

			Log.d(TAG, "GetSkuPrice productInfos not have skuid:" + skuId);
			// A missing SKU or an empty catalog yields the price "0", not an empty string as the
			// other lookups return.
			return "0";
		}
		
		Log.d(TAG, "GetSkuPrice productInfos is empty");
		return "0";
	}
	
	public String GetProductId(String skuId){
		if(!productInfos.isEmpty()){
			for(int i = 0; i < productInfos.size(); ++i){
				GoogleProduct productInfo = productInfos.get(i);
				if(productInfo.getSkuId().equals(skuId)){
					return productInfo.getProductId() + "";
				}
			}
		
			Log.d(TAG, "GetProductId productInfos not have skuid:" + skuId);
			return "";
		}

		Log.d(TAG, "GetProductId productInfos is empty");
		return "";
	}
	
	public List<GoogleProduct> GetProductInfos(){
		// Returns the live list rather than a copy, so any change the caller makes alters the
		// catalog.
		return productInfos;
	}

	public class GoogleProduct {
		
		private int productId;
		private String skuId;
		private String price;
		
		public GoogleProduct(int _productId,String _skuId,String _price){
			this.productId = _productId;
			this.skuId = _skuId;
			this.price = _price;
		}
		
		public int getProductId() {
			return productId;
		}

		public String getSkuId() {
			return skuId;
		}

		public String getPrice() {
			return price;
		}
		
	}
	
}
