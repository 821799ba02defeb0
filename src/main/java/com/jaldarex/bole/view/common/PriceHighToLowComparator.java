/*
 * Orders prize objects by prizeLevel parsed as an int, smallest first. For levels "3" and "1",
 * compare returns 1, so "1" sorts ahead.
 */
package com.jaldarex.bole.view.common;

import com.jaldarex.bole.controllers.entity.first.prize;

import java.util.Comparator;

public class PriceHighToLowComparator implements Comparator<prize> {

    @Override
    public int compare(prize itemBean1, prize itemBean2) {
        int num1 = 0;
        int num2 = 0;
        // Null or empty levels count as 0; any other non-numeric text makes parseInt throw
        // NumberFormatException.
        if(itemBean1.getPrizeLevel()!=null &&!"".equals(itemBean1.getPrizeLevel())){
            num1 = Integer.parseInt(itemBean1.getPrizeLevel());
        }
        if(itemBean2.getPrizeLevel()!=null &&!"".equals(itemBean2.getPrizeLevel())){
            num2 = Integer.parseInt(itemBean2.getPrizeLevel());
        }
        return (num1>num2)?1:(num1<num2)?-1:0;
    }

}
