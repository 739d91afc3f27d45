package app.ads;

import in.nortavia.model.LandAdsModel;

import java.util.Comparator;

public class SquareMeterAscComparator implements Comparator {
    public SquareMeterAscComparator(LandListFragment fragment) {

    }

    @Override
    public int compare(Object o1, Object o2) {
        LandAdsModel m1=(LandAdsModel)o1;
        LandAdsModel m2=(LandAdsModel)o2;
        // Sorts ads by getSquareMeterValue, smallest first. The fragment argument is not used.
        return m1.getSquareMeterValue().compareTo(m2.getSquareMeterValue());
    }
}
