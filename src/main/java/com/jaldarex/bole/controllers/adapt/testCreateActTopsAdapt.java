/*
 * Binds a list of game entries to item rows, each showing a name, a first-image thumbnail and a
 * select toggle. A map from position to "0" or "1", passed in and shared with the caller, records
 * which rows are chosen. getView reads that map to set each row's toggle views, and the click
 * handler in addListener rewrites it so that a selection leaves only the clicked row at "1".
 * Selecting a row stores its parsed game id in ValidStatic.request_ischose, and deselecting stores
 * -1. setListView must be called before any row is selected, because selecting resets the
 * on-screen rows through that list view.
 */
package com.jaldarex.bole.controllers.adapt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.entity.first.listgame.data;
import com.jaldarex.bole.controllers.entity.first.listgame.imgs;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.utils.protocol.ProtocolManager;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.jaldarex.bole.models.utils.view.imagecommon.ImageLoadercomm;
import com.jaldarex.bole.view.first.GameUrlActivity;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.HashMap;
import java.util.List;

public class testCreateActTopsAdapt extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<data> list;
    private ImageLoadercomm imageLoader;
    public Context context;
    private RecyclerView mListView;
    /**
     * Row entry last bound or clicked; getView and both click handlers reassign it from their own
     * position before use, so none relies on its earlier value.
     */
    data GetData;
    /**
     * Maps each position to "0" (not chosen) or "1" (chosen); the constructor replaces this fresh
     * map with the caller's, so the caller sees every change made here.
     */
    HashMap<Integer,String>ischose = new HashMap<>();
    /**
     * Set to 1 by every click on the select toggle, whether it selects or deselects.
     */
    int isupdate = 0;
    /**
     * Keeps the caller's map itself as ischose rather than a copy.
     */
    @SuppressLint("UseSparseArrays")
	public testCreateActTopsAdapt(List<data> list,Context context,HashMap<Integer,String>ischose) {
        this.context = context;
        this.list = list;
        this.ischose =ischose;
        this.imageLoader = ImageLoadercomm.getInstance(3, ImageLoadercomm.Type.LIFO);
    }

    /**
     * Row count follows the backing list, so every position from 0 to size-1 also needs an ischose
     * entry for getView.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates a row only when no recycled view is offered and caches its child views in a
        // ViewHolder stored as the tag; on reuse the holder is read back from the tag instead of
        // searching the views again.
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_cractivity_tops, null);
            ScreenAdaptationV_H.SubViewAdaption((LinearLayout)convertView.findViewById(R.id.ll_itemcreatetop));
            holder.tv_itcractivity_name = (TextView)convertView.findViewById(R.id.tv_itcractivity_name);
            holder.iv_itcractivity = (ImageView)convertView.findViewById(R.id.iv_itcractivity);
            holder.rel_itcractivity_chosebtn = (RelativeLayout)convertView.findViewById(R.id.rel_itcractivity_chosebtn);
            holder.tv_itcractivity_btn = (TextView)convertView.findViewById(R.id.tv_itcractivity_btn);
            holder.rel_cract_touch=(RelativeLayout)convertView.findViewById(R.id.rel_cract_touch);
            holder.rel_cract_tops=(RelativeLayout)convertView.findViewById(R.id.rel_cract_tops);
            holder.rel_itcractivity_testchosebtn = (LinearLayout)convertView.findViewById(R.id.rel_itcractivity_testchosebtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        
        GetData=list.get(position);
        // An absent entry for this position makes get return null and the equals call fail, so the
        // map must cover every position. In the chosen branch the test-choose view keeps whatever
        // visibility a recycled row last had.
        if(ischose.get(position).equals("0")){
            holder.tv_itcractivity_btn.setVisibility(View.VISIBLE);
            holder.rel_itcractivity_chosebtn.setVisibility(View.GONE);
            holder.rel_itcractivity_testchosebtn.setVisibility(View.GONE);
        }else{
            holder.tv_itcractivity_btn.setVisibility(View.GONE);
            holder.rel_itcractivity_chosebtn.setVisibility(View.VISIBLE);
        }
        
        holder.tv_itcractivity_name.setText(GetData.getName());
        
        // Only the first image's thumbnail is loaded, so each entry needs at least one image.
        List<imgs> GetImage=GetData.getImgs();
        //根据图片获取缩略图地址
        ProtocolManager.getInstance(context).loadImage(holder.iv_itcractivity,GetImage.get(0).getThumbnailImg().getUrl());
        
        System.out.println(GetImage.get(0).getThumbnailImg().getUrl());
        
        // Listeners are attached on every bind, replacing the ones a recycled view held for its
        // previous position.
        addListener(convertView, position,holder);
        return convertView;
    }

    /**
     * Must be set before any row is selected, since the select handler walks this view's children.
     */
    public void setListView(RecyclerView listView) {
        this.mListView = listView;
    }
    
    public static class ViewHolder{
        LinearLayout rel_itcractivity_testchosebtn;
        RelativeLayout rel_cract_tops;
        RelativeLayout rel_cract_touch;
        TextView tv_itcractivity_name,tv_itcractivity_btn;
        ImageView iv_itcractivity;
        RelativeLayout rel_itcractivity_chosebtn;
    }
    

    /**
     * Wires the select toggle and the preview jump for one row.
     */
    private void addListener(View convertView, final int position, final ViewHolder holder) {
        RelativeLayout rel_cract_touch = (RelativeLayout)convertView.findViewById(R.id.rel_cract_touch);
        rel_cract_touch.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                GetData=list.get(position);
                // Selects when the test-choose view is hidden or the map says "0", otherwise
                // deselects. Example with map {0:"0",1:"1",2:"0"}: clicking row 2 leaves
                // {0:"0",1:"0",2:"1"} and stores row 2's game id. Integer.parseInt throws if that
                // id is not a decimal integer.
                if(holder.rel_itcractivity_testchosebtn.getVisibility()==View.GONE||ischose.get(position).equals("0")){
                    
                    ischose.put(position, "1");
                    //前端需要的数据
                    ValidStatic.request_ischose=Integer.parseInt(GetData.getGameId());
                    holder.tv_itcractivity_btn.setVisibility(View.GONE);
                    holder.rel_itcractivity_chosebtn.setVisibility(View.GONE);
                    holder.rel_itcractivity_testchosebtn.setVisibility(View.VISIBLE);
                    // Only one row is chosen: every other position's entry goes back to "0".
                    for (Integer key : ischose.keySet()) ischose.put(key, key == position ? "1" : "0");
                    
                   // Resets every visible row to the unchosen look; each child must be a
                   // LinearLayout holding both ids. This also hides the clicked row's own
                   // test-choose view.
                   for(int i=0;i<mListView.getChildCount();i++){
                       ischose.put(position, "1");
                       LinearLayout layout=(LinearLayout)mListView.getChildAt(i);
                       LinearLayout rel_itcractivity_testchosebtn=(LinearLayout)layout.findViewById(R.id.rel_itcractivity_testchosebtn);
                       TextView   tv_itcractivity_btn= (TextView)layout.findViewById(R.id.tv_itcractivity_btn);
                       rel_itcractivity_testchosebtn.setVisibility(View.GONE);
                       tv_itcractivity_btn.setVisibility(View.VISIBLE);
                   }
                   
                    // Repeating the selection steps after the loop restores the clicked row's
                    // chosen look, which the loop has just cleared.
                    ischose.put(position, "1");
                    //前端需要的数据
                    ValidStatic.request_ischose=Integer.parseInt(GetData.getGameId());
                    holder.tv_itcractivity_btn.setVisibility(View.GONE);
                    holder.rel_itcractivity_chosebtn.setVisibility(View.GONE);
                    holder.rel_itcractivity_testchosebtn.setVisibility(View.VISIBLE);
                    
                }else{
                    // Deselecting clears only this position; other entries keep their values.
                    ischose.put(position, "0");
                  //前端需要的数据
                    ValidStatic.request_ischose=-1;
                    holder.tv_itcractivity_btn.setVisibility(View.VISIBLE);
                    holder.rel_itcractivity_testchosebtn.setVisibility(View.GONE);
                    
                }
                
                
                isupdate=1;
            }
        });
        
   RelativeLayout rel_cract_tops = (RelativeLayout)convertView.findViewById(R.id.rel_cract_tops);
   // Tapping the top area opens GameUrlActivity with the row's preview link under the key
   // "previewLink".
   rel_cract_tops.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GetData=list.get(position);
				PageJumpModels.ParmentGeneralActivitys(context,GameUrlActivity.class,"previewLink", GetData.getPreviewLink());
			}
		});
    }
}
