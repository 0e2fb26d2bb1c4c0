/*
 * Pages through a list of image URLs, showing each in a zoomable PhotoView loaded by Glide, with
 * an optional notice page after the last image. Each photo page gets a PhotoViewAttacher carrying
 * the tap listener passed in, plus a long-press listener that opens a save dialog. The dialog's
 * confirm button saves the image by the URL kept in the view's tag. The container last seen in
 * instantiateItem or destroyItem is kept in pagerParent, so releaseViews can clear and remove
 * every page.
 */
package com.solnerio.adapter.comment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.utils.ImageSaver;
import com.solnerio.views.AlertDialogBuilder;
import com.solnerio.views.uk.co.senab.photoview.PhotoView;
import com.solnerio.views.uk.co.senab.photoview.PhotoViewAttacher;
import com.solnerio.views.uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter2 extends PagerAdapter {

    private final OnPhotoTapListener photoListener;
    private final List<String> images = new ArrayList<>();
    private final Activity activity;
    /**
     * When true, getCount adds the notice page after the images.
     */
    private boolean showLastItem = false;
	private ImageView noticeImg;
	private TextView noticeText;
	 private Object lock = new Object();
	/**
	 * Holds the last container a page was added to or removed from; releaseViews works on it.
	 */
	public ViewGroup pagerParent;
    

    public PhotoPagerAdapter2(Activity activity, OnPhotoTapListener listener) {
        this.activity = activity;
        photoListener = listener;
    }
    
    public ViewGroup getPagerParent(){
    	return pagerParent;
    }
    public void setShowLastItem(boolean showLastItem){
    	this.showLastItem = showLastItem;
    }
    

    
    /**
     * A null or empty list is ignored and the current images stay; otherwise the URLs are copied
     * in and the pages are rebuilt.
     */
    public void setImages(List<String> images){
    	if(images!=null && images.size()>0){
    		this.images.clear();
    		this.images.addAll(images);
    		notifyDataSetChanged();
    	}
    }

    public ImageView getNoticeImg() {
		return noticeImg;
	}

	public TextView getNoticeText() {
		return noticeText;
	}

	@Override
    public int getCount() {
    	if(showLastItem){
    		// For example, 3 images give 4 pages, the fourth being the notice page; no images give
    		// no pages at all, not a lone notice page.
    		return images.size()==0?0:images.size()+1;
    	}else{
    		return images.size();
    	}
    }
	
	public int getImageCount(){
		return this.images.size();
	}

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
     * setImages shows the new images at once.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    	// A page that is not an ImageView fails the cast, and the catch block still removes it
    	// from the container.
    	try {
    		((ImageView)object).setImageBitmap(null);
    		recycleImage((ImageView)object);
			container.removeView((View)object);
			pagerParent = container;
		} catch (Exception e) {
			container.removeView((View)object);
		}
    }
    
    /**
     * Recycles the bitmap only for a BitmapDrawable whose bitmap is present and not yet recycled,
     * then requests a GC.
     */
    public void recycleImage(ImageView view){
    	if(view != null){
    	    if(view.getDrawable()!=null){
    	    	Drawable drawable = view.getDrawable();
    	    	if(drawable instanceof BitmapDrawable){
    	    		Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
    	    		if(  bmp != null && !bmp.isRecycled() ){
    	    			bmp.recycle();
    	    		}
    	    	}
    	    }
    	    System.gc();
    	}
    }

	@Override
    public Object instantiateItem(ViewGroup container, int p) {
    	// Positions below the image count are photos; the one position after them is the notice
    	// page.
    	if(p<images.size()){
    		PhotoView photoView = new PhotoView(container.getContext());
            photoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    		setupPhoto(photoView);
    		// Glide bypasses its memory cache and shows preset_product both while loading and on
    		// error.
    		com.bumptech.glide.Glide.with(activity.getApplicationContext()).load(images.get(p)).error(R.drawable.preset_product).placeholder(R.drawable.preset_product)
    		.skipMemoryCache(true).listener(new PhotoLoadListener(this, photoView)).into(photoView);
    		// The URL stored in the tag is what savePhoto later saves.
    		photoView.setTag(images.get(p));
    		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    		pagerParent = container;
    		return photoView;
    	}else{
    		LayoutInflater inflater = LayoutInflater.from(activity);
    		View lastItem = inflater.inflate(R.layout.item_viewpager_lastitem,null);
    		// These views are kept so callers can reach them through getNoticeImg and
    		// getNoticeText; each rebuild of the notice page replaces them.
    		noticeImg =(ImageView) lastItem.findViewById(R.id.pager_scroll_notice_img);
    		noticeText = (TextView) lastItem.findViewById(R.id.pager_scroll_notice_text);
    		container.addView(lastItem, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    		pagerParent = container;
    		return lastItem;
    	}
    }
    
    public void setupPhoto(PhotoView photoView) {
        PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);
        attacher.setOnPhotoTapListener(photoListener);
        attacher.setOnLongClickListener(PhotoLongClickListener.create(
        		this, photoView));
        
    }
    
    /**
     * Shows a titled dialog whose positive button saves this photo; returning false reports the
     * long press as not consumed.
     */
    final boolean showSaveDialog(final PhotoView photoView, View v) {
    	new AlertDialogBuilder(activity)
    	.build()
		.setTitle("保存到本地")
		.setPositiveButton("是", PhotoSaveClickListener.create(this, photoView))
		.show();

    	return false;
    }
    
    /**
     * Saves by the URL held in the tag, not from the displayed bitmap.
     */
    final void savePhoto(PhotoView photoView, View v) {
    	ImageSaver.saveImageByUrl(activity.getApplicationContext(),(String) photoView.getTag());
    }
    
	/**
	 * Clears and recycles each child of pagerParent, printing the stack trace for any child that
	 * fails, then removes them all. It does nothing if no page has been added or removed yet.
	 */
	public void releaseViews() {
		if(pagerParent!=null && pagerParent.getChildCount()>0){
			for(int i=0;i<pagerParent.getChildCount();i++){
				try {
					((ImageView)pagerParent.getChildAt(i)).setImageBitmap(null);
					recycleImage((ImageView)pagerParent.getChildAt(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			pagerParent.removeAllViews();
		}
	}
}
