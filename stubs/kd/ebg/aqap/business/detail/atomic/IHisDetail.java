// Stands in for the platform's IHisDetail: marks a detail service that also answers past dates.
package kd.ebg.aqap.business.detail.atomic;

public interface IHisDetail {
}
