/*
 * Flattens a city list grouped by letter into one ListView list of cities with letter sections,
 * for a fast-scroll index and sticky headers. The constructor runs buildSections, which fills
 * items, letterIndex and the parallel arrays sectionTitles and sectionStarts that the
 * SectionIndexer methods read. It then maps each item index to the uppercase first letter of its
 * getP value, which the header methods use. A click on a row reports that row's index into items
 * to the CityClickCallback.
 */
package com.solnerio.adapter.floor;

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
import com.solnerio.views.stickListView.SectionHeaderProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityListAdapter extends BaseAdapter
  implements SectionIndexer,SectionHeaderProvider
{
  /**
   * Maps 热 to -1 and each added letter to the index in items of its first city; an empty letter
   * that still gets an entry maps to where the next city would go.
   */
  private final Map<String, Integer> letterIndex = new HashMap<String, Integer>();
  private final List<Object> items = new ArrayList<Object>();
  /**
   * Item index to header letter, taken from getP rather than from the letter group the city came
   * from.
   */
  private final Map<Integer,String> sectionHeaders=new HashMap<Integer, String>();

  /**
   * sectionTitles[i] and sectionStarts[i] describe the same section: its letter and the index of
   * its first item.
   */
  private String[] sectionTitles;
  private Integer[] sectionStarts;

  private final CityListBean cityList;
  private final Context context;

  private final CityClickCallback listener;

  public CityListAdapter(Context context, String[] groups, CityBean cityList, CityClickCallback listener)
  {
    // buildSections reads only cityList and the collections, so it can run before context and
    // listener are set.
    this.cityList = cityList.city_list;
    buildSections();
    this.context = context;
    this.listener = listener;
    for (int i = 0; i < this.items.size(); i++) {
      // Each getP value must be non-empty, or charAt(0) throws here.
      char c = ((CityListBean.City)this.items.get(i)).getP().toUpperCase().charAt(0);
      this.sectionHeaders.put(Integer.valueOf(i), String.valueOf(c));
    }
  }
  /**
   * Returns the live list, not a copy.
   */
  public List<Object> getItems(){
    return this.items;
  }
  /**
   * Walks letters A to Z in order, appending each group's filtered cities to items. A letter gets
   * a title, a letterIndex entry and a start entry for the section after it; A to D and Q are
   * skipped when empty, while every other letter is added even when empty, since filterCities
   * never returns null. Example: A with 2 cities, B none and C with 3 give titles A, C, E, ... and
   * starts 0, 2, 5, ..., with A at 0 and C at 2 in letterIndex.
   */
  private int[] buildSections() {
    List<Integer> sectionStarts = new ArrayList<Integer>();
    List<String> sectionTitles = new ArrayList<String>();

    this.letterIndex.put("热", Integer.valueOf(-1));
    // Start of the first section, index 0; each later start added is the end of the group before
    // it.
    sectionStarts.add(Integer.valueOf(0));

    List<CityListBean.City> cities = filterCities(this.cityList.A);
    if ((cities != null) && (cities.size() > 0)) {
      sectionTitles.add("A");
      this.letterIndex.put("A", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.B);
    if ((cities != null) && (cities.size() > 0)) {
      sectionTitles.add("B");
      this.letterIndex.put("B", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.C);
    if ((cities != null) && (cities.size() > 0)) {
      sectionTitles.add("C");
      this.letterIndex.put("C", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.D);
    if ((cities != null) && (cities.size() > 0)) {
      sectionTitles.add("D");
      this.letterIndex.put("D", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.E);
    if (cities != null) {
      sectionTitles.add("E");
      this.letterIndex.put("E", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.F);
    if (cities != null) {
      sectionTitles.add("F");
      this.letterIndex.put("F", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.G);
    if (cities != null) {
      sectionTitles.add("G");
      this.letterIndex.put("G", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.H);
    if (cities != null) {
      sectionTitles.add("H");
      this.letterIndex.put("H", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.I);
    if (cities != null) {
      sectionTitles.add("I");
      this.letterIndex.put("I", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.J);
    if (cities != null) {
      sectionTitles.add("J");
      this.letterIndex.put("J", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.K);
    if (cities != null) {
      sectionTitles.add("K");
      this.letterIndex.put("K", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.L);
    if (cities != null) {
      sectionTitles.add("L");
      this.letterIndex.put("L", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.M);
    if (cities != null) {
      sectionTitles.add("M");
      this.letterIndex.put("M", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.N);
    if (cities != null) {
      sectionTitles.add("N");
      this.letterIndex.put("N", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.O);
    if (cities != null) {
      sectionTitles.add("O");
      this.letterIndex.put("O", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.P);
    if (cities != null) {
      sectionTitles.add("P");
      this.letterIndex.put("P", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.Q);
    if ((cities != null) && (cities.size() > 0)) {
      sectionTitles.add("Q");
      this.letterIndex.put("Q", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.R);
    if (cities != null) {
      sectionTitles.add("R");
      this.letterIndex.put("R", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.S);
    if (cities != null) {
      sectionTitles.add("S");
      this.letterIndex.put("S", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.T);
    if (cities != null) {
      sectionTitles.add("T");
      this.letterIndex.put("T", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.U);
    if (cities != null) {
      sectionTitles.add("U");
      this.letterIndex.put("U", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.V);
    if (cities != null) {
      sectionTitles.add("V");
      this.letterIndex.put("V", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.W);
    if (cities != null) {
      sectionTitles.add("W");
      this.letterIndex.put("W", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.X);
    if (cities != null) {
      sectionTitles.add("X");
      this.letterIndex.put("X", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.Y);
    if (cities != null) {
      sectionTitles.add("Y");
      this.letterIndex.put("Y", Integer.valueOf(this.items.size()));
      sectionStarts.add(Integer.valueOf(this.items.size() + cities.size()));
      this.items.addAll(cities);
    }

    cities = filterCities(this.cityList.Z);
    // Z adds a title but no start, so its start is the previous letter's end entry.
    if (cities != null) {
      sectionTitles.add("Z");
      this.letterIndex.put("Z", Integer.valueOf(this.items.size()));
      this.items.addAll(cities);
    }

    // The loop runs over sectionStarts' size, which equals sectionTitles' size because Z adds a
    // title and no start.
    int[] sections = new int[sectionStarts.size()];
    this.sectionTitles = new String[sectionTitles.size()];
    this.sectionStarts = new Integer[sectionStarts.size()];
    for (int i = 0; i < sectionStarts.size(); i++) {
      sections[i] = sectionStarts.get(i).intValue();
      this.sectionTitles[i] = sectionTitles.get(i);
      this.sectionStarts[i] = sectionStarts.get(i);
    }

    return sections;
  }

  public int getCount()
  {
    return this.items.size();
  }

  public Object getItem(int position) {
    return this.items.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    CityItemHolder holder = null;
    if (convertView == null) {
      holder = new CityItemHolder();
      convertView = LayoutInflater.from(this.context).inflate(R.layout.mll_choose_city_item, parent,false);
      holder.text = ((TextView)convertView.findViewById(R.id.tv_content));
      convertView.setTag(holder);
    }
    else {
      holder = (CityItemHolder)convertView.getTag();
    }

    holder.text.setText(((CityListBean.City)this.items.get(position)).getN());
    // A new listener per bind carries this row's position, so a recycled row reports its current
    // position.
    holder.text.setOnClickListener(CityClickListener.create(this, position));
    return convertView;
  }

  final void onCityClick(int position, View view) {
    // Only the position is passed on; the clicked view is dropped.
    this.listener.onCitySelected(position);
  }

  public int getPositionForLetter(String letter) {
    // letter must be 热 or a letter buildSections added; a missing key gives null and unboxing
    // throws NullPointerException.
    return this.letterIndex.get(letter).intValue();
  }

  public Map<String, Integer> getLetterIndex() {
    return this.letterIndex;
  }

  public Object[] getSections()
  {
    return this.sectionTitles;
  }

  /**
   * Out-of-range sections are clamped, e.g. 99 returns the last start and -3 returns the first.
   */
  public int getPositionForSection(int section) {
    if (section >= this.sectionStarts.length)
      section = this.sectionStarts.length - 1;
    else if (section < 0) {
      section = 0;
    }
    return this.sectionStarts[section].intValue();
  }

  public int getSectionForPosition(int position) {
    // Returns the section before the first start greater than position. With starts 0, 2, 5:
    // position 3 stops at i = 2 and returns 1, position 0 returns 0, and position 7 passes every
    // start and returns 2.
    for (int i = 0; i < this.sectionStarts.length; i++) {
      if (position < this.sectionStarts[i].intValue()) {
        return i - 1;
      }
    }
    return this.sectionStarts.length - 1;
  }

  /**
   * Shared by rows and headers; each layout supplies its own TextView.
   */
  class CityItemHolder
  {
    private TextView text;
  }

  /**
   * Implemented by the caller to receive the index into items of a clicked city.
   */
  public static abstract   interface CityClickCallback
  {
    public abstract void onCitySelected(int position);
  }

@Override
public View getHeaderView(int position, View convertView, ViewGroup parent) {
	CityItemHolder holder = null;
	if (convertView == null) {
		holder = new CityItemHolder();
		convertView = LayoutInflater.from(this.context).inflate(R.layout.mll_choose_city_head_item, parent,false);
		holder.text = ((TextView)convertView.findViewById(R.id.tv_head));
		convertView.setTag(holder);
	}
	else {
		holder = (CityItemHolder)convertView.getTag();
	}

	// Header text is the letter stored for this item index in the constructor.
	holder.text.setText(this.sectionHeaders.get(position));
	return convertView;
}



@Override
public long getHeaderId(int position) {
	// The id is the letter's char code, e.g. 'A' gives 65, so adjacent items with the same letter
	// share one header.
	return this.sectionHeaders.get(position).charAt(0);
}


/**
 * Drops only the cities whose getV is "1". A null list yields a new empty list.
 */
private List<CityListBean.City> filterCities(List<CityListBean.City> cities)
{
	List<CityListBean.City> filterCities = new ArrayList<CityListBean.City>();
	if (cities != null)
		for (CityListBean.City city : cities)
			if (TextUtils.isEmpty(city.getV()) || (!TextUtils.equals("1", city.getV())))
				filterCities.add(city);
	return filterCities;
}
}
