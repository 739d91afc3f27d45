/*
 * Orders land ads by their amount converted to Double, smallest first; the fragment passed to the
 * constructor is not used.
 */
package app.ads;

import in.nortavia.model.LandAdsModel;

import java.util.Comparator;

public class AmountAscComparator implements Comparator {
    public AmountAscComparator(LandListFragment fragment) {

    }

    @Override
    public int compare(Object o1, Object o2) {
        LandAdsModel m1=(LandAdsModel)o1;
        LandAdsModel m2=(LandAdsModel)o2;
        return Double.valueOf(m1.getAmount()).compareTo(Double.valueOf(m2.getAmount()));
    }
}
