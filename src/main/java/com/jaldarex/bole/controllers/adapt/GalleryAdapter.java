/*
 * Shows a list of image entries as thumbnails in a RecyclerView, loading each row's image from its
 * thumbnail URL through ProtocolManager. When an OnItemClickLitener has been set, each bound row
 * forwards clicks to it with the row view and the bound position.
 */
package com.jaldarex.bole.controllers.adapt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.entity.first.listgame.imgs;
import com.jaldarex.bole.controllers.entity.first.retArr;
import com.jaldarex.bole.models.utils.protocol.ProtocolManager;
import com.jaldarex.bole.models.utils.view.imagecommon.ImageLoadercomm;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder>{
	private LayoutInflater inflater = null;
	public Context context;

	private List<imgs> list;
	private List<retArr> postlist;
	 /**
	  * Holds the entry read in the latest bind only.
	  */
	 imgs GetImages;
	private ImageLoadercomm imageLoader;

	
	 private OnItemClickLitener mOnItemClickLitener;
	    
	    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
	    {
	        this.mOnItemClickLitener = mOnItemClickLitener;
	    }
	    
	
	public GalleryAdapter(List<imgs> list, Context context, List<retArr> postlist) {
		this.context = context;
		this.list = list;
		imageLoader = ImageLoadercomm.getInstance(3, ImageLoadercomm.Type.LIFO);
		this.postlist = postlist;
		
	}

	/**
	 * The row count comes from list alone.
	 */
	public int getItemCount() {
		return list.size();
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder{
		
		 TextView mTxt;
		    ImageView mImg;

			 ImageView iv_myactivity;
		  
		  public ViewHolder(View view){
		        super(view);
		  }
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		inflater = LayoutInflater.from(context);
		View itemLayoutview=inflater.inflate(R.layout.item_myactivity_images, null);
		 ViewHolder holder=new ViewHolder(itemLayoutview);
    	 // The cast requires ll_myactivity to be a LinearLayout.
    	 ScreenAdaptationV_H.SubViewAdaption((LinearLayout) itemLayoutview.findViewById(R.id.ll_myactivity));
 		// Only this image view is looked up and cached; binding uses nothing else in the holder.
 		holder.iv_myactivity=(ImageView)itemLayoutview. findViewById(R.id.iv_myactivity);
    	 return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int i) {
		 GetImages = list.get(i);

		 ProtocolManager.getInstance(context)
         .loadImage(holder.iv_myactivity,GetImages.getThumbnailImg().getUrl());
		 
		// 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null)
        {
            // The listener is attached while binding, so a callback set after rows were bound
            // reaches those rows only when they are bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // i is the position captured when this row was bound.
                    mOnItemClickLitener.onItemClick(holder.itemView, i);
                }
            });

         
        }
	}

	  public interface OnItemClickLitener
	    {
	        void onItemClick(View view, int position);
	    }

}
