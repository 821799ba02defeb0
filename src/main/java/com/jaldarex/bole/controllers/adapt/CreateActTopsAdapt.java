/*
 * Binds a list of game entries into a RecyclerView, with one row per game showing its name and the
 * thumbnail of its first image, and lets the user choose one game or open its preview. Selection
 * lives in the ischose map, which the caller passes in and this adapter writes to. In that map,
 * "0" means not chosen and any other value counts as chosen. Choosing a row, by tap or by binding
 * an already chosen position, resets the look of every visible child, marks that row, stores its
 * game id in ValidStatic.request_ischose and saves its position through SharePreModel. setListView
 * must be called before that path runs, because it walks mListView's children.
 */
package com.jaldarex.bole.controllers.adapt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.entity.first.listgame.data;
import com.jaldarex.bole.controllers.entity.first.listgame.imgs;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.first.base.SharePreModel;
import com.jaldarex.bole.models.utils.protocol.ProtocolManager;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.jaldarex.bole.models.utils.view.imagecommon.ImageLoadercomm;
import com.jaldarex.bole.view.first.GameUrlActivity;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.HashMap;
import java.util.List;

public class CreateActTopsAdapt extends RecyclerView.Adapter<CreateActTopsAdapt.ViewHolder> {
	private LayoutInflater inflater = null;
	public Context context;
	private List<data> list;
	 /**
	  * Holds the entry last read by binding or by a click handler. Each handler reloads it from
	  * list with its own position before using it.
	  */
	 data GetData;
	 /**
	  * Maps each position to its flag. onBindViewHolder calls equals on ischose.get(i), so every
	  * position that gets bound needs an entry.
	  */
	 HashMap<Integer,String> ischose=new HashMap<Integer,String>();
	 /**
	  * Set to 1 after each tap on the touch area, whichever branch ran.
	  */
	 int isupdate=0;
	 /**
	  * This view's visible children are walked to reset every row to the unchosen look before one
	  * row is marked.
	  */
	 private RecyclerView mListView;


	private ImageLoadercomm imageLoader;
	
	 private OnItemClickLitener mOnItemClickLitener;
	    
	    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
	    {
	        this.mOnItemClickLitener = mOnItemClickLitener;
	    }
	    
	
	public CreateActTopsAdapt(List<data> list, Context context, HashMap<Integer, String> ischose) {
		this.context = context;
		this.list = list;
		this.ischose=ischose;
		imageLoader = ImageLoadercomm.getInstance(3, ImageLoadercomm.Type.LIFO);
	}
	
	public void setListView(RecyclerView mListView) {
		this.mListView = mListView;
	}

	public int getItemCount() {
		return list.size();
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder{
		    TextView tv_itcractivity_name;
			ImageView iv_itcractivity;
			RelativeLayout rel_itcractivity_chosebtn;
			TextView tv_itcractivity_btn;
			RelativeLayout rel_cract_touch;
			LinearLayout rel_itcractivity_testchosebtn;
			RelativeLayout rel_cract_tops;
		  
		  public ViewHolder(View view){
		        super(view);
		  }
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		inflater = LayoutInflater.from(context);
		View itemLayoutview=inflater.inflate(R.layout.item_cractivity_tops, null);
		 ViewHolder holder=new ViewHolder(itemLayoutview);
    	 // Runs ScreenAdaptationV_H on the row root once per created holder. The cast requires
    	 // ll_itemcreatetop to be a LinearLayout.
    	 ScreenAdaptationV_H.SubViewAdaption((LinearLayout) itemLayoutview.findViewById(R.id.ll_itemcreatetop));
       // Child views are looked up once here and cached in the holder, so binding and clicks reuse
       // them.
       holder.tv_itcractivity_name = (TextView) itemLayoutview.findViewById(R.id.tv_itcractivity_name);
       holder.iv_itcractivity = (ImageView) itemLayoutview.findViewById(R.id.iv_itcractivity);
		holder. rel_itcractivity_chosebtn= (RelativeLayout) itemLayoutview.findViewById(R.id.rel_itcractivity_chosebtn);
		holder.tv_itcractivity_btn = (TextView) itemLayoutview.findViewById(R.id.tv_itcractivity_btn);
		holder.rel_cract_touch = (RelativeLayout) itemLayoutview.findViewById(R.id.rel_cract_touch);
		holder.rel_cract_tops = (RelativeLayout) itemLayoutview.findViewById(R.id.rel_cract_tops);
		holder.rel_itcractivity_testchosebtn= (LinearLayout) itemLayoutview.findViewById(R.id.rel_itcractivity_testchosebtn);

    	 return holder;
	}
	
	/**
	 * Called from every bind, so a recycled holder's listeners are replaced and capture the
	 * position it was last bound to.
	 */
	private void addListener(final int postion,final ViewHolder holder) {

		holder.rel_cract_touch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				   GetData = list.get(postion);
				   // Selects when the marker is hidden or the flag is "0"; otherwise the tap
				   // deselects. Example: tapping unchosen position 2 sets its flag to "1"; tapping
				   // it again sets "0" and request_ischose to -1.
				   if(holder.rel_itcractivity_testchosebtn.getVisibility() ==View.GONE||ischose.get(postion).equals("0")){
						  ischose.put(postion, "1");
						  // The game id must be a decimal integer string, or parseInt throws
						  // NumberFormatException.
						  ValidStatic.request_ischose =Integer.parseInt(GetData.getGameId());
						  holder.tv_itcractivity_btn.setVisibility(View.GONE);
							holder.rel_itcractivity_chosebtn.setVisibility(View.GONE);
							holder.rel_itcractivity_testchosebtn.setVisibility(View.VISIBLE);
							// Only one game is chosen: every other position's entry goes back to "0".
							for (Integer key : ischose.keySet()) ischose.put(key, key == postion ? "1" : "0");
							
							// 2、先拿到粗布得到该ListView下有多少item
				             for (int index = 0; index < mListView.getChildCount(); index++) {
				                // 3、然后通过遍历得到View
					               ischose.put(postion, "1");
				                   // Every visible child, including the tapped row, must be a
				                   // LinearLayout holding both ids. Each one is set to the
				                   // unchosen look here.
				                   LinearLayout item = (LinearLayout) mListView.getChildAt(index);
									LinearLayout hi_rel_itcractivity_testchosebtn=(LinearLayout)item. findViewById(R.id.rel_itcractivity_testchosebtn);
									TextView hi_tv_itcractivity_btn=(TextView)item. findViewById(R.id.tv_itcractivity_btn);
									   hi_rel_itcractivity_testchosebtn.setVisibility(View.GONE);
										hi_tv_itcractivity_btn.setVisibility(View.VISIBLE);
					        	                	
				           }
				               
				               // Re-marking after the loop leaves the tapped row as the only
				               // visible row that shows the chosen marker.
				               ischose.put(postion, "1");
							 ValidStatic.request_ischose =Integer.parseInt(GetData.getGameId());
							  holder.tv_itcractivity_btn.setVisibility(View.GONE);
								holder.rel_itcractivity_chosebtn.setVisibility(View.GONE);
								holder.rel_itcractivity_testchosebtn.setVisibility(View.VISIBLE);
								// The chosen position is saved as a string, for example "2".
								SharePreModel.BaseShareCreateGame(context, String.valueOf(postion));

							}else{
								  ischose.put(postion, "0");
								  // -1 records that no game is chosen.
								  ValidStatic.request_ischose = -1;
								  holder.tv_itcractivity_btn.setVisibility(View.VISIBLE);
									holder.rel_itcractivity_testchosebtn.setVisibility(View.GONE);
							}
				               isupdate=1;
                               
				
			}
		  });
		
		holder.rel_cract_tops.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				   // Opens GameUrlActivity and passes this entry's preview link under the key
				   // "previewLink".
				   GetData = list.get(postion);
				   PageJumpModels.ParmentGeneralActivitys(context,
							GameUrlActivity.class, "previewLink",GetData.getPreviewLink());
				   
			}
		  });
		
		
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int i) {
		GetData = list.get(i);
		 context.getSharedPreferences("UserCreateGame", Context.MODE_PRIVATE).getString("getpostion", "");
		  // Any flag other than "0" renders as chosen. It repeats the selection steps, including
		  // the reset of visible children, so request_ischose ends with the id of the last chosen
		  // row that was bound.
		  if(!ischose.get(i).equals("0")){
			  ischose.put(i, "1");
			  ValidStatic.request_ischose =Integer.parseInt(GetData.getGameId());
			  holder.tv_itcractivity_btn.setVisibility(View.GONE);
				holder.rel_itcractivity_chosebtn.setVisibility(View.GONE);
				holder.rel_itcractivity_testchosebtn.setVisibility(View.VISIBLE);
				
				// 2、先拿到粗布得到该ListView下有多少item
	             for (int index = 0; index < mListView.getChildCount(); index++) {
	                // 3、然后通过遍历得到View
		               ischose.put(i, "1");
	                   LinearLayout item = (LinearLayout) mListView.getChildAt(index);
						LinearLayout hi_rel_itcractivity_testchosebtn=(LinearLayout)item. findViewById(R.id.rel_itcractivity_testchosebtn);
						TextView hi_tv_itcractivity_btn=(TextView)item. findViewById(R.id.tv_itcractivity_btn);
						   hi_rel_itcractivity_testchosebtn.setVisibility(View.GONE);
							hi_tv_itcractivity_btn.setVisibility(View.VISIBLE);
		        	                	
	           }
	               // Marked after the reset loop, for the same reason as in the tap handler.
	               ischose.put(i, "1");
				 ValidStatic.request_ischose =Integer.parseInt(GetData.getGameId());
				  holder.tv_itcractivity_btn.setVisibility(View.GONE);
					holder.rel_itcractivity_chosebtn.setVisibility(View.GONE);
					holder.rel_itcractivity_testchosebtn.setVisibility(View.VISIBLE);
					SharePreModel.BaseShareCreateGame(context, String.valueOf(i));
				
			}else{
				// For unchosen rows, only the plain button shows and both chosen-state views are
				// hidden.
				holder.tv_itcractivity_btn.setVisibility(View.VISIBLE);
				holder.rel_itcractivity_chosebtn.setVisibility(View.GONE);
				holder.rel_itcractivity_testchosebtn.setVisibility(View.GONE);
			}
			holder.tv_itcractivity_name.setText(GetData.getName());
			// Only the first image is shown, so each entry needs at least one image or get(0)
			// throws.
			List<imgs> GetImage=GetData.getImgs();
			ProtocolManager.getInstance(context)
            .loadImage(holder.iv_itcractivity,GetImage.get(0).getThumbnailImg().getUrl());
		     
			// Listeners are attached after the view state is set, using the same position i.
			addListener(i,holder);
		  
	}

	  public interface OnItemClickLitener
	    {
	        void onItemClick(View view, int position);
	    }

}
