/*
 * Wraps a caller's HttpCallBack and rebuilds a successful goods-rule response before passing it
 * on. The UpdataGoodsBean rows are grouped once by category name and once by style name. Each
 * group becomes a MyRowsBean with its name, its row count and the goods ids of its rows. Both
 * groupings and the untouched rows go into an UpdataGoodsResBean, which replaces
 * responseBean.data. Errors are forwarded unchanged.
 */
package com.solnerio.contentprovider.mllcollect;

import com.solnerio.apis.mllcollect.bean.UpdataGoodsBean;
import com.solnerio.apis.mllcollect.bean.UpdataGoodsResBean;
import com.solnerio.contentprovider.mllcollect.bean.MyRowsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

class CategoryCallBack implements HttpCallBack {
	final CollectRequest owner;
	final HttpCallBack callBack;

	CategoryCallBack(CollectRequest owner, HttpCallBack callBack) {
		this.owner = owner;
		this.callBack = callBack;
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		// The response data must be an UpdataGoodsBean; any other type fails at this cast.
		UpdataGoodsBean bean = (UpdataGoodsBean) responseBean.data;
		List<UpdataGoodsBean.RowsBean> rows = bean.rows;
		List<MyRowsBean> allCat = new ArrayList<MyRowsBean>();// 分类列表：名字、商品数、对应的商品id
		// With no rows, the caller still gets empty non-null lists for both groupings and for the
		// rows.
		if (rows == null) {
			allCat = new ArrayList<MyRowsBean>();
			UpdataGoodsResBean emptyResBean = new UpdataGoodsResBean();
			emptyResBean.allListStyle = new ArrayList<MyRowsBean>();
			emptyResBean.catrallList = allCat;
			emptyResBean.listrows = new ArrayList<UpdataGoodsBean.RowsBean>();
			responseBean.data = emptyResBean;
			callBack.onSuccess(responseBean);
		} else {
			int yrows = rows.size();
			// 加载全部分类
			MyRowsBean myRows = new MyRowsBean();
			// This leading "all" entry counts every row but keeps an empty goodsIds list.
			myRows.catName = "全部分类";
			myRows.number = yrows;
			myRows.goodsIds = new ArrayList<String>();
			allCat.add(myRows);
			// 分类，去重
			List<String> catName = new ArrayList<String>();
			for (int i = 0; i < yrows; i++) {
				catName.add(rows.get(i).catName);
			}
			// removeDuplicates keeps first-seen order, so groups follow the rows. Example: rows
			// with categories A, B, A give [全部分类 3, A 2 ids, B 1 id].
			List mlist = CollectRequest.removeDuplicates(catName);
			for (int i = 0, dups = mlist.size(); i < dups; i++) {
				int inum = 0;
				MyRowsBean myRows1 = new MyRowsBean();
				List<String> goodsIds = new ArrayList<String>();
				for (UpdataGoodsBean.RowsBean rowBeans : rows) {
					// Every row needs a non-null catName, since equals is called on it. Each
					// distinct name rescans all rows.
					if (rowBeans.catName.equals((String) mlist.get(i))) {
						inum = inum + 1;
						goodsIds.add(rowBeans.goodsId);
					}
				}
				myRows1.catName = (String) mlist.get(i);
				myRows1.number = inum;
				myRows1.goodsIds = goodsIds;
				allCat.add(myRows1);
			}

			// 装载风格
			List<MyRowsBean> allListStyle = new ArrayList<MyRowsBean>();
			// The style grouping repeats the category steps, using styleName instead.
			MyRowsBean myListStyle = new MyRowsBean();
			myListStyle.catName = "全部风格";
			myListStyle.goodsIds = new ArrayList<String>();
			myListStyle.number = yrows;
			allListStyle.add(myListStyle);
			// 装载风格 一维数组
			List<String> styelName = new ArrayList<String>();
			for (int i = 0; i < yrows; i++) {
				styelName.add(rows.get(i).styleName);
			}
			List mstyleName = CollectRequest.removeDuplicates(styelName);
			for (int i = 0, dups = mstyleName.size(); i < dups; i++) {
				int inum = 0;
				MyRowsBean listBean = new MyRowsBean();
				List<String> goodsIds = new ArrayList<String>();
				for (UpdataGoodsBean.RowsBean rowsBeans : rows) {

					if (rowsBeans.styleName.equals((String) mstyleName.get(i))) {
						inum = inum + 1;
						// 放入商品
						goodsIds.add(rowsBeans.goodsId);

					}
				}
				listBean.catName = (String) mstyleName.get(i);
				listBean.number = inum;
				listBean.goodsIds = goodsIds;
				allListStyle.add(listBean);
			}

			UpdataGoodsResBean updataGoodsResBean = new UpdataGoodsResBean();
			updataGoodsResBean.allListStyle = allListStyle;
			updataGoodsResBean.catrallList=allCat;
			updataGoodsResBean.listrows=rows;
			// The caller receives UpdataGoodsResBean in data, not the UpdataGoodsBean the API
			// produced.
			responseBean.data=updataGoodsResBean;
			callBack.onSuccess(responseBean);
		}

	}

	@Override
	public void onError(ResponseBean errorBean) {
		callBack.onError(errorBean);
	}
}
