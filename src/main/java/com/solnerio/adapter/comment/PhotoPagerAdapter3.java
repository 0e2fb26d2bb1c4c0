/*
 * Pages a list of image URLs through a ViewPager, one zoomable PhotoView per URL, plus an optional
 * trailing notice page built from a layout. instantiateItem starts a Glide bitmap load into a
 * CenterCropTarget, which crops the image to the view and re-attaches gestures. attachGestures
 * routes taps to the caller's listener and long presses to a save dialog whose button saves the
 * URL held in the view's tag. The last ViewGroup seen when pages are added or removed is kept so
 * recycleAll can clear every page.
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

public class PhotoPagerAdapter3 extends PagerAdapter {

    private final Activity activity;
    private final List<String> urls = new ArrayList<String>();
    /**
     * When true and there is at least one URL, getCount adds one page after the photos for the
     * notice layout.
     */
    private boolean showNotice = false;
    private TextView noticeText;
    private ImageView noticeImage;
    private final OnPhotoTapListener tapListener;
    private Object lock = new Object();

    /**
     * Set on each page add and on each successful remove; recycleAll does nothing until this is
     * set.
     */
    public ViewGroup container;
    
    public PhotoPagerAdapter3(Activity activity, OnPhotoTapListener tapListener) {
        this.activity = activity;
        this.tapListener = tapListener;
    }
    
    
  public ViewGroup getContainer(){
	  return container;
  }

    public void setShowNotice(boolean showNotice) {
        this.showNotice = showNotice;
    }

    /**
     * A null or empty list is ignored, so the current URLs and pages stay as they are.
     */
    public void setUrls(List<String> urls) {
        if (urls != null && urls.size() > 0) {
            this.urls.clear();
            this.urls.addAll(urls);
            notifyDataSetChanged();
        }
    }

    public ImageView getNoticeImage() {
        return noticeImage;
    }
    
    public TextView getNoticeText() {
		return noticeText;
	}

    @Override
    public int getCount() {
        int urlsSize = urls.size();
        // Example: 3 URLs with the notice on give 4 pages, the fourth being the notice; 0 URLs
        // give 0 pages even with the notice on.
        return showNotice ? (urlsSize == 0 ? 0 : urlsSize + 1) : urlsSize;
    }

    public int getUrlCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
    	
        return v == o;
    }

    @Override
	public void destroyItem(ViewGroup container, int position, Object object) {
    	try{
	    	// A page that is not an ImageView makes this cast throw; the catch then only removes
	    	// the view.
	    	ImageView subscene=(ImageView)object;
	    	subscene.setImageBitmap(null);
	    	recycleImage(subscene);
	        container.removeView((View) object);
	        this.container=container;
        } catch (Exception e) {
			container.removeView((View) object);
		}
   }
	/**
	 * 强制回收内存资源
	 * @param mImageView
	 */
	public void recycleImage(ImageView mImageView) {
		// Recycles the bitmap only when the drawable is a BitmapDrawable holding a bitmap not yet
		// recycled; a null view skips all work, including the GC request.
		if (mImageView != null) {
			Drawable currentDrawable = mImageView.getDrawable();
			if (currentDrawable != null) {
				if (currentDrawable instanceof BitmapDrawable) {
						BitmapDrawable currentBitmapDrawable = ((BitmapDrawable) currentDrawable);
						Bitmap currentBitmap = currentBitmapDrawable
								.getBitmap();
						if (currentBitmap != null) {
							if(!currentBitmap.isRecycled()){
								currentBitmap.recycle();
								
							}
						}
					
				}
			}
			System.gc();
		}

	}
	
    @Override
	public Object instantiateItem(ViewGroup container, int position) {
    	View view;
        // Positions below the URL count are photo pages; the single position after them is the
        // notice page.
        if (position < urls.size()) {
        	//创建view实例化展示view
						PhotoView photoView = new PhotoView(container.getContext());
            photoView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Gestures are attached now and again by CenterCropTarget once the bitmap arrives,
            // each time through a new attacher.
            attachGestures(photoView);
            //没有传图片预加载图和背景
            photoView.setImageResource(R.drawable.preset_product);
            String url = urls.get(position);
            if (!url.contains("http") && !url.contains("https")) {
                url = "http:" + url;
            }
						// Loads as a bitmap and skips the memory cache; the placeholder drawable
						// shows until CenterCropTarget sets the cropped bitmap, and the same
						// drawable shows on error.
						com.bumptech.glide.Glide.with(activity.getApplicationContext()).
							load(url).asBitmap().
							placeholder(R.drawable.preset_product).
							error(R.drawable.preset_product).
							skipMemoryCache(true).into(new CenterCropTarget(this,photoView));
			// The tag keeps the final URL, which saveImage reads later.
			photoView.setTag(url);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
            this.container=container;
            view = photoView;
        } else {
            // Each notice page overwrites noticeImage and noticeText, so the getters return the
            // views of the latest one.
            view = LayoutInflater.from(activity).inflate(R.layout.item_viewpager_lastitem, null);
            noticeImage = (ImageView) view.findViewById(R.id.pager_scroll_notice_img);
            noticeText = (TextView) view.findViewById(R.id.pager_scroll_notice_text);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.container=container;
        }
        
        return view;
    }
    
    public void attachGestures(PhotoView photoView) {
    	
		    // Taps go to the listener given to the constructor, double taps to a PhotoTapListener
		    // holding this attacher, long clicks to the save dialog.
		    PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);
		    attacher.setOnPhotoTapListener(tapListener);
		    attacher.setOnDoubleTapListener(new PhotoTapListener(this, attacher));
		    attacher.setOnLongClickListener(PhotoLongClickListener2.create(this,photoView));
    	   
    }
    
    //此处longclick
    final boolean showSaveMenu(PhotoView photoView,View view) {
	    // The dialog's only button, "是", runs saveImage for this view; returning false marks the
	    // long click not consumed.
	    View.OnClickListener listener = PhotoClickListener.create(this,photoView);
	    new AlertDialogBuilder(activity).build().setTitle("保存到本地").setNegativeButton("是", listener).show();
	    return false;
    }

    final void saveImage(PhotoView photoView,View view) {
	 
	    // Reads the URL set as the tag in instantiateItem; the view argument is not used.
	    ImageSaver.saveImageByUrl(activity.getApplicationContext(),((String) photoView.getTag()));
    }
    
    
 public void recycleAll(){
	 //此可以循环回收所有图片和视图
	  if(container!=null&&container.getChildCount()>0){
	        for(int i=0;i<container.getChildCount();i++){
	        	try {
					ImageView subscene=(ImageView)container.getChildAt(i);
					subscene.setImageBitmap(null);
		    	   	recycleImage((ImageView) container.getChildAt(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
	
	        }
	        container.removeAllViews();
	   }
}
}
