/*
 * Static helpers for view backgrounds, bitmap sizing, list measuring and screen-size adaptation.
 * The bitmap loaders first downsample with inSampleSize against a 480 x 800 box, then pass the
 * result to compressBitmap, which re-encodes it as JPEG until it is small enough. Adaptation runs
 * from adaptViewSize through setAdaptiveSize, setAdaptivePadding and setAdaptiveMargins into
 * scaleSize and computeScaledSize. Those scale each dimension against a 720 x 1280 reference
 * screen and treat Integer.MIN_VALUE as a value to leave alone. measureListHeight and the
 * measureView helpers measure views outside layout, so callers can size lists to their content or
 * read a view's natural size.
 */
package com.solnerio.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.views.pullview.AbMultiColumnListView;
import com.solnerio.views.pullview.AbPullToRefreshView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ViewUtils {
	
	/**
	 * setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
	 */
	@SuppressWarnings("deprecation")
	public static void setBackgroundCompat(Context context,View v, int drawable){
		
		if(android.os.Build.VERSION.SDK_INT>=16){
		v.setBackground(context.getResources().getDrawable(drawable));}
		else{
		v.setBackgroundDrawable(context.getResources().getDrawable(drawable));
		}
		
		
	}
	public static ImageView createImageView(Context context,int width, int height, Integer resId){
		ImageView iv = new ImageView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
		iv.setLayoutParams(params);
		// The margins are set on the params object already attached to the view, so the 3 dp left
		// and right margins take effect. A null resId leaves the view without an image.
		params.setMargins(ToolUtil.dip2px(context, 3), 0, ToolUtil.dip2px(context, 3), 0);
		if(resId!=null){
			iv.setImageResource(resId);
		}
		return iv;
	}
	
	//压缩
		public static Bitmap compressBitmap(Bitmap bitmap){
			// Re-encodes as JPEG until the output is at most 32 KB by integer division, which
			// means under 33 × 1024 bytes, or until quality 0 has been tried. It then decodes
			// that JPEG back, so the result has no alpha.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int options = 100;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			// Quality is lowered after each encode, so the loop encodes at 100, 100, 90, ... 0. A
			// 40 KB result at quality 100 loops again, and the loop stops once an encode comes out
			// under 33 KB.
			while (baos.toByteArray().length / 1024 > 32 && options >= 0) {
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
				options -= 10;
			}
			ByteArrayInputStream isBm = new ByteArrayInputStream(
					baos.toByteArray());
			bitmap = BitmapFactory.decodeStream(isBm, null, null);
			return bitmap;
		}
		
		public static Bitmap loadScaledBitmap(String path){
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			// This pass only fills outWidth and outHeight and returns null, so no pixel memory is
			// used.
			newOpts.inJustDecodeBounds = true;//只读边,不读内容
			Bitmap bitmap = BitmapFactory.decodeFile(path,newOpts);
				newOpts.inJustDecodeBounds = false;
				int w = newOpts.outWidth;
				int h = newOpts.outHeight;
				float hh = 800f;
				float ww = 480f;
				int be = 1;//be=1表示不缩放
				// For 1920 x 1080, be is 4 and the decode comes out at 480 x 270. For 1080 x 1920,
				// be is 2, since 1920 / 800 = 2.4 is truncated. A square image matches neither
				// branch and keeps be at 1.
				if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
					be = (int) (newOpts.outWidth / ww);
				} else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
					be = (int) (newOpts.outHeight / hh);
				}
				if (be <= 0)
					be = 1;
				newOpts.inSampleSize = be;//设置缩放比例
				//重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
				bitmap = BitmapFactory.decodeFile(path,newOpts);
				// A failed decode leaves null, and null is returned.
				if (bitmap != null)
					bitmap = compressBitmap(bitmap);//压缩好比例大小后再进行质量压缩
			
			return bitmap;
		}
		
		
		public static Bitmap decodeCompressedBitmap(Bitmap bitmap) {
			// 获取图片的大小
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int options = 100;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			// Over 1024 KB by integer division means 1025 KB or more; such images are re-encoded
			// at quality 50 before sampling.
			if (baos.toByteArray().length / 1024 > 1024) {
				baos.reset();
				options = 50;
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}
			ByteArrayInputStream isBm = new ByteArrayInputStream(
					baos.toByteArray());
			// Bounds are read from the JPEG bytes, and then the same 480 x 800 sampling as in
			// loadScaledBitmap applies.
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			newOpts.inJustDecodeBounds = true;// 只读边,不读内容
			Bitmap bitmap2 = BitmapFactory.decodeStream(isBm, null, newOpts);
			newOpts.inJustDecodeBounds = false;
			int w = newOpts.outWidth;
			int h = newOpts.outHeight;
			float hh = 800f;
			float ww = 480f;
			int be = 1;// be=1表示不缩放
			if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
				be = (int) (newOpts.outWidth / ww);
			} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
				be = (int) (newOpts.outHeight / hh);
			}
			if (be <= 0)
				be = 1;
			newOpts.inSampleSize = be;// 设置缩放比例
			// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
			isBm = new ByteArrayInputStream(
					baos.toByteArray());
			bitmap2 = BitmapFactory.decodeStream(isBm, null, newOpts);
			return compressBitmap(bitmap2);
			
		}
		
		/**
		 * 将bitmap转成圆形
		 * @param radius 输出图片的边长
		 */
		public static Bitmap toRoundBitmap(Bitmap bitmap,int radius) {  
			// Center-crops to a square first, so 200 x 300 gives a 200 x 200 crop starting at y =
			// 50. The square is then scaled to radius x radius, so radius is the side length in
			// pixels.
			int width = bitmap.getWidth();  
			int height = bitmap.getHeight();  
			if (height>width){
				bitmap=Bitmap.createBitmap(bitmap, 0, (height-width)/2, width, width);
			} else if(height < width) {
				bitmap=Bitmap.createBitmap(bitmap, (width-height)/2, 0, height, height);
			}
			if (bitmap.getWidth() != radius || bitmap.getHeight() != radius)  {  
				bitmap = Bitmap.createScaledBitmap(bitmap, radius, radius, true);  
			}  
		    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),  
		            bitmap.getHeight(), Bitmap.Config.ARGB_4444);  
		    Canvas canvas = new Canvas(output);  
		  
		    final Paint paint = new Paint();  
		    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());  
		  
		    paint.setAntiAlias(true);  
		    paint.setFilterBitmap(true);  
		    paint.setDither(true);  
		    canvas.drawARGB(0, 0, 0, 0);  //透明色背景
		    // The circle is drawn first; SRC_IN then keeps bitmap pixels only where the circle is,
		    // so the corners stay transparent in the ARGB_4444 output.
		    canvas.drawCircle(bitmap.getWidth()/2, bitmap.getHeight()/2, bitmap.getWidth()/2, paint);  
		    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
		    canvas.drawBitmap(bitmap, rect, rect, paint);  
		    return output;  
		}
		
		/** 
	     * 设置服listview/GridView的高度是其内容的高度 
	     */ 
	    public static void setListHeightToContent( AbsListView content,int spinner,int dividerHeight){ 
	        // The layout params must be MarginLayoutParams, or the cast throws; all four margins
	        // are set to zero.
	        int heightContent = measureListHeight(content, spinner, dividerHeight); 
			ViewGroup.LayoutParams params = content.getLayoutParams(); 
	    	params.height = heightContent ; 
			ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
			margin.setMargins(0, 0, 0, 0);
	    	content.setLayoutParams(params); 
	    }
	    
	    /**
	     * Children are measured with UNSPECIFIED specs, so each reports its natural size. A view
	     * that is neither a ListView nor a GridView gets 0, and so does a null adapter.
	     */
	    public static int measureListHeight( AbsListView content,int spinner,int dividerHeight){ 
	    	int h = 0;
	        //含义：1.AT_MOST mode, EXACTLY mode的值均为大于0的数，2、UNSPECIFIED mode均为0 ，这样我们可以通过调用MeasureSpec的makeMeasureSpec方法给我们要测量的View及其子View制定相应的MeasureSpec规格。 
	            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED); 
	            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED); 
	            content.measure(widthMeasureSpec,heightMeasureSpec);//测量
	    	ListAdapter adp = content.getAdapter(); 
	    	if (adp == null) { 
            	return 0; 
            } 
	    	int count = adp.getCount(); 
	    	if (content instanceof ListView) { 
                int hei = 0; 
                for (int i = 0; i < count; i++) { 
                	View view = adp.getView(i, null, content);
                	view.measure(widthMeasureSpec,heightMeasureSpec);//测量
                	hei+= view.getMeasuredHeight(); 
                } 
                if(count!=0){
                	// Uses the ListView's own divider height; the dividerHeight argument is used
                	// only when the list is empty. Three rows of 50 px with a 2 px divider give
                	// 154.
                	hei = hei + ((ListView)content).getDividerHeight()*(count-1); 
                } else {
                	// 无数据时返回传入的 dividerHeight
                	hei = dividerHeight;
                }
                h = hei; 
            } else if (content instanceof GridView) { 
                // Rows round up, so 7 items with spinner 3 give 3 rows. Every row is taken as tall
                // as item 0, so with 100 px items and dividerHeight 10 the result is 320. spinner
                // must be nonzero, or the division throws.
                int row = count/spinner; 
                if (count%spinner>0) 
                        row +=1; 
                    int hei = 0; 
                    if (adp.getCount()!=0){ 
                    	View view = adp.getView(0, null, content);
                    	view.measure(widthMeasureSpec,heightMeasureSpec);//测量
                        hei = view.getMeasuredHeight(); 
                        h = row*hei+(row-1)*dividerHeight; 
                    } else {
                        // 无数据时返回传入的 dividerHeight
                        h = dividerHeight;
                    }
            } 
	        return h;
	    }

		  /**
		   * 测量消息view
		   */
		  public static void measureView(View child) {
		    // A view without layout params is measured as fill-parent width and wrap-content
		    // height.
		    ViewGroup.LayoutParams p = child.getLayoutParams();
		    if (p == null) {
		      p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
			                                 ViewGroup.LayoutParams.WRAP_CONTENT);
		    }
		    int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		    int lpHeight = p.height;
		    int childHeightSpec;

		    // Only a positive fixed height becomes EXACTLY; wrap, match and 0 are all measured as
		    // unspecified.
		    if (lpHeight > 0) {
		        childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
		    } else {
		        childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		    }
		    child.measure(childWidthSpec, childHeightSpec);
		  }

		  /**
		   * 获取消息item宽
		   */
		  public static int measureWidth(View child) {
			  // Measures again on every call, so the value follows the current layout params
			  // rather than the last layout pass.
			  measureView(child);
			  return child.getMeasuredWidth();
		  }

		  /**
		   * 获取消息item高
		   */
		  public static int measureHeight(View child) {
			  measureView(child);
			  return child.getMeasuredHeight();
		  }
			
			/**
			 * 从容器中移除自己
			 */
		  public static void removeFromParent(View v){
		  	ViewParent parent = v.getParent();
		  	if(parent!=null && parent instanceof ViewGroup){
		  		((ViewGroup)parent).removeView(v);
		  	}
		  }
		  
		/**
		 * On screens with scaledDensity above 2 the size is reduced first: on screens wider than
		 * 720 px by 1.3 - 1/density, on narrower ones by 1 - 1/density, and on exactly 720 px not
		 * at all. With density 3 on 1080 x 1920, 10 becomes about 9.67, and computeScaledSize then
		 * returns 15.
		 */
		public static int scaleSize(Context context, float size) {
			DisplayMetrics dm = DeviceUtils.getDisplayMetrics2(context);
			if (dm.scaledDensity > 2f) {
				if(dm.widthPixels > 720){
					size *= (1.3f - 1f / dm.scaledDensity);
				}else if(dm.widthPixels < 720){
					size *= (1f - 1f / dm.scaledDensity);
				}
			}
			return computeScaledSize(dm.widthPixels, dm.heightPixels, size);
		}
		
		/**
		 * Unlike scaleSize, applies no density correction; the text and paint size setters use
		 * this one.
		 */
		public static int getScaledSize(Context context, float size){
			DisplayMetrics dm = DeviceUtils.getDisplayMetrics2(context);
			return computeScaledSize(dm.widthPixels, dm.heightPixels, size);
		}
		
		/**
		 * Scales by the smaller of the two ratios to 720 x 1280, so 1080 x 1800 gives min(1.5,
		 * 1.406) = 1.406. The extra 0.5 before Math.round pushes results up: 10 on a 720 x 1280
		 * screen becomes 11. A size of 0 stays 0, so zero padding and zero margins are kept.
		 */
		public static int computeScaledSize(int widthPixels, int heightPixels, float size) {
			if (size == 0)
				return 0;

			// 以720P的机器为基准进行缩放
			float width = widthPixels / 720f;
			float height =heightPixels  / 1280f;
			float baseScaledDensity = 1.0f;
			try {
				baseScaledDensity=Math.min(width, height);
			} catch (Exception e) {
			}
			return Math.round((size * baseScaledDensity + 0.5f));
		}
		
		 /**
		  * Each call scales the view's current values, so calling it twice on one view compounds
		  * the scaling. Views rejected by shouldAdaptView are not changed at all.
		  */
		 @SuppressLint("NewApi")
		public static void adaptViewSize(View view) {
			// 尺寸适配
			if(shouldAdaptView(view)){
				if(view instanceof TextView){
					// getTextSize is in pixels, and the scaled value is set back in pixels.
					setAdaptiveTextSize((TextView)view, ((TextView) view).getTextSize());
				}
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				if(layoutParams != null){
					int width = layoutParams.width;
					// WRAP_CONTENT and MATCH_PARENT become the Integer.MIN_VALUE sentinel, so
					// setAdaptiveSize keeps them instead of scaling those negative constants.
					if(width == ViewGroup.LayoutParams.WRAP_CONTENT  || width == ViewGroup.LayoutParams.MATCH_PARENT){
						width = Integer.MIN_VALUE;
					}
					int height = layoutParams.height;
					if(height == ViewGroup.LayoutParams.WRAP_CONTENT || height == ViewGroup.LayoutParams.MATCH_PARENT){
						height = Integer.MIN_VALUE;
					}
					setAdaptiveSize(view, width, height);
						setAdaptivePadding(view, view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
						if(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
							ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
							if(lp != null){
								setAdaptiveMargins(view, lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
							}
						}
				}
				// getMinimumWidth and getMinimumHeight need API 16.
				if(Build.VERSION.SDK_INT >= 16){
					int minimumWidth = scaleSize(view.getContext(), view.getMinimumWidth());
					int minimumHeight = scaleSize(view.getContext(), view.getMinimumHeight());
					view.setMinimumWidth(minimumWidth);
					view.setMinimumHeight(minimumHeight);
				}
			}
			
		}
		 
		 /**
		  * AbPullToRefreshView and AbMultiColumnListView instances are not adapted; every other
		  * view is.
		  */
		 public static boolean shouldAdaptView(View view){
			return !(view instanceof AbPullToRefreshView)
					 && !(view instanceof AbMultiColumnListView);
		 }
		
		 public static void setAdaptiveTextSize(TextView view, float size){
			 view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledSize(view.getContext(), size));
		 }
		 
		 public static void setTextPaintSize(Context context, TextPaint textPaint, float size){
			 textPaint.setTextSize(getScaledSize(context, size));
		 }
		 public static void setPaintSize(Context context, android.graphics.Paint textPaint, float size){
			 textPaint.setTextSize(getScaledSize(context, size));
		 }
		 
		 public static void setAdaptiveSize(View view, int width, int height){
			 // Both values are scaled even when they are the sentinel; the test on the original
			 // argument decides what is written. A view without layout params is left unchanged.
			 int scaledWidth = scaleSize(view.getContext(), width);
			 int scaledHeight = scaleSize(view.getContext(), height);
			 ViewGroup.LayoutParams lp = view.getLayoutParams();
			 if(lp != null){
				 if(width != Integer.MIN_VALUE){
					 lp.width = scaledWidth;
				 }
				 if(height != Integer.MIN_VALUE){
					 lp.height = scaledHeight;
				 }
				 view.setLayoutParams(lp);
			 }
		 }
		 
		 public static void setAdaptivePadding(View view, int left, int top, int right, int bottom){
			view.setPadding(scaleSize(view.getContext(), left), scaleSize(view.getContext(), top)
					, scaleSize(view.getContext(), right), scaleSize(view.getContext(), bottom));
		 }
		 
		 public static void setAdaptiveMargins(View view, int left, int top, int right, int bottom){
			// As in setAdaptiveSize, a side given as Integer.MIN_VALUE keeps its margin. Nothing
			// happens unless the params are MarginLayoutParams.
			int scaledLeft = scaleSize(view.getContext(), left);
			int scaledTop = scaleSize(view.getContext(), top);
			int scaledRight = scaleSize(view.getContext(), right);
			int scaledBottom = scaleSize(view.getContext(), bottom);
			if(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
				if(left != Integer.MIN_VALUE){
					lp.leftMargin = scaledLeft;
				}
				if(right != Integer.MIN_VALUE){
					lp.rightMargin = scaledRight;
				}
				if(top != Integer.MIN_VALUE){
					lp.topMargin = scaledTop ;
				}
				if(bottom != Integer.MIN_VALUE){
					lp.bottomMargin = scaledBottom;
				}
				view.setLayoutParams(lp);
			}
		 }
	 static private final int NO_SIZE = Integer.MIN_VALUE;//用于处理设置尺寸适配时，敬请忽略的尺寸
	 
	 /**
		  *获取通知栏高度
		  */
		 public static int getStatusBarHeight(Activity activity) {
			 // Takes the top of the window's visible frame, which can be 0; in that case it reads
			 // the internal status_bar_height dimension by reflection. Any reflection failure is
			 // printed, and 0 is returned.
			 int statusBarHeight = 0;
			 Rect frame = new Rect();
		
			 activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			 statusBarHeight = frame.top;
			 if (0 == statusBarHeight) {
				 Class<?> dimenClass;
				 try {
					 dimenClass = Class.forName("com.android.internal.R$dimen");
					 Object dimenInstance = dimenClass.newInstance();
					 int height = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
					 statusBarHeight = activity.getResources().getDimensionPixelSize(height);
				 } catch (ClassNotFoundException e) {
					 e.printStackTrace();
				 } catch (SecurityException e) {
					 e.printStackTrace();
				 } catch (InstantiationException e) {
					 e.printStackTrace();
				 } catch (IllegalAccessException e) {
					 e.printStackTrace();
				 } catch (NoSuchFieldException e) {
					 e.printStackTrace();
				 } catch (IllegalArgumentException e) {
					 e.printStackTrace();
				 }
			 }
			 return statusBarHeight;
		 }
		 
		 // 判断触点 (x, y) 下的子 View 是否可纵向滚动，逐层向下查找
		 public static boolean canScrollDeep(View view, boolean checkV, int direction, int x, int y) {
			 if (view instanceof ViewGroup) {
				 final ViewGroup vg = (ViewGroup) view;
				 final int scrollX = view.getScrollX();
				 final int scrollY = view.getScrollY();
				 final int count = vg.getChildCount();
				 for (int i = count - 1; i >= 0; i--) {
					 final View child = vg.getChildAt(i);
					 if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
					                                                      && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
					                                                      && canScrollDeep(child, true, direction, x + scrollX
					                                                      - child.getLeft(), y + scrollY - child.getTop())) {
						 return true;
					 }
				 }
			 }
	
			 // Nested calls pass checkV as true; with checkV false, only descendants are tested.
			 // The view is asked about -direction, so direction 1 checks whether it can scroll
			 // toward its top.
			 return checkV && ViewCompat.canScrollVertically(view, -direction);
		 }
 		
}
