/*
 * Converts dp to pixels and formats millisecond timestamps as short Chinese labels relative to
 * now. The labelling methods use getStartOfDay for the local midnight of a timestamp and count
 * whole 24-hour blocks from it. Each call builds its own SimpleDateFormat.
 */
package com.zenbenix.dgo.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 密度转换工具类
 */
@SuppressLint("SimpleDateFormat")
public class DensityUtils {
	/**
	 * Keeps at most two decimals and drops trailing zeros, so 2.50 gives "2.5" and 3.0 gives "3".
	 */
	public static String formatDecimal(double d) {
		DecimalFormat decimalFormat=new DecimalFormat("0.##");//格式化设置
		return decimalFormat.format(d);
	}
    public static int dpToPx(Context con,float dp) {
        float scale =0;
        if(con==null){
            scale=1;
        }else{
        scale = con.getResources().getDisplayMetrics().density;
        }
        // A null context uses a scale of 1. Adding 0.5 before the cast rounds positive results, so
        // 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * scale + 0.5f);
    }
    public static String formatRelativeTime(long date) {  
        Date da = new Date(date);  
        SimpleDateFormat df = new SimpleDateFormat(  
                "yyyy-MM-dd HH:mm"); 
        String formatDate = df.format(da);  
          
        Date d = new Date();
        // A future timestamp skips the relative labels and shows only "MM月dd日", built from the
        // MM-dd part of the formatted date.
        if(d.getTime() - da.getTime() < 0){
        	String format = df.format(da).substring(5, 10).replace("-", "月");
			return format+"日";
        }
        
        long midnight = getStartOfDay(date).getTime();

        // between counts whole 24-hour blocks from the timestamp's own midnight to now. A time
        // yesterday at 23:00, seen at 08:00 today, is 32 hours past that midnight, so between is
        // 1.
        long between = (d.getTime() - midnight) / (1000 * 3600 * 24);  
        String retVal=null;  
        if(between == 0){  
           long t =(d.getTime() - date)/60000;
           // Under 20 minutes reads as just now. Past that, 90 minutes gives t = 90 and j = 1, so
           // "1小时前", while 20 to 59 minutes keeps the minute count.
           if(t<20){//小于20分钟的算"刚刚"处理
        	   retVal = "刚刚";
           }else{
        	   long j =(d.getTime()-date)/3600000;
        	   if(j>0){
        		   retVal = j+"小时"+"前";
        	   }else{
        		   retVal = t+"分钟"+"前";
        	   }
           }
        }else if(between ==1){  
            // substring(10) keeps the space and the HH:mm after the date, so the label reads "昨天
            // HH:mm".
            retVal = "昨天"+formatDate.substring(10, formatDate.length());  
        }else if(between == 2){
        	retVal = "前天"+formatDate.substring(10, formatDate.length());  
        }else{  
            String format = df.format(da).substring(5, 10).replace("-", "月");
			retVal = format+"日";
        }  
        return retVal;  
    }
    /**
     * Returns 0 when both times fall on the same local calendar day. Returns 1 when end is on the
     * next day and 1 to 47 whole hours later. Otherwise returns -1, so 23:30 to 00:10 the next day
     * (0 whole hours) gives -1, as does an earlier end.
     */
    public static int getDayDiff(long start,long end){
    	Date da = new Date(start);  
        Date d = new Date(end);  
        SimpleDateFormat df = new SimpleDateFormat(  
                "yyyy-MM-dd HH:mm");
        String formatDateA = df.format(da);
        String formatDateB = df.format(d);
        long times = end - start;
        int dayValue=(int)(times/3600000);
        Logger2.info("o2o", "o2o" + dayValue + ":" + times);
        if (formatDateA.length() >= 10 && formatDateB.length() >= 10) {              
            String  a_year = formatDateA.substring(0,4);  
            String  a_mouth = formatDateA.substring(5,7);  
            String  a_date = formatDateA.substring(8,10);
            
            String  b_year = formatDateB.substring(0,4);  
            String  b_mouth = formatDateB.substring(5,7);  
            String  b_date = formatDateB.substring(8,10);
            if(a_year.equals(b_year)&&a_mouth.equals(b_mouth)&&a_date.equals(b_date)){
            	return 0;
            }else{
            	Calendar next = Calendar.getInstance();
            	next.setTime(getStartOfDay(start));
            	next.add(Calendar.DAY_OF_MONTH, 1);
            	if(dayValue>0&&dayValue<48&&next.getTime().equals(getStartOfDay(end))){
            		return 1;
            	}else{
            		return -1;
            	}
            }
        }else{
        	return -1;
        }
       
    }
    private static Date getStartOfDay(long date) {  
        Calendar calendar = Calendar.getInstance();  
        calendar.setTime(new Date(date));  
        calendar.set(Calendar.HOUR_OF_DAY, 0);  
        calendar.set(Calendar.MINUTE, 0);  
        calendar.set(Calendar.SECOND, 0);  
        calendar.set(Calendar.MILLISECOND, 0);  
        return calendar.getTime();  
    }  
    /**
     * Uses the same buckets as formatRelativeTime without the time of day: "今天", "昨天", "前天", then
     * "MM月dd日" for older or future times.
     */
    public static String formatDayLabel(long date) {  
    	String retVal=null;
        Date da = new Date(date);  
        SimpleDateFormat df = new SimpleDateFormat(  
                "yyyy-MM-dd HH:mm");
        Date d = new Date();
        if(d.getTime() - da.getTime() < 0){
        	String format = df.format(da).substring(5, 10).replace("-", "月");
			return format+"日";
        }
        long midnight = getStartOfDay(date).getTime();
        long between = (d.getTime() - midnight) / (1000 * 3600 * 24);  
         
        if(between == 0){  
            retVal = "今天";  
        }else if(between ==1){  
            retVal = "昨天";  
        }else if(between == 2){
        	retVal = "前天"; 
        }else{  
            String format = df.format(da).substring(5, 10).replace("-", "月");
			retVal = format+"日";
        }  
        return retVal;  
    }
    public static String formatTimeOfDay(long date) {
        Date da = new Date(date);  
        SimpleDateFormat df = new SimpleDateFormat(  
                "yyyy-MM-dd HH:mm"); 
        String formatDate = df.format(da);  
        // Index 10 is the space before the time, so the result is " HH:mm" with that space kept.
        return formatDate.substring(10, formatDate.length());
    }
    public static long parseTimeToMillis(String dataTime){
    	SimpleDateFormat df = new SimpleDateFormat(  
                "yyyy-MM-dd HH:mm:ss"); 
    	Date d= new Date();
    	// The current time is kept as the result when parsing fails, so a bad string yields now
    	// rather than an error.
    	long retVal = d.getTime();
		try {
			d = df.parse(dataTime);
			retVal = d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return retVal;
    }
}
