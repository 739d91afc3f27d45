/*
 * Raw Comparator over LandAdsModel items; elements of any other type fail the cast with
 * ClassCastException.
 */
package app.ads;

import in.nortavia.model.LandAdsModel;

import java.util.Comparator;

/**
 * Sorts ads by sell price, highest first.
 */
public class AmountDescComparator implements Comparator {
    public AmountDescComparator(LandListFragment landListFragment) {

    }

    // Highest amount first
    @Override
    public int compare(Object o1, Object o2) {
        // Operands are reversed for descending order; a non-numeric price throws
        // NumberFormatException.
        return Double.valueOf(((LandAdsModel) o2).getAmount()).compareTo(Double.valueOf(((LandAdsModel) o1).getAmount()));
    }
}
