/*
 * Stateless helpers for a goods list screen. One merges sale counts and show prices into goods,
 * one drops a single option from the first property filter when no goods are online, and one
 * rebuilds the "list-" filter segment of a category URL. The two list methods mutate and return
 * the object they are given.
 */
package com.solnerio.goods;

import android.text.TextUtils;

import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.solnerio.entity.mllcategory.GoodsEntity;
import com.solnerio.entity.mllcategory.GoodsLastPriceSaleEntity;
import com.solnerio.entity.mllcategory.GoodsPropertyEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GoodsListHelper {
    private static final String listPrefix = "list-";
    private static final String pathSeparator = "/";
    private static final String dash = "-";
    private static final String allCategoryId = "category-9999";
    private static final String optionPrefix = "o";

    /**
     * Works in place and returns the same object. Each sale or price entry scans result.data for
     * the first good with an equal id, so with n entries and m goods the cost is n times m.
     * result.data must be non-null whenever an entry list is present.
     */
    public GoodsEntity.GoodsList applySalesAndPrices(GoodsEntity.GoodsList products, GoodsLastPriceSaleEntity priceData) {
        GoodsEntity.GoodsList result = products;
        // Apply sales counts
        if (priceData.result != null && priceData.result.sale != null) {
            List<GoodsLastPriceSaleEntity.ResultBean.SaleNumBean> saleList = priceData.result.sale;
            for (GoodsLastPriceSaleEntity.ResultBean.SaleNumBean saleEntry : saleList) {
                List<GoodsEntity.GoodsList.Goods> mGoodsList = result.data;
                for (GoodsEntity.GoodsList.Goods good : mGoodsList) {
                    if (good.id != null && good.id.equals(saleEntry.goods_id)) {
                        if (!TextUtils.isEmpty(saleEntry.num)) {
                            // The count is trimmed before parsing, so " 12" gives 12; a
                            // non-numeric value throws NumberFormatException.
                            good.total_sold_yes_count = Integer.parseInt(saleEntry.num.trim());
                        }
                        break;
                    }
                }
            }
        }
        // Apply show prices
        if (priceData.result != null && priceData.result.price != null) {
            List<GoodsLastPriceSaleEntity.ResultBean.PriceBean> priceList = priceData.result.price;
            for (GoodsLastPriceSaleEntity.ResultBean.PriceBean priceEntry : priceList) {
                List<GoodsEntity.GoodsList.Goods> mGoodsList = result.data;
                for (GoodsEntity.GoodsList.Goods good : mGoodsList) {
                    if (good.id != null && good.id.equals(priceEntry.goods_id)) {
                        if (!TextUtils.isEmpty(priceEntry.show_price)) {
                            // The price is rounded up, then the shop price is cleared when not
                            // above it. For show_price "12.3" the price is 13.0: a shop_price of
                            // 15 stays, while a shop_price of 13 becomes 0.0.
                            double price = Math.ceil(Double.valueOf(priceEntry.show_price));
                            if (price >= good.shop_price) {
                                good.shop_price = 0.0;// 不低于现价
                            }
                            good.show_price = price;
                        }
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Only acts when products is non-null and hasOnline is false; then the list must be non-empty
     * and its first core_list non-null. flagIndex counts entries before the first whose name
     * equals the literal, and only that entry is removed.
     */
    public ArrayList<GoodsPropertyEntity> removeOnlineExclusive(GoodsEntity.GoodsList products, ArrayList<GoodsPropertyEntity> propertyEntityArrayList) {
        if (products != null && !products.hasOnline) {
            boolean containsOnlineFlag = false;
            int flagIndex = 0;
            for (GoodsPropertyEntity.CoreListBean coreListBean : propertyEntityArrayList.get(0).core_list) {
                if ("线上专供".equals(coreListBean.name)) {
                    containsOnlineFlag = true;
                    break;
                }
                flagIndex++;
            }
            if (containsOnlineFlag) {
                propertyEntityArrayList.get(0).core_list.remove(flagIndex);
            }
        }
        return propertyEntityArrayList;
    }

    // Rebuilds the "list-" filter segment of a category URL from the selected filter values
    public String rewriteListUrl(String originalUrl, Map<String, String> queryParams) {
        String rewrittenUrl = originalUrl;
        if (originalUrl.contains(listPrefix)) {
            // prefix ends just after "list-", and suffix starts at the last "/". A URL without a
            // "/" after "list-" makes substring throw. For example, "/category-12/list-b3-o1-p2/"
            // gives prefix "/category-12/list-", segments "b3-o1-p2" and suffix "/".
            int start = originalUrl.indexOf(listPrefix);
            start += listPrefix.length();
            int end = originalUrl.lastIndexOf(pathSeparator);
            String prefix = originalUrl.substring(0, start);
            String segments = originalUrl.substring(start, end);
            String suffix = originalUrl.substring(end);
            if (queryParams != null && !queryParams.isEmpty()) {
                ConcurrentLinkedQueue<String> queue =
                        new ConcurrentLinkedQueue(Splitter.on(dash).splitToList(segments));
                for (String segment : queue) {
                    // A shared prefix of even one character counts as a match, so "b3" matches
                    // "b5". This pass drops non-"o" segments with no match. The next pass drops
                    // every segment with a match, so after both only "o" segments remain, minus
                    // any that share a prefix with a value.
                    if (!segment.startsWith(optionPrefix)) {
                        boolean empty = false;
                        for (String n : queryParams.values()) {
                            if ((!TextUtils.isEmpty(Strings.commonPrefix(segment, n)))) {
                                empty = true;
                                break;
                            }
                        }
                        if (!empty) {
                            queue.remove(segment);
                        }
                    }
                }
                for (String segment : queue) {
                    for (String n : queryParams.values()) {
                        if ((!TextUtils.isEmpty(Strings.commonPrefix(segment, n)))) {
                            queue.remove(segment);
                            break;
                        }
                    }
                }
                // New values go at the end in the map's iteration order. Tracing the example with
                // values {"b5"} leaves [o1, b5] and yields "/category-12/list-o1-b5/".
                for (String n : queryParams.values()) {
                    queue.add(n);
                }
                StringBuffer sb = new StringBuffer(prefix);
                for (String segment : queue) {
                    sb.append(segment).append(dash);
                }
                sb.deleteCharAt(sb.lastIndexOf(dash));
                sb.append(suffix);
                rewrittenUrl = sb.toString();
            } else {
                // With no filter values, every non-"o" segment is dropped.
                ConcurrentLinkedQueue<String> queue =
                        new ConcurrentLinkedQueue(Splitter.on(dash).splitToList(segments));
                for (String segment : queue) {
                    if (!segment.startsWith(optionPrefix)) {
                        queue.remove(segment);
                    }
                }
                if (queue.size() == 1) {
                    StringBuffer sb = new StringBuffer(prefix);
                    sb.append(queue.poll()).append(suffix);
                    rewrittenUrl = sb.toString();
                } else {
                    // With zero or several "o" segments left, the whole "/list-" segment is
                    // removed. For example, "/category-12/list-b3/" becomes "/category-12/".
                    prefix = prefix.replace(pathSeparator + listPrefix, "");
                    StringBuffer sb = new StringBuffer(prefix);
                    sb.append(suffix);
                    rewrittenUrl = sb.toString();
                }
            }
        } else if (queryParams != null && !queryParams.isEmpty()) {
            StringBuffer sb;
            // The catch-all category gets "/list-" plus the values inserted before its final
            // slash. "/category-9999/" with {"b5"} becomes "/category-9999/list-b5/".
            if (originalUrl.contains(allCategoryId)) {
                int end = originalUrl.lastIndexOf(pathSeparator);
                String segments = originalUrl.substring(0, end);
                String suffix = originalUrl.substring(end);
                sb = new StringBuffer();
                sb.append(segments);
                sb.append(pathSeparator).append(listPrefix);
                for (String n : queryParams.values()) {
                    sb.append(n).append(dash);
                }
                sb.deleteCharAt(sb.lastIndexOf(dash));
                sb.append(suffix);
                rewrittenUrl = sb.toString();
            } else {
                sb = new StringBuffer();
                // Other URLs get "list-" appended directly, so the input is expected to end in
                // "/". "/category-12/" becomes "/category-12/list-b5/". With no "list-" and no
                // values, the URL is returned unchanged.
                sb.append(originalUrl).append(listPrefix);
                for (String n : queryParams.values()) {
                    sb.append(n).append(dash);
                }
                sb.deleteCharAt(sb.lastIndexOf(dash));
                sb.append(pathSeparator);
                rewrittenUrl = sb.toString();
            }
        }
        return rewrittenUrl;
    }
}
