/*
 * Supplies the five prize levels in two shapes. InitLists returns a new list of maps with a
 * display label under "txt" and the level code under "id". InitListsCreate appends five prize
 * objects to the shared ValidStatic.AddLevelMap and returns that list. The codes "1" to "5" are
 * the level codes AddPriceControl compares against.
 */
package com.jaldarex.bole.controllers.first;

import com.jaldarex.bole.controllers.entity.first.prize;
import com.jaldarex.bole.models.first.AddPriceLevelsModels;
import com.jaldarex.bole.models.utils.statics.ValidStatic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加奖品的等级
 */
public class AddPriceLevelsControl implements AddPriceLevelsModels{
	List<Map<String, Object>> ListMap;

	@Override
	public  List<Map<String, Object>> InitLists()throws Exception{
		ListMap = new ArrayList<Map<String, Object>>();
		Map<String, Object> map0 = new HashMap<String, Object>();
		map0.put("txt", "一等奖");
		map0.put("id", "1");
		ListMap.add(map0);
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("txt", "二等奖");
		map1.put("id", "2");
		ListMap.add(map1);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("txt", "三等奖");
		map2.put("id", "3");
		ListMap.add(map2);
		Map<String, Object> map3 = new HashMap<String, Object>();
		// Labels for levels 4 and 5 carry a note in brackets, while InitListsCreate uses the short
		// names.
		map3.put("txt", "优秀奖(三等奖之后)");
		map3.put("id", "4");
		ListMap.add(map3);
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("txt", "参与奖(参与即有)");
		map4.put("id", "5");
		ListMap.add(map4);
		return ListMap;
	}

	/**
	 * Nothing here clears ValidStatic.AddLevelMap, so each call appends another five entries to
	 * whatever it already holds.
	 */
	@Override
  public  List<prize> InitListsCreate()throws Exception{
	    prize prizeone=new prize();
	    prizeone.setPrizeLevel("1");
	    prizeone.setPrizename("一等奖");
	    ValidStatic.AddLevelMap.add(prizeone);
	    prize prizetwo=new prize();
	    prizetwo.setPrizeLevel("2");
	    prizetwo.setPrizename("二等奖");
	    ValidStatic.AddLevelMap.add(prizetwo);
	    prize prizethree=new prize();
	    prizethree.setPrizeLevel("3");
	    prizethree.setPrizename("三等奖");
	    ValidStatic.AddLevelMap.add(prizethree);
	    prize prizefour=new prize();
	    prizefour.setPrizeLevel("4");
	    prizefour.setPrizename("优秀奖");
	    ValidStatic.AddLevelMap.add(prizefour);
	    prize prizefive=new prize();
	    prizefive.setPrizeLevel("5");
	    prizefive.setPrizename("参与奖");
	    ValidStatic.AddLevelMap.add(prizefive);
		return ValidStatic.AddLevelMap;
  }
}
