package com.solnerio.sdk;

public final class R {
	public static final class attr {
		/**  Scale type for actual image. 
		 <p>must be one of the following constant values.</p>
		<table>
		<colgroup align="left" />
		<colgroup align="left" />
		<thead>
		<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		</thead>
		<tr><td><code>center</code></td><td>0</td><td></td></tr>
		<tr><td><code>centerCrop</code></td><td>1</td><td></td></tr>
		<tr><td><code>centerInside</code></td><td>2</td><td></td></tr>
		<tr><td><code>fitCenter</code></td><td>3</td><td></td></tr>
		<tr><td><code>fitStart</code></td><td>4</td><td></td></tr>
		<tr><td><code>fitEnd</code></td><td>5</td><td></td></tr>
		<tr><td><code>fitXY</code></td><td>6</td><td></td></tr>
		<tr><td><code>focusCrop</code></td><td>7</td><td></td></tr>
		</table>
		*/
		public static final int actualImageScaleType=0x7f0100f9;
		/**  To set a static background image when the loading image is not downloaded 
		 yet or when the download has failed 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code><i>string</i></code>").
		*/
		public static final int backgroundImage=0x7f0100fa;
		/**  controls whether the View can loop 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code>true</code>" or "<code>false</code>").
		*/
		public static final int canLoop=0x7f0100e0;
		/**  Specifies a fade that should be applied from the placeholder to the image 
			 during the loading process 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code><i>float</i></code>").
		*/
		public static final int fadeDuration=0x7f0100ee;
		/**  Image to be displayed if image loading fails. 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code><i>string</i></code>").
		*/
		public static final int failureImage=0x7f0100f4;
		/**  Scale type for failure image. 
		 <p>must be one of the following constant values.</p>
		<table>
		<colgroup align="left" />
		<colgroup align="left" />
		<thead>
		<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		</thead>
		<tr><td><code>center</code></td><td>0</td><td></td></tr>
		<tr><td><code>centerCrop</code></td><td>1</td><td></td></tr>
		<tr><td><code>centerInside</code></td><td>2</td><td></td></tr>
		<tr><td><code>fitCenter</code></td><td>3</td><td></td></tr>
		<tr><td><code>fitStart</code></td><td>4</td><td></td></tr>
		<tr><td><code>fitEnd</code></td><td>5</td><td></td></tr>
		<tr><td><code>fitXY</code></td><td>6</td><td></td></tr>
		<tr><td><code>focusCrop</code></td><td>7</td><td></td></tr>
		</table>
		*/
		public static final int failureImageScaleType=0x7f0100f5;
		/**  LayoutManager to use for the RecyclerView.
         Value should be full class name of the LayoutManager
         <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code><i>string</i></code>").
		*/
		public static final int layoutManager=0x7f010119;
		/**  Small overlay image that should be displayed on top of all other images 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code><i>string</i></code>").
		*/
		public static final int overlayImage=0x7f0100fb;
		/**  Image to be displayed while the image is being loaded 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code><i>string</i></code>").
		*/
		public static final int placeholderImage=0x7f0100f0;
		/**  Scale type of the placeholder image. 
		 <p>must be one of the following constant values.</p>
		<table>
		<colgroup align="left" />
		<colgroup align="left" />
		<thead>
		<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		</thead>
		<tr><td><code>center</code></td><td>0</td><td></td></tr>
		<tr><td><code>centerCrop</code></td><td>1</td><td></td></tr>
		<tr><td><code>centerInside</code></td><td>2</td><td></td></tr>
		<tr><td><code>fitCenter</code></td><td>3</td><td></td></tr>
		<tr><td><code>fitStart</code></td><td>4</td><td></td></tr>
		<tr><td><code>fitEnd</code></td><td>5</td><td></td></tr>
		<tr><td><code>fitXY</code></td><td>6</td><td></td></tr>
		<tr><td><code>focusCrop</code></td><td>7</td><td></td></tr>
		</table>
		*/
		public static final int placeholderImageScaleType=0x7f0100f1;
		/**  Image to be displayed while the image is being pressed 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code><i>string</i></code>").
		*/
		public static final int pressedStateOverlayImage=0x7f0100fc;
		/**  Indicator progress bar auto rotate interval in ms. 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code><i>string</i></code>").
		*/
		public static final int progressBarAutoRotateInterval=0x7f0100f8;
		/**  Image to be displayed as a progress bar 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code><i>string</i></code>").
		*/
		public static final int progressBarImage=0x7f0100f6;
		/**  Scale type of the progress bar image 
		 <p>must be one of the following constant values.</p>
		<table>
		<colgroup align="left" />
		<colgroup align="left" />
		<thead>
		<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		</thead>
		<tr><td><code>center</code></td><td>0</td><td></td></tr>
		<tr><td><code>centerCrop</code></td><td>1</td><td></td></tr>
		<tr><td><code>centerInside</code></td><td>2</td><td></td></tr>
		<tr><td><code>fitCenter</code></td><td>3</td><td></td></tr>
		<tr><td><code>fitStart</code></td><td>4</td><td></td></tr>
		<tr><td><code>fitEnd</code></td><td>5</td><td></td></tr>
		<tr><td><code>fitXY</code></td><td>6</td><td></td></tr>
		<tr><td><code>focusCrop</code></td><td>7</td><td></td></tr>
		</table>
		*/
		public static final int progressBarImageScaleType=0x7f0100f7;
		/**  Image to be displayed in case loading did not succeed. 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code><i>string</i></code>").
		*/
		public static final int retryImage=0x7f0100f2;
		/**  Scale type for retry image. 
		 <p>must be one of the following constant values.</p>
		<table>
		<colgroup align="left" />
		<colgroup align="left" />
		<thead>
		<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		</thead>
		<tr><td><code>center</code></td><td>0</td><td></td></tr>
		<tr><td><code>centerCrop</code></td><td>1</td><td></td></tr>
		<tr><td><code>centerInside</code></td><td>2</td><td></td></tr>
		<tr><td><code>fitCenter</code></td><td>3</td><td></td></tr>
		<tr><td><code>fitStart</code></td><td>4</td><td></td></tr>
		<tr><td><code>fitEnd</code></td><td>5</td><td></td></tr>
		<tr><td><code>fitXY</code></td><td>6</td><td></td></tr>
		<tr><td><code>focusCrop</code></td><td>7</td><td></td></tr>
		</table>
		*/
		public static final int retryImageScaleType=0x7f0100f3;
		/**  controls whether the View show reversed. 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code>true</code>" or "<code>false</code>").
		*/
		public static final int reverseLayout=0x7f01011b;
		/**  Whether the image should be rounded (circular). 
		     Requires that only a single radius is specified (i.e., that the other 
		     `roundedCorner*Radius` attributes are not set). This may be overridden
		     and attribute `roundingBorderWidth` may be specified
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code>true</code>" or "<code>false</code>").
		*/
		public static final int roundAsCircle=0x7f0100fd;
		/**  Radius of the rounded bottom left corner. 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code><i>string</i></code>").
		*/
		public static final int roundBottomLeft=0x7f010102;
		/**  Radius of the rounded bottom right corner. 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code><i>string</i></code>").
		*/
		public static final int roundBottomRight=0x7f010101;
		/**  Radius of the rounded top left corner. 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code><i>string</i></code>").
		*/
		public static final int roundTopLeft=0x7f0100ff;
		/**  Radius of the rounded top right corner. 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code><i>string</i></code>").
		*/
		public static final int roundTopRight=0x7f010100;
		/**  Whether to round the corners with the color defined by roundingBorderColor 
		     specified below or with the color of the underlying view. 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code>true</code>" or "<code>false</code>").
		*/
		public static final int roundWithOverlayColor=0x7f010103;
		/**  Radius of the rounded corners. 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code><i>string</i></code>").
		*/
		public static final int roundedCornerRadius=0x7f0100fe;
		/**  Color of the rounding border. 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", 
		"<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>").
		*/
		public static final int roundingBorderColor=0x7f010105;
		/**  Padding between the rounded corner and the rounded border. 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code><i>string</i></code>").
		*/
		public static final int roundingBorderPadding=0x7f010106;
		/**  Width of the rounding border. 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>).
		*/
		public static final int roundingBorderWidth=0x7f010104;
		/**  Number of spans (columns or rows) used by the layout manager. 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code><i>integer</i></code>").
		*/
		public static final int spanCount=0x7f01011a;
		/**  When set to true and layout is vertical, calculates layout
         starting from the end of views. Does not take effect if the
         layout is not vertical.
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code>true</code>" or "<code>false</code>").
		*/
		public static final int stackFromEnd=0x7f01011c;
		/**  Desired ratio of view's width to its height. 
		 <p>This may be a reference to a resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>) 
		or string value ("<code><i>float</i></code>").
		*/
		public static final int viewAspectRatio=0x7f0100ef;
	 }
	public static final class dimen {
		/**  The default drag scroll speed in pixels per ms.
         <p>This may be a dimension value, which is a floating point number appended with a
         unit such as "<code>14.5sp</code>".
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         <p>This may also be a dimension resource (<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>) 
		or theme attribute (<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>), 
		which will be dereferenced for its dimension value, or a
         dimension without a unit, which will be multiplied by the global size scalar and
         returned as a floating point value.
		 */

        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f0a004c;
	}

	public static final class drawable {
		public static final int duang = 0x7f0200e5;
		public static final int head_refreshing = 0x7f020110;
		public static final int image_loading_drawable = 0x7f020122;
		public static final int loading_image = 0x7f02012e;
		public static final int public_loading = 0x7f0201b2;
	}

	public static final class id {
	    /**  same as 'android:id/item_touch_helper_previous_elevation',
    this is only used as a workaround so that our app does not crash if it is targeting a new version but runs on an older one
 */
        public static final int item_touch_helper_previous_elevation=0x7f0e000c;
        public static final int none = 0x7f0e0026;
        public static final int cb_item_tag = 0x7f0e0005;
        public static final int center = 0x7f0e0031;
        public static final int centerCrop = 0x7f0e0040;
        public static final int centerInside = 0x7f0e0041;
        public static final int fitCenter = 0x7f0e0042;
        public static final int fitEnd = 0x7f0e0043;
        public static final int fitStart = 0x7f0e0044;
        public static final int fitXY = 0x7f0e0045;
        public static final int focusCrop = 0x7f0e0046;
    }

	public static final class styleable {
        public static final int ConvenientBanner_canLoop = 0;
        /**  Attributes that can be used with a ConvenientBanner.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #ConvenientBanner_canLoop com.solnerio:canLoop}</code></td><td> controls whether the View can loop </td></tr>
         </table>
         @see #ConvenientBanner_canLoop
         */
        public static final int[] ConvenientBanner = { R.attr.canLoop };

        public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_layoutManager = 1;
		public static final int RecyclerView_spanCount = 2;
		public static final int RecyclerView_reverseLayout = 3;
		public static final int RecyclerView_stackFromEnd = 4;
        /**  Attributes that can be used with a RecyclerView.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #RecyclerView_android_orientation android:orientation}</code></td><td></td></tr>
         <tr><td><code>{@link #RecyclerView_layoutManager com.solnerio:layoutManager}</code></td><td> LayoutManager to use for the RecyclerView. </td></tr>
         <tr><td><code>{@link #RecyclerView_reverseLayout com.solnerio:reverseLayout}</code></td><td> controls whether the View show reversed. </td></tr>
         <tr><td><code>{@link #RecyclerView_spanCount com.solnerio:spanCount}</code></td><td></td></tr>
         <tr><td><code>{@link #RecyclerView_stackFromEnd com.solnerio:stackFromEnd}</code></td><td> When set to true and layout is vertical, calculates layout
         starting from the end of views. </td></tr>
         </table>
         @see #RecyclerView_android_orientation
         @see #RecyclerView_layoutManager
         @see #RecyclerView_reverseLayout
         @see #RecyclerView_spanCount
         @see #RecyclerView_stackFromEnd
         */
        public static final int[] RecyclerView = {
                0x010100c4, R.attr.layoutManager, R.attr.spanCount,
                R.attr.reverseLayout, R.attr.stackFromEnd };

        public static final int GenericDraweeView_fadeDuration = 0;
		public static final int GenericDraweeView_viewAspectRatio = 1;
		public static final int GenericDraweeView_placeholderImage = 2;
		public static final int GenericDraweeView_placeholderImageScaleType = 3;
		public static final int GenericDraweeView_retryImage = 4;
		public static final int GenericDraweeView_retryImageScaleType = 5;
		public static final int GenericDraweeView_failureImage = 6;
		public static final int GenericDraweeView_failureImageScaleType = 7;
		public static final int GenericDraweeView_progressBarImage = 8;
		public static final int GenericDraweeView_progressBarImageScaleType = 9;
		public static final int GenericDraweeView_progressBarAutoRotateInterval = 10;
		public static final int GenericDraweeView_actualImageScaleType = 11;
		public static final int GenericDraweeView_backgroundImage = 12;
		public static final int GenericDraweeView_overlayImage = 13;
		public static final int GenericDraweeView_pressedStateOverlayImage = 14;
		public static final int GenericDraweeView_roundAsCircle = 15;
		public static final int GenericDraweeView_roundedCornerRadius = 16;
		public static final int GenericDraweeView_roundTopLeft = 17;
		public static final int GenericDraweeView_roundTopRight = 18;
		public static final int GenericDraweeView_roundBottomRight = 19;
		public static final int GenericDraweeView_roundBottomLeft = 20;
		public static final int GenericDraweeView_roundWithOverlayColor = 21;
		public static final int GenericDraweeView_roundingBorderWidth = 22;
		public static final int GenericDraweeView_roundingBorderColor = 23;
		public static final int GenericDraweeView_roundingBorderPadding = 24;
        /**  Attributes that can be used with a GenericDraweeView.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #GenericDraweeView_actualImageScaleType com.solnerio:actualImageScaleType}</code></td><td> Scale type for actual image. </td></tr>
         <tr><td><code>{@link #GenericDraweeView_backgroundImage com.solnerio:backgroundImage}</code></td><td> To set a static background image when the loading image is not downloaded 
			 yet or when the download has failed </td></tr>
         <tr><td><code>{@link #GenericDraweeView_failureImage com.solnerio:failureImage}</code></td><td> Image to be displayed if image loading fails. </td></tr>
         <tr><td><code>{@link #GenericDraweeView_failureImageScaleType com.solnerio:failureImageScaleType}</code></td><td> Scale type for failure image. </td></tr>
         <tr><td><code>{@link #GenericDraweeView_fadeDuration com.solnerio:fadeDuration}</code></td><td> Specifies a fade that should be applied from the placeholder to the image 
			 during the loading process </td></tr>
         <tr><td><code>{@link #GenericDraweeView_overlayImage com.solnerio:overlayImage}</code></td><td> Small overlay image that should be displayed on top of all other images </td></tr>
         <tr><td><code>{@link #GenericDraweeView_placeholderImage com.solnerio:placeholderImage}</code></td><td> Image to be displayed while the image is being loaded </td></tr>
         <tr><td><code>{@link #GenericDraweeView_placeholderImageScaleType com.solnerio:placeholderImageScaleType}</code></td><td> Scale type of the placeholder image. </td></tr>
         <tr><td><code>{@link #GenericDraweeView_pressedStateOverlayImage com.solnerio:pressedStateOverlayImage}</code></td><td> Image to be displayed while the image is being pressed </td></tr>
         <tr><td><code>{@link #GenericDraweeView_progressBarAutoRotateInterval com.solnerio:progressBarAutoRotateInterval}</code></td><td> Indicator progress bar auto rotate interval in ms. </td></tr>
         <tr><td><code>{@link #GenericDraweeView_progressBarImage com.solnerio:progressBarImage}</code></td><td> Image to be displayed as a progress bar </td></tr>
         <tr><td><code>{@link #GenericDraweeView_progressBarImageScaleType com.solnerio:progressBarImageScaleType}</code></td><td> Scale type of the progress bar image </td></tr>
         <tr><td><code>{@link #GenericDraweeView_roundAsCircle com.solnerio:roundAsCircle}</code></td><td> Whether the image should be rounded (circular). 
			     </td></tr>
         <tr><td><code>{@link #GenericDraweeView_retryImage com.solnerio:retryImage}</code></td><td> Image to be displayed in case loading did not succeed. </td></tr>
         <tr><td><code>{@link #GenericDraweeView_retryImageScaleType com.solnerio:retryImageScaleType}</code></td><td> Scale type for retry image. </td></tr>
         <tr><td><code>{@link #GenericDraweeView_roundBottomLeft com.solnerio:roundBottomLeft}</code></td><td> Radius of the rounded bottom left corner. </td></tr>
         <tr><td><code>{@link #GenericDraweeView_roundBottomRight com.solnerio:roundBottomRight}</code></td><td> Radius of the rounded bottom right corner. </td></tr>
         <tr><td><code>{@link #GenericDraweeView_roundTopLeft com.solnerio:roundTopLeft}</code></td><td> Radius of the rounded top left corner. </td></tr>
         <tr><td><code>{@link #GenericDraweeView_roundTopRight com.solnerio:roundTopRight}</code></td><td> Radius of the rounded top right corner. </td></tr>
         <tr><td><code>{@link #GenericDraweeView_roundWithOverlayColor com.solnerio:roundWithOverlayColor}</code></td><td> Whether to round the corners with the color defined by roundingBorderColor 
			     </td></tr>
         <tr><td><code>{@link #GenericDraweeView_roundedCornerRadius com.solnerio:roundedCornerRadius}</code></td><td> Radius of the rounded corners. </td></tr>
         <tr><td><code>{@link #GenericDraweeView_roundingBorderColor com.solnerio:roundingBorderColor}</code></td><td> Color of the rounding border. </td></tr>
         <tr><td><code>{@link #GenericDraweeView_roundingBorderPadding com.solnerio:roundingBorderPadding}</code></td><td> Padding between the rounded corner and the rounded border. </td></tr>
         <tr><td><code>{@link #GenericDraweeView_roundingBorderWidth com.solnerio:roundingBorderWidth}</code></td><td> Width of the rounding border. </td></tr>
         <tr><td><code>{@link #GenericDraweeView_viewAspectRatio com.solnerio:viewAspectRatio}</code></td><td> Desired ratio of view's width to its height. </td></tr>
         </table>
         @see #GenericDraweeView_actualImageScaleType
         @see #GenericDraweeView_backgroundImage
         @see #GenericDraweeView_failureImage
         @see #GenericDraweeView_failureImageScaleType
         @see #GenericDraweeView_fadeDuration
         @see #GenericDraweeView_overlayImage
         @see #GenericDraweeView_placeholderImage
         @see #GenericDraweeView_placeholderImageScaleType
         @see #GenericDraweeView_pressedStateOverlayImage
         @see #GenericDraweeView_progressBarAutoRotateInterval
         @see #GenericDraweeView_progressBarImage
         @see #GenericDraweeView_progressBarImageScaleType
         @see #GenericDraweeView_roundAsCircle
         @see #GenericDraweeView_retryImage
         @see #GenericDraweeView_retryImageScaleType
         @see #GenericDraweeView_roundBottomLeft
         @see #GenericDraweeView_roundBottomRight
         @see #GenericDraweeView_roundTopLeft
         @see #GenericDraweeView_roundTopRight
         @see #GenericDraweeView_roundWithOverlayColor
         @see #GenericDraweeView_roundedCornerRadius
         @see #GenericDraweeView_roundingBorderColor
         @see #GenericDraweeView_roundingBorderPadding
         @see #GenericDraweeView_roundingBorderWidth
         @see #GenericDraweeView_viewAspectRatio
         */
        public static final int[] GenericDraweeView = {
                0x7f0100ee,0x7f0100ef,
                0x7f0100f0,0x7f0100f1,0x7f0100f2,
                0x7f0100f3,0x7f0100f4,0x7f0100f5,
                0x7f0100f6,0x7f0100f7,0x7f0100f8,
                0x7f0100f9,0x7f0100fa,0x7f0100fb,
                0x7f0100fc,0x7f0100fd,0x7f0100fe,
                0x7f0100ff,0x7f010100,
                0x7f010101,0x7f010102,0x7f010103,
                0x7f010104,0x7f010105,0x7f010106
        };
    }

	public static final class layout {

		public static final int duang_no_more = 0x7f030060;
	}

	public static final class string {
        public static final int service_dis_connected = 0x7f080170;
        public static final int open_net_listener = 0x7f08012a;
        public static final int service_connected = 0x7f08016f;
        public static final int change_wifi_net = 0x7f08006d;
        public static final int change_no_net = 0x7f08006b;
        public static final int change_threeg_net = 0x7f08006c;
        public static final int threeg_net = 0x7f080193;
        public static final int avalible_net = 0x7f080041;
        public static final int not_wifi_net = 0x7f08011d;
        public static final int avalible_not_net = 0x7f080042;
        public static final int record_file_un_use = 0x7f08014b;
        public static final int load_data = 0x7f0800dd;
        public static final int regist_net_brodcast = 0x7f08014c;
        public static final int wifi_net = 0x7f0801f5;
        public static final int empty = 0x7f080094;
        public static final int regist_sys_net_brodcast = 0x7f08014d;
        public static final int broad_sys_net_brodcast = 0x7f080060;
        public static final int app_name = 0x7f08003e;
    }

	public static final class style {
		public static final int AppBaseTheme=0x7f0b000b;
		public static final int AppTheme=0x7f0b0096;
	}
}
