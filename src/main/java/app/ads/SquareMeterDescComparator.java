package app.ads;

import in.nortavia.model.LandAdsModel;

import java.util.Comparator;

public class SquareMeterDescComparator implements Comparator {
    public SquareMeterDescComparator(LandListFragment fragment) {

    }

    @Override
    public int compare(Object o1, Object o2) {
        LandAdsModel m1=(LandAdsModel)o1;
        LandAdsModel m2=(LandAdsModel)o2;
        // Compares m2 against m1, so larger getSquareMeterValue results sort first.
        return m2.getSquareMeterValue().compareTo(m1.getSquareMeterValue());

    }
}
