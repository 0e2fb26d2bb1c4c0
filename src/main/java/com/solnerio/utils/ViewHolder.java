package com.solnerio.utils;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewDebug;

/**位置记录
 *
 */
public class ViewHolder {
	/**
	 * Stores a view with bounds that are only recorded, never applied to the view. Fields that a
	 * constructor omits stay 0.
	 */
	private View view;
	private int left;
	private int top;
	private int right;
	private int bottom;
	private Object tag;
    private SparseArray<Object> tags;
    private int id;
    

	


	public ViewHolder(View view, int left, int top, int right, int bottom) {
		super();
		this.view = view;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	

	/**
	 * right and bottom stay 0.
	 */
	public ViewHolder(View view, int left, int top) {
		super();
		this.view = view;
		this.left = left;
		this.top = top;
	}



	public ViewHolder(View view) {
		super();
		this.view = view;
	}



	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	 /**
     * Returns the object, or null, tagged to this view, or null if
     * no tag has been associated.
     */
	 @ViewDebug.ExportedProperty
    public Object getTag() {
        return tag;
    }
    
	/**
     * Returns the object, or null, tagged to this view with a particular id, or null if
     * no tag has been associated with that id.
     *
     * @return the Object tagged to this view, or null if none is associated.
     */
    public Object getTag(int key) {
        // tags is created only on the first keyed setTag. Until then every keyed lookup returns
        // null.
        return tags != null ? tags.get(key) : null;
    }
    
	    /**
	     * Set the object, or null, associated with this view.
	     *
	     * @param tag the object to set as the tag associated with this view
	     * @see #getTag()
	     */
	    public void setTag(final Object tag) {
	    	// The single tag and the keyed tags are stored separately and never affect each other.
	    	this.tag = tag;
	    }
	
	/**
     * Sets the object, or null, associated with this view which has a tagId associated.
     *
     * @param key The id associated with this tag; must be an application resource id.
     * @param tag the object to set as the tag identified with a particular id
     * @see #setTag(Object)
     * @see #getTag(int)
     * @see View#setTag(int, Object)
     */
    public void setTag(int key, final Object tag) {
        // If the package id is 0x00 or 0x01, it's either an undefined package
        // or a framework id
        if ((key >>> 24) < 2) {
            throw new IllegalArgumentException("The key must be an application-specific "
                    + "resource id.");
        }

        // For example, 0x7F0A0012 >>> 24 is 0x7F and is accepted, while 0x0102000B gives 0x01 and
        // is rejected.
        setTagInternal(key, tag);
    }
    
    private void setTagInternal(int key, Object tag) {
        // Created lazily, so holders without keyed tags allocate no map.
        if (tags == null) {
            tags = new SparseArray<Object>();
        }
        tags.put(key, tag);
    }


	/**
	 * A plain field, stored apart from the wrapped view's own id.
	 */
	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}
	
}
