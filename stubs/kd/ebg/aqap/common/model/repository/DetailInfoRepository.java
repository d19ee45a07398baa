// Stands in for the platform's DetailInfoRepository: the saved details, in memory.
package kd.ebg.aqap.common.model.repository;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.common.model.DetailInfo;

public class DetailInfoRepository {
    private final List<DetailInfo> details = new ArrayList<>();

    public void save(List<DetailInfo> detailInfos) {
        details.addAll(detailInfos);
    }

    /** The first saved detail with this kdFlag, or null. */
    public DetailInfo findDetailInfoByKDFlagId(String kdFlag) {
        return details.stream().filter(d -> kdFlag != null && kdFlag.equals(d.getKdFlag())).findFirst().orElse(null);
    }
}
