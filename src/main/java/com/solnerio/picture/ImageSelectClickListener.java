package com.solnerio.picture;

import android.os.Message;
import android.view.View;

import com.solnerio.R;

/**
 * Toggles an image's selection in an ImageGridAdapter when its cell is clicked. It keeps the
 * adapter's selectedCount, selectedMap and selectedPaths in step with the item's isSelected flag
 * and the cell's icon. It reports each new count to countListener when one is set. Selection is
 * capped by the images already chosen in SelectedImages plus this adapter's count.
 */
class ImageSelectClickListener implements View.OnClickListener {
	final ImageGridAdapter owner;
	final int position;
	final ImageItem item;
	final ImageGridAdapter.ViewHolder holder;
	ImageSelectClickListener(ImageGridAdapter adapter, int itemPosition, ImageItem imageItem, ImageGridAdapter.ViewHolder viewHolder) {
		owner = adapter;
		position = itemPosition;
		item = imageItem;
		holder=viewHolder;
	}
	
	@Override
	public void onClick(View v){
		String path=owner.items.get(position).imagePath;
		
		// The cap is 9 across both sources. For example, with 3 images already in SelectedImages
		// and 5 picked here, 8 < 9, so one more pick is allowed. At 9 only deselection works.
		if (SelectedImages.selectedList.size()+owner.selectedCount < 9) {
			item.isSelected = (!item.isSelected);
			if (item.isSelected) {
				holder.icon.setImageResource(R.drawable.icon_data_select);
				holder.mask.setBackgroundColor(0x00000000);//被选中
				this.owner.selectedCount++;
				if (this.owner.countListener != null)
					this.owner.countListener.onChanged(this.owner.selectedCount);
				this.owner.selectedMap.put(path, path);
				this.owner.selectedPaths.add(path);
			} else {
				holder.icon.setImageResource(-1);
				holder.mask.setBackgroundColor(0x00000000);
				this.owner.selectedCount--;
				if (this.owner.countListener != null)
					this.owner.countListener.onChanged(this.owner.selectedCount);
				this.owner.selectedMap.remove(path);
				this.owner.selectedPaths.remove(path);
			}
		} else if(SelectedImages.selectedList.size()+owner.selectedCount >= 9){
			if (item.isSelected) {//已经选了还能取消
				item.isSelected=item.isSelected?false:true;
				holder.icon.setImageResource(-1);//置为未选中
				this.owner.selectedCount--;
				if (this.owner.countListener != null)
					this.owner.countListener.onChanged(this.owner.selectedCount);
				this.owner.selectedMap.remove(path);
				this.owner.selectedPaths.remove(path);
			}else {
				// limit reached: let the adapter's handler report it
				Message.obtain(owner.handler, 0).sendToTarget();
			}

		}
	}
}
