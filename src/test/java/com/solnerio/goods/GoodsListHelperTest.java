/*
 * Checks two GoodsListHelper functions. rewriteListUrl builds a list address from the current one
 * and the chosen filter values. applySalesAndPrices merges a price and sales answer into a parsed
 * goods list.
 */
package com.solnerio.goods;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;
import com.solnerio.entity.mllcategory.GoodsEntity;
import com.solnerio.entity.mllcategory.GoodsLastPriceSaleEntity;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The list address rules the filter rests on, and the price and sales merge of the goods list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoodsListHelperTest {
    private final GoodsListHelper helper = new GoodsListHelper();

    @Test
    public void filterValueReplacesItsKindKeepsTheSortAndGoesWhenCleared() {
        // A filter b2 replaces the b1 segment while the sort o4 stays. An empty map drops the
        // filter and leaves list-o4. A keyword query is kept after the new list segment. The last
        // case shows the segment comes from the map's value, since its key "u" is not an address.
        assertEquals("/category-keting/list-o4-b2/",
                helper.rewriteListUrl("/category-keting/list-o4-b1/", Collections.singletonMap("/category-keting/list-b2/", "b2")));
        assertEquals("/category-keting/list-o4/", helper.rewriteListUrl("/category-keting/list-o4-b2/", new HashMap<String, String>()));
        assertEquals("/category-9999/list-s2/?keywords=sofa",
                helper.rewriteListUrl("/category-9999/?keywords=sofa", Collections.singletonMap("/category-9999/list-s2/", "s2")));
        assertEquals("/category-shafa/list-s2/", helper.rewriteListUrl("/category-shafa/", Collections.singletonMap("u", "s2")));
    }

    @Test
    public void mergedPriceIsRoundedUpAndHidesTheOldPriceWhenNotLower() {
        Gson gson = new Gson();
        // Gson's fromJson on a string parses leniently, so unquoted names and single-quoted values
        // are accepted.
        GoodsEntity.GoodsList list = gson.fromJson("{goods_list:[{id:'1',shop_price:4599,show_price:4599},{id:'2',shop_price:899,show_price:899}]}",
                GoodsEntity.GoodsList.class);
        GoodsLastPriceSaleEntity prices = gson.fromJson("{error:0,result:{price:[{goods_id:'1',show_price:'3299.2'},{goods_id:'2',show_price:'899.00'}],"
                + "sale_num:[{goods_id:'2',num:' 77 '}]}}", GoodsLastPriceSaleEntity.class);

        helper.applySalesAndPrices(list, prices);

        // 3299.2 is rounded up to 3300, and the old price 4599 stays because it is higher. For
        // goods 2, 899.00 is not lower than 899, so shop_price is set to 0 to hide it. The sales
        // string " 77 " is read as 77.
        assertEquals(3300.0, list.data.get(0).show_price, 0);
        assertEquals(4599.0, list.data.get(0).shop_price, 0);
        assertEquals(0.0, list.data.get(1).shop_price, 0);
        assertEquals(77, list.data.get(1).total_sold_yes_count);
    }
}
