package com.jaldarex.bole.models.first.base;

import android.content.Context;

import com.jaldarex.bole.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Title: TimesModel 
 * @Description: 时间的相关函数处理
 */
public class TimesModel {

	
	/**
	 * @Title: DateCompare 
	 * @Description: 判断时间是否合乎业务逻辑 
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param context
	 * @return
	 * @throws Exception  
	 * @return String  
	 */  	
    public static String DateCompare(String startTime,String endTime,Context context)throws Exception{    
        // The pattern has two spaces between date and time. startTime and endTime must match it exactly, or
        // parse throws ParseException to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        long time = System.currentTimeMillis();
        Date d1now = new Date(time);
        // Formatting and re-parsing the current time drops its seconds, so the end-time check
        // works in whole minutes.
        String t1now = sdf.format(d1now);
        System.out.println(t1now + "t1now");
        Date startDate = null ;    
        Date endDate = null;
        startDate = sdf.parse(startTime);    
        endDate = sdf.parse(endTime);
        // Equal start and end times give 0 and are accepted.
        long ResultOne = ((sdf.parse(startTime).getTime()-sdf.parse(endTime).getTime())/1000);    
        long ResultTwo = ((sdf.parse(endTime).getTime()-sdf.parse(t1now).getTime())/1000);  
        System.out.println(sdf.parse(endTime)+"sdf.parse(end)");
        System.out.println(sdf.parse(t1now)+"sdf.parse(t1now)");
        String s;
        // The checks run in this order and the first hit wins: a span over 7 days gives "0", end
        // before start gives "1", end before now gives "2", and anything else gives "3". Integer
        // division truncates to whole days, so a span of 7 days 23 hours counts as 7 and passes.
        if(Math.abs((startDate.getTime()-endDate.getTime())/(24*3600*1000))>7){
        	  ShowTipsModel.showTips(R.drawable.ic_address_bg, "活动时间不能超过7天", context);
        	  s = "0";
        }else if(ResultOne>0){
        	//开始时间晚于结束时间
        	  ShowTipsModel.showTips(R.drawable.ic_address_bg, "结束时间必须晚于开始时间", context);
        	  s = "1";
        }else if(ResultTwo<0){
        	  //结束时间早于当前时间
        	  ShowTipsModel.showTips(R.drawable.ic_address_bg, "结束时间不能早于当前时间", context);
        	  s = "2";
        }else{
        	//时间有效
        	s = "3";
        }
		return s;
    }  
    
    
    
    
	 /**
     * @Title: getTimeStamp 
     * @Description:字符串转时间戳（秒） 
     * @param user_time
     * @return  
     * @return String  
     */
   public static String getTimeStamp(String user_time) {
           
            String re_time = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                    Date d;
                    d = sdf.parse(user_time);
                    long l = d.getTime();
                    String str = String.valueOf(l);
                    // The first 10 digits of the millisecond value are the seconds for 13-digit
                    // values. For example, 1700000000123 becomes "1700000000". The method returns
                    // null when parsing fails.
                    re_time = str.substring(0, 10);
            } catch (Exception e) {
            }
            return re_time;
   }  
   
   
   /**
    * @Title: getDateToString 
    * @Description:  时间戳毫秒转时间字符串
    * @param time
    * @return  
    * @return String  
    */
  public static String getDateToString(long time) {
	  Date d = new Date(time);  
	  // This formats in the device's default time zone.
	  SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");  
	  return sf.format(d);  
}



  /**
   * @Title: getStringToDate 
   * @Description: 时间转时间时间戳
   * @param time
   * @return  
   * @return long  
   */
public static long getStringToDate(String time) {

	  SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm");
	  Date date = new Date();
	  try{
	   date = sdf.parse(time);
	  } catch(Exception e){
	  }
	  // If parsing fails, date keeps its initial value, so the current time is returned.
	  return date.getTime();
}



/**
 * @Title: GetTimetActInfo 
 * @Description: 时间戳秒转时间字符串
 * @param time
 * @return  
 * @return String  
 */
public static String GetTimetActInfo(String time) {
	//长时间格式化为该类型
	SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
	Long.valueOf(time);
	// time must fit in an int, or parseInt throws NumberFormatException.
	int i = Integer.parseInt(time);
	// Multiplying by 1000L promotes the value to long. For example, 1700000000 seconds becomes
	// 1700000000000 ms.
	return sdr.format(new Date(i*1000L)); 
}
    
	

}
