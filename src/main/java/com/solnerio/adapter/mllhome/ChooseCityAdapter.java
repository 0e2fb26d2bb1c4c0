/*
 * Builds an alphabetic city list with sticky letter headers and section indexing. The constructor
 * runs getSectionIndices, which filters each letter group of the city data and appends the cities,
 * in order A to Z, to one flat list. While doing so it records each letter's first row in selector
 * and the running section boundaries. The constructor then maps every row position to the
 * upper-cased first character of its getP() value, for use as the header text and header id.
 * getView binds one city name per row and reports taps by position through the OnItemclick
 * callback.
 */
package com.solnerio.adapter.mllhome;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.CityBean;
import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.views.stickListView.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCityAdapter extends BaseAdapter implements
		StickyListHeadersAdapter, SectionIndexer {

	/**
	 * Flat row list of CityListBean.City objects in letter order; getView, getItem and the
	 * constructor cast every entry to that type.
	 */
	List<Object> lists = new ArrayList<Object>();
	Context mContext;
	/**
	 * Running boundaries: entry 0 is 0, and each later entry is the row count of all groups added
	 * so far. getPositionForSection and getSectionForPosition read these.
	 */
	private Integer[] mSectionIndices;
	private String[] mSectionLetters;
	ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
	ArrayList<String> letters = new ArrayList<String>();
	/**
	 * Row position to header letter, built once in the constructor from getP(), not from the group
	 * a row was filed under.
	 */
	Map<Integer, String> mapLetter = new HashMap<Integer, String>();
	public CityBean cityBean;
	/**
	 * Letter to the row where that letter's group starts; "热" is stored as -1, outside the row
	 * range.
	 */
	Map<String, Integer> selector = new HashMap<String, Integer>();
	String[] index;
	private OnItemclick onItemclick;
	public CityListBean city_list;

	public interface OnItemclick {
		void onItemclickListen(int position);
	}

	/**
	 * cityBean must already hold city_list, because getSectionIndices reads it directly.
	 */
	public ChooseCityAdapter(Context context, String[] index,
			CityBean cityBean, OnItemclick onItemclick) {
		this.cityBean = cityBean;
		this.city_list=cityBean.city_list;
		// Must run before the mapLetter loop below, since it is what fills lists.
		getSectionIndices();
		mContext = context;
		this.index = index;
		this.onItemclick = onItemclick;
		for (int i = 0; i < lists.size(); i++) {
			Object target = lists.get(i);
			CityListBean.City city = (CityListBean.City) target;
			char first = city.getP().toUpperCase().charAt(0);
			mapLetter.put(i, first + "");
		}
	}

	public List<Object> getCityDatas() {
		return lists;
	}

	/**
	 * Each group's rows are appended in a fixed A-to-Z order, so selector values and boundaries
	 * grow monotonically.
	 */
	private int[] getSectionIndices() {

		// local lists, the fields of the same name are left untouched
		ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
		ArrayList<String> letters = new ArrayList<String>();

		int section = 0;

		sectionIndices.add(section);
		// This key has no rows of its own and maps to -1.
		selector.put("热", -1);

		List<CityListBean.City> citysA = filterCitys(this.city_list.A);
		// For A to D and for Q, a letter is only registered when at least one city is left after
		// filtering.
		if (citysA != null&&citysA.size()>0) {
			letters.add("A");
			selector.put("A", lists.size());
			// Example: if A keeps 3 cities and B keeps 2, selector gets A to 0 and B to 3, and the
			// boundaries become [0, 3, 5].
			section = citysA.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysA);
		}
		List<CityListBean.City> citysB = filterCitys(this.city_list.B);
		if (citysB != null&&citysB.size()>0) {
			letters.add("B");
			selector.put("B", lists.size());
			section = citysB.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysB);
		}

		List<CityListBean.City> citysC = filterCitys(this.city_list.C);
		if (citysC != null&&citysC.size()>0) {
			letters.add("C");
			selector.put("C", lists.size());
			section = citysC.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysC);
		}

		List<CityListBean.City> citysD = filterCitys(this.city_list.D);
		if (citysD != null&&citysD.size()>0) {
			letters.add("D");
			selector.put("D", lists.size());
			section = citysD.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysD);
		}
		
		List<CityListBean.City> citysE = filterCitys(this.city_list.E);
		// filterCitys returns a list even for null input, so from E on a letter is registered
		// whenever this check passes, including when its filtered list is empty.
		if (citysE != null) {
			letters.add("E");
			selector.put("E", lists.size());
			section = citysE.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysE);
		}

		List<CityListBean.City> citysF = filterCitys(this.city_list.F);
		if (citysF != null) {
			letters.add("F");
			selector.put("F", lists.size());
			section = citysF.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysF);
		}
		List<CityListBean.City> citysG = filterCitys(this.city_list.G);
		if (citysG != null) {
			letters.add("G");
			selector.put("G", lists.size());
			section = citysG.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysG);
		}
		List<CityListBean.City> citysH = filterCitys(this.city_list.H);
		if (citysH != null) {
			letters.add("H");
			selector.put("H", lists.size());
			section = citysH.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysH);
		}
		List<CityListBean.City> citysI = filterCitys(this.city_list.I);
		if (citysI != null) {
			letters.add("I");
			selector.put("I", lists.size());
			section = citysI.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysI);
		}
		List<CityListBean.City> citysJ = filterCitys(this.city_list.J);
		if (citysJ != null) {
			letters.add("J");
			selector.put("J", lists.size());
			section = citysJ.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysJ);
		}
		List<CityListBean.City> citysK = filterCitys(this.city_list.K);
		if (citysK != null) {
			letters.add("K");
			selector.put("K", lists.size());
			section = citysK.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysK);
		}
		List<CityListBean.City> citysL = filterCitys(this.city_list.L);
		if (citysL != null) {
			letters.add("L");
			selector.put("L", lists.size());
			section = citysL.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysL);
		}
		List<CityListBean.City> citysM = filterCitys(this.city_list.M);
		if (citysM != null) {
			letters.add("M");
			selector.put("M", lists.size());
			section = citysM.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysM);
		}
		List<CityListBean.City> citysN = filterCitys(this.city_list.N);
		if (citysN != null) {
			letters.add("N");
			selector.put("N", lists.size());
			section = citysN.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysN);
		}
		List<CityListBean.City> citysO = filterCitys(this.city_list.O);
		if (citysO != null) {
			letters.add("O");
			selector.put("O", lists.size());
			section = citysO.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysO);
		}
		List<CityListBean.City> citysP = filterCitys(this.city_list.P);
		if (citysP != null) {
			letters.add("P");
			selector.put("P", lists.size());
			section = citysP.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysP);
		}
		
		List<CityListBean.City> citysQ = filterCitys(this.city_list.Q);
		if (citysQ != null&&citysQ.size()>0) {
			letters.add("Q");
			selector.put("Q", lists.size());
			section = citysQ.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysQ);
		}
		
		List<CityListBean.City> citysR = filterCitys(this.city_list.R);
		if (citysR != null) {
			letters.add("R");
			selector.put("R", lists.size());
			section = citysR.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysR);
		}
		List<CityListBean.City> citysS = filterCitys(this.city_list.S);
		if (citysS != null) {
			letters.add("S");
			selector.put("S", lists.size());
			section = citysS.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysS);
		}
		List<CityListBean.City> citysT = filterCitys(this.city_list.T);
		if (citysT != null) {
			letters.add("T");
			selector.put("T", lists.size());
			section = citysT.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysT);
		}
		List<CityListBean.City> citysU = filterCitys(this.city_list.U);
		if (citysU != null) {
			letters.add("U");
			selector.put("U", lists.size());
			section = citysU.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysU);
		}
		List<CityListBean.City> citysV = filterCitys(this.city_list.V);
		if (citysB != null) {
			letters.add("V");
			selector.put("V", lists.size());
			section = citysV.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysV);
		}
		List<CityListBean.City> citysW = filterCitys(this.city_list.W);
		if (citysW != null) {
			letters.add("W");
			selector.put("W", lists.size());
			section = citysW.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysW);
		}
		List<CityListBean.City> citysX = filterCitys(this.city_list.X);
		if (citysX != null) {
			letters.add("X");
			selector.put("X", lists.size());
			section = citysX.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysX);
		}
		List<CityListBean.City> citysY = filterCitys(this.city_list.Y);
		if (citysY != null) {
			letters.add("Y");
			selector.put("Y", lists.size());
			section = citysY.size() + section;
			sectionIndices.add(section);
			lists.addAll(citysY);
		}
		// Z adds its rows and selector entry but no boundary, as no later group follows it.
		List<CityListBean.City> citysZ = filterCitys(this.city_list.Z);
		if (citysZ != null) {
			letters.add("Z");
			selector.put("Z", lists.size());
			lists.addAll(citysZ);
		}

		// The int array and the Integer field get the same values; the field is what the
		// SectionIndexer methods use.
		int[] mSectionIndicesg = new int[sectionIndices.size()];

		mSectionLetters = new String[letters.size()];

		mSectionIndices = new Integer[sectionIndices.size()];

		// The loop length comes from sectionIndices, and the same index is used to read letters.
		for (int i = 0; i < sectionIndices.size(); i++) {
			mSectionIndicesg[i] = sectionIndices.get(i);
			mSectionLetters[i] = letters.get(i);
			mSectionIndices[i] = sectionIndices.get(i);

		}

		return mSectionIndicesg;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.mll_choose_city_item, parent, false);
			holder.tv = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CityListBean.City city = (CityListBean.City) lists.get(position);
		holder.tv.setText(city.getN());
		holder.tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onItemclick.onItemclickListen(position);
			}
		});

		return convertView;
	}

	/**
	 * The letter must be a key in selector; otherwise the null result cannot be unboxed and a
	 * NullPointerException is thrown.
	 */
	public int getSelectPosition(String letter) {
		return selector.get(letter);
	}

	public Map<String, Integer> getSelector() {
		return selector;
	}

	@Override
	public Object[] getSections() {
		return mSectionLetters;
	}

	/**
	 * Out-of-range sections are clamped to the first or last boundary before the lookup.
	 */
	@Override
	public int getPositionForSection(int section) {
		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	/**
	 * Returns one less than the index of the first boundary greater than position. Example: with
	 * boundaries [0, 3, 5], position 4 first falls below 5 at index 2, so section 1 is returned.
	 */
	@Override
	public int getSectionForPosition(int position) {
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.mll_choose_city_head_item, parent, false);
			holder.tv = (TextView) convertView.findViewById(R.id.tv_head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The header text for a row is the same letter that getHeaderId turns into an id, so rows
		// whose getP() start with the same character share one header.
		holder.tv.setText(mapLetter.get(position));
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The char of the header letter is widened to long; for example "B" gives 66.
		return mapLetter.get(position).charAt(0);
	}

	class ViewHolder {
		private TextView tv;
	}
	
	/**
	 * Drops only the cities whose getV() is "1". Null input gives an empty list, never null.
	 */
	private List<CityListBean.City> filterCitys(List<CityListBean.City> inCitys){
		List<CityListBean.City> citys = new ArrayList<CityListBean.City>();
		if(inCitys != null){
			for(CityListBean.City object : inCitys){
				// A city is dropped only when getV() equals "1"; empty or other values keep it.
				if (TextUtils.isEmpty(object.getV()) || !TextUtils.equals("1", object.getV())) {
					citys.add(object);
				}
			}
		}
		return citys;
	}
}
